/*
 * Static helpers used across the SDK for file and directory creation under external storage, image
 * and text saving, and date strings in yyyyMMddHHmmss form. They also trim and format strings and
 * query the device for network, storage, installed packages and running components. The image
 * helpers share the folder from getFilePath, so saving, existence checks and loading all resolve
 * names against the same "<external root>/<package>/images/" path. Several file helpers catch
 * their own I/O exceptions and report failure with null or false instead of throwing.
 */
package com.bramerel.commsdk.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.Display;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings({ "unused", "deprecation" })
public class ToolUtils {
	
	//获取图片保存的文件夹路径
	public static String getFilePath(Context context){
		// Ends with a slash so callers append a bare file name, as isFileExist, getLocalImage and
		// saveImage(Context, ...) do.
		return Environment.getExternalStorageDirectory().getPath() + "/" + context.getPackageName() + "/images/";
	}
	/**
	 * 根据文件名 创建可读写的文件
	 * 
	 * @param filename 文件名
	 * @param delete 存在时删除
	 */
	public static RandomAccessFile getRandomAccessFile(String filename, boolean delete) {
		try {
			File file = new File(filename);
			if (file.exists() && delete)
				file.delete();
			// createNewFile does nothing when the file exists and delete is false, so the existing
			// contents are kept and opened read-write. Returns null when creating or opening the
			// file fails.
			file.createNewFile();
			RandomAccessFile accessFile = new RandomAccessFile(file, "rw");
			return accessFile;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 根据文件名 创建文件
	 * @param filename 文件名
	 * @param delete 存在时删除
	 * @return
	 */
	public static File getFile(String filename, boolean delete) {
		File file;
		try {
			file = new File(filename);
			if (file.exists() && delete)
				file.delete();
			// Same rule as getRandomAccessFile: an existing file is kept unless delete is true,
			// and null is returned on failure.
			file.createNewFile();
			return file;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 保存数据文件
	 * @param json
	 * @param filename
	 */
	public static void saveJson(String json, String filename) {
		// Deletes and recreates the file before writing.
		getFile(filename, true);
		// FileWriter also truncates on open, so the file holds only json. A null from getFile is
		// not checked, and any failure shows up here as a printed IOException.
		try (FileWriter fileWriter = new FileWriter(filename)) {
			fileWriter.write(json);
			fileWriter.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * 判断电子邮件是否合法
	 * 
	 * @param email
	 * @return
	 */
	public static boolean isEmail(String email) {
		Pattern pattern = Pattern
				.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
		Matcher matcher = pattern.matcher(email);
		// The whole string must be an address.
		return matcher.matches();
	}
	public static boolean deleteFile(String path){
		// Starts as true, so a missing path reports success. For a directory, the result is that
		// of the last entry visited, and an empty directory yields true.
		boolean flag = true;
		File file=new File(path);
		if(file.exists()){
			if(file.isFile()){
				flag=file.delete();
			}else if(file.isDirectory()){
				String[] fileList=file.list();
				for(int i=0;i<fileList.length;i++){
				   flag = deleteFile(path+"/"+fileList[i]);
				}
			}
		}
		return flag;
	}
	/**
	 * 格式化yyyyMMddHHmmss or yyyy-MM-dd HH:mm:ss
	 * 
	 * @param datetime
	 *            yyyyMMddHHmmss
	 * @return
	 */
	public static String formatDateTime(String datetime) {
		// Only a 14-character value is split: characters 0-3, 4-5 and 6-7 joined by dashes, then a
		// space, then 8-9, 10-11 and 12-13 joined by colons. Any other value, null included, is
		// returned unchanged.
		if (datetime != null && !"".equals(datetime) && datetime.length() == 14) {
			StringBuffer buffer = new StringBuffer();
			buffer.append(datetime.substring(0, 4)).append("-")
					.append(datetime.substring(4, 6)).append("-")
					.append(datetime.substring(6, 8)).append(" ")
					.append(datetime.substring(8, 10)).append(":")
					.append(datetime.substring(10, 12)).append(":")
					.append(datetime.substring(12, 14));
			return buffer.toString();
		}
		return datetime;
	}

	public static String getDateTime(){
		Calendar date = new GregorianCalendar();
		StringBuffer buffer = new StringBuffer();
		// Calendar.MONTH counts from zero, hence the +1. Every field is padded by buildZero, so a
		// four-digit year gives a 14-digit string.
		buffer.append(buildZero(date.get(Calendar.YEAR), 4))
				.append(buildZero(date.get(Calendar.MONTH) + 1, 2))
				.append(buildZero(date.get(Calendar.DATE), 2))
				.append(buildZero(date.get(Calendar.HOUR_OF_DAY), 2))
				.append(buildZero(date.get(Calendar.MINUTE), 2))
				.append(buildZero(date.get(Calendar.SECOND), 2));
		return buffer.toString();
	}
	
	// Same construction as getDateTime, but only the eight yyyyMMdd digits.
	public static String getDate(){
		Calendar date = new GregorianCalendar();
		StringBuffer buffer = new StringBuffer();
		buffer.append(buildZero(date.get(Calendar.YEAR), 4))
				.append(buildZero(date.get(Calendar.MONTH) + 1, 2))
				.append(buildZero(date.get(Calendar.DATE), 2));
		return buffer.toString();
	}
	/**
	 * 获取当前时间 yyyyMMddHHmmss
	 * 
	 * @return
	 */
	public static String getDateTimeString() {
		// Produces the same 14-digit string as getDateTime.
		Calendar date = new GregorianCalendar();
		StringBuffer buffer = new StringBuffer();
		buffer.append(buildZero(date.get(Calendar.YEAR), 4))
				.append(buildZero(date.get(Calendar.MONTH) + 1, 2))
				.append(buildZero(date.get(Calendar.DATE), 2))
				.append(buildZero(date.get(Calendar.HOUR_OF_DAY), 2))
				.append(buildZero(date.get(Calendar.MINUTE), 2))
				.append(buildZero(date.get(Calendar.SECOND), 2));
		return buffer.toString();
	}

	/**
	 * 数字前补零至指定位数
	 * 
	 * @return
	 */
	public static String buildZero(int num, int zeroCount) {
		// Builds a format such as "%02d", so buildZero(7, 2) gives "07". A number already wider
		// than zeroCount is not cut, e.g. buildZero(123, 2) gives "123".
		return String.format("%0" + zeroCount + "d", num);
	}

	/**
	 * 格式化yyyyMMddHHmmss 为 yyyy-MM-dd
	 * 
	 * @param date
	 *            yyyyMMddHHmmss
	 * @return
	 */
	public static String formatDate(String date) {
		// Keeps only the date part of a 14-character value, giving yyyy-MM-dd; other input is
		// returned unchanged.
		if (date != null && !"".equals(date) && date.length() == 14) {
			StringBuffer buffer = new StringBuffer();
			buffer.append(date.substring(0, 4)).append("-")
					.append(date.substring(4, 6)).append("-")
					.append(date.substring(6, 8));
			return buffer.toString();
		}
		return date;
	}
	
	/**
	 * 保存图片
	 * @param path
	 * @param fileName
	 * @param bitmap
	 * @return
	 */
	public static String saveImage(String path, String fileName, Bitmap bitmap) {
		// 这里需要判断是否曾经保存过某个图片文件
		String filename = null;
		// Returns null without writing when external storage is not mounted.
		if (ToolUtils.isSDcardExist()) {
			try {
				// createFileDir makes only the last directory level, so the parent of path must
				// already exist.
				ToolUtils.createFileDir(path);
				filename = path + fileName + ".png";
				File nMedia = new File(filename);
				// An existing file is not overwritten and its path is still returned. PNG is
				// lossless, so the quality value 80 does not change the output.
				if (!nMedia.exists()) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					if (bitmap.compress(Bitmap.CompressFormat.PNG, 80, baos)) {
						FileOutputStream fileOutputStream = new FileOutputStream(nMedia);
						try (BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream)) {
							bos.write(baos.toByteArray());
							bos.flush();
						}
					} else {
						// A failed compression makes the method return null.
						filename = null;
					}
				}
			} catch (IOException e) {
				filename = null;
			}
		}
		return filename;
	}
	
	/**
	 * 判断文件是否存在系统中
	 * @param context
	 * @param fileName
	 * @return
	 */
	public static boolean isFileExist(Context context, String fileName){
		// Any exception is reported as false.
		boolean isExist = false;
		try{
			String filename = getFilePath(context) + fileName;
			File mFile = new File(filename);
			isExist = mFile.exists();
		}catch(Exception e){
			isExist = false;
		}
		return isExist;
	}

	/**
	 * 加载本地图片
	 * @param context
	 * @param fileName
	 * @return
	 */
	public static Drawable getLocalImage(Context context, String fileName) {
		String filename = getFilePath(context) + fileName;
		File nMedia = new File(filename);
		if (nMedia.exists()) {
			try {
				// createFromPath gives null when the file cannot be decoded, which falls through
				// to the null return.
				Drawable pika = Drawable.createFromPath(filename);
				if (pika != null)
					return pika;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager conn = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network this is null, and the method returns false.
		NetworkInfo net = conn.getActiveNetworkInfo();
		if (net != null && net.isAvailable()) {
			return true;
		}
		return false;
	}
	
	/**
	 * 保存图片流到图片文件夹
	 * 
	 * @param fileName
	 * @param is
	 * @return
	 */
	public static String saveImage(Context context, String fileName, InputStream is) {
		String filename = null;
		OutputStream outputStream = null;
		File outFile = null;
		if (ToolUtils.isSDcardExist()) {
			String filePath = getFilePath(context);
			filename = filePath + fileName;
			outFile = new File(filename);
			File dir = new File(filePath);
			try {
				// makeSupDir receives the full file name, so it creates every directory up to the
				// images folder but none named after the file.
				if (!dir.exists())
					ToolUtils.makeSupDir(filename);
				if (!outFile.exists())
					outFile.createNewFile();
				outputStream = new BufferedOutputStream(new FileOutputStream(
						outFile));
				byte[] b = new byte[2048];
				int len = 0;
				// Copies until read returns no bytes. The input stream is left open for the
				// caller; only the output is closed in finally.
				while ((len = is.read(b)) > 0) {
					outputStream.write(b, 0, len);
				}

			} catch (IOException e) {
				// A failed write deletes the partial file and returns null; the finally block
				// still closes the output.
				filename = null;
				if (outFile.exists()) {
					outFile.delete();
				}
				return filename;
			} finally {
				if (outputStream != null)
					try {
						outputStream.close();
					} catch (IOException e) {
					}
			}
		}
		return filename;

	}

	/**
	 * 创建文件夹
	 * 
	 * @param path
	 */
	public static void makeSupDir(String path) {
		String sep = File.separator;
		// The class matches '/' or the platform separator, and each match yields the prefix before
		// it. For "/a/b/c.png" this tries "", "/a" and "/a/b" in that order, so mkdir creates each
		// level after its parent.
		Matcher matcher = Pattern.compile("[/\\" + sep + "]").matcher(path);
		while (matcher.find()) {
			String sup = path.substring(0, matcher.start());
			File f = new File(sup);
			if (!f.exists()) {
				f.mkdir();
			}
		}
	}

	public static String escapeText(String str) {
		// Turns CRLF into LF and removes every literal "&#8226;" sequence.
		str = str.replaceAll("\r\n", "\n");
		str = str.replaceAll("&#8226;", "");
		return str;
	}
	/**
	 * 检查是否挂载sd卡
	 * 
	 * @return
	 */
	public static boolean isSDcardExist() {
		// Only the mounted state counts; storage mounted read-only gives false.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			return true;
		else
			return false;
	}

	/**
	 * 创建文件夹
	 * 
	 * @param dirPath
	 * @return
	 * @throws IOException
	 */
	public static boolean createFileDir(String dirPath) throws IOException {
		boolean result = false;
		File dir = new File(dirPath);
		// Returns true only when the path did not exist and mkdir was called.
		if (!dir.exists() && !dir.isDirectory()) {
			dir.mkdir();
			result = true;
		}
		return result;
	}

	/**
	 * 截取字符串 根据byte截取字符串
	 * 
	 * @param str
	 *            被截取的字符串
	 * @param subCount
	 *            截取的字节数
	 * @return 截取后的字符串
	 */
	public static String bSubstring(String str, int subCount) {
		String resultString = "";
		if (TextUtils.isEmpty(str)) {
			return resultString;
		} else {
			try {
				byte[] buff = str.getBytes("Unicode");// 使用Unicode编码，前两个字节为字节序标记
				int num = 0;// 统计读取的byte数
				int i;
				// A character whose high byte is nonzero counts as two units, and any other
				// character as one; the loop stops once subCount is reached. For "ab中" with
				// subCount 3 it stops after the first byte of 中 with i at 7, steps back to 6 and
				// returns "ab". With subCount 4 it returns all three characters.
				for (i = 2; i < buff.length && num < subCount; i++) {
					if (i % 2 == 1) {
						num++; // 在UCS2第二个字节时结束总数累加
					} else {
						if (buff[i] != 0) {
							num++; // 当UCS2编码的第二个字节部位0时，该UCS2字符为汉字，因此需要加2
						}
					}
				}
				// 到i为止 有效的UCS2
				if (i % 2 == 1) {
					if (buff[i - 1] != 0)
						i = i - 1; // 表明不位汉字，这里只去半个UCS2字符是不对的，所以直接向前推一位
					else
						i = i + 1;// 保留这一位
				}
				// Decoding from offset 0 includes the byte-order mark, which the "Unicode" charset
				// consumes, so the result holds only whole characters.
				String strObject = new String(buff, 0, i, "Unicode");
				return strObject;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// Reached only if the "Unicode" charset is unavailable; the string is then returned uncut.
		return str;
	}


	// A null or empty list gives "". Otherwise each element is followed by a comma, e.g. a list of
	// 1 and 2 gives "[1,2,]".
	public static String arrayListToString(ArrayList<? extends Object> array) {
		if (array == null || array.size() == 0)
			return "";
		StringBuffer buffer = new StringBuffer("[");
		for (Object object : array) {
			buffer.append(object.toString());
			buffer.append(",");
		}
		buffer.append("]");
		return buffer.toString();
	}

	// Entries are written as key:value with no separator, in HashMap iteration order, e.g. a
	// single entry a→1 gives "[a:1]".
	public static String hashMapToString(HashMap<String, ? extends Object> map) {
		if (map == null || map.size() == 0)
			return "";
		StringBuffer buffer = new StringBuffer("[");
		Iterator<?> iterator = map.keySet().iterator();
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			buffer.append(key);
			buffer.append(":");
			buffer.append(map.get(key).toString());
		}
		buffer.append("]");
		return buffer.toString();
	}

	// Same output shape as arrayListToString, trailing comma included.
	public static String arrayToString(Object[] array) {
		if (array == null || array.length == 0)
			return "";
		StringBuffer buffer = new StringBuffer("[");
		for (Object object : array) {
			buffer.append(object.toString());
			buffer.append(",");
		}
		buffer.append("]");
		return buffer.toString();
	}

	public static String getPixel(Activity activity) {
		// 通过WindowManager获取
		Display display = activity.getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();

		StringBuilder swidth = new StringBuilder();
		// Height comes first, e.g. a display 1920 high and 1080 wide gives "1920H1080W".
		swidth.append(height).append("H").append(width).append("W");
		return swidth.toString();
	}

	/**
	 * 获取内部存储空间大小
	 * 
	 */
	public static long getTotalInternalMemorySize() {
		File path = Environment.getDataDirectory();   
        StatFs stat = new StatFs(path.getPath());   
        long blockSize = stat.getBlockSize();   
        long totalBlocks = stat.getBlockCount();   
        // Total bytes of the data partition, computed as block count times block size.
        return totalBlocks * blockSize;
	}

	/**
	 * isIncludeSystemApp true 为监测所有app，false 为监测第三方app
	 * @param context
	 * @param isIncludeSystemApp
	 * @return
	 */
	public static HashMap<String,Integer> getInstalledPackageNames(Context context,boolean isIncludeSystemApp) {

		// GET_UNINSTALLED_PACKAGES also lists packages removed with their data kept. The result
		// maps package name to versionCode and excludes this app. It is null, not empty, when the
		// list has no packages.
		List<PackageInfo> pakageinfos = context.getPackageManager()
				.getInstalledPackages(
						PackageManager.GET_UNINSTALLED_PACKAGES);
		HashMap<String,Integer> names =null;
		int packageSize = pakageinfos.size();
		
		if(packageSize>0){
			names =new HashMap<String,Integer>();
			for (int i = 0; i < packageSize; i++) {
				PackageInfo pakageinfo = pakageinfos.get(i);
				// When isIncludeSystemApp is false, packages carrying FLAG_SYSTEM are skipped.
				if (isIncludeSystemApp || (pakageinfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
					if(!context.getPackageName().equals(pakageinfo.packageName)){
					names.put(pakageinfo.packageName,pakageinfo.versionCode);
					}
				}
			}
		}
		return names;
	}
	
	// Values over 800 KB are shown in MB, e.g. 1048576 bytes is 1024 KB and gives "1.0M", while
	// 512000 bytes gives "500.0K".
	private static String getSize(long size) {
		double kbytes = size / 1024.0;
		String result;
		if (kbytes > 800.0) {
			result = round(kbytes / 1024.0, 2) + "M";
		} else {
			result = round(kbytes, 1) + "K";
		}
		return result;
	}
	
	public static double round(double value, int scale) {
		if (scale < 0) {
			throw new IllegalArgumentException(
					"The scale must be a positive integer or zero");
		}
		// Going through Double.toString keeps the decimal digits as printed, so round(2.345, 2)
		// rounds half up to 2.35 rather than working on the binary value just below 2.345.
		BigDecimal b = new BigDecimal(Double.toString(value));
		BigDecimal one = new BigDecimal("1");
		return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 获取WiFi的通信网状态。
	 * 
	 * @return
	 */
	public static boolean isWifi(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
		// Only an active connection of Wi-Fi type counts; a mobile connection or none gives false.
		if (activeNetInfo != null
				&& activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI)
			return true;
		else
			return false;
	}
	
	/**
	 * 获取本机网卡的mac地址
	 * @param context
	 * @return 本机mac
	 */

	public static String getLocalMacAddress(Context context) {

		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);

		// The address is read from the current Wi-Fi connection info.
		WifiInfo info = wifi.getConnectionInfo();

		return info.getMacAddress();

	}
	
	/** 
     * 功能:检测本应用是否有Service在后台运行 
     * 返回:true 在运行 
     *    false 不在运行;   
     */
	public static boolean isServiceStart(Context context) {
	    boolean isWork = false;
	    ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    // Checks at most 50 running services and returns true at the first one whose package is
	    // this app's.
	    List <ActivityManager.RunningServiceInfo> runningService  = myManager.getRunningServices( 50);

	    for (ActivityManager.RunningServiceInfo rservice : runningService) {
	        String packageNmae =  rservice.service.getPackageName();
	            if (context .getPackageName().equals(packageNmae)) {
	                isWork = true;
	                break;
	            }
	    }

	    return isWork;
	}
	
	public static boolean isAcvitityStart(Context context) {
		boolean isWork = false;
		ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    // Compares the base activity package of up to 1000 running tasks with this app's package.
	    List <ActivityManager.RunningTaskInfo> runningTasks  = myManager.getRunningTasks(1000);
	    
		for (ActivityManager.RunningTaskInfo task : runningTasks) {
	        String packageNmae = task.baseActivity.getPackageName();
	            if (context .getPackageName().equals(packageNmae)) {
	                isWork = true;
	                break;
	            }
	    }
		return isWork;
	}
	
	public static long readSDCard() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
        	File sdcardDir = Environment.getExternalStorageDirectory();
        	StatFs sf = new StatFs(sdcardDir.getPath());
        	long blockSize = sf.getBlockSize();
        	long availCount = sf.getAvailableBlocks();
        	// Free bytes available on external storage, or -1 when it is not mounted.
        	return blockSize * availCount;
        }
        return -1;
    }
	
	/**
	 * 替换Html中的<br/>为换行
	 * @param str
	 * @return
	 */
	public static String formatHtml(String str){
		if(str != null && !"".equals(str)){
			// Only the exact text "<br/>" is replaced; forms such as "<br>" or "<br />" stay as
			// they are.
			str = str.replaceAll("<br/>","\n");
		}
		return str;
	}

}
