/*
 * Caches the full-screen pictures named in the stored push message into the app's internal files
 * directory. onStartCommand reads the message and passes each picture URL to downNewFile.
 * downNewFile skips URLs already fetched in this process and files already on disk, then queues
 * downFile on a shared pool of five threads. The static context is set by the first onCreate, so
 * no download is queued until the service has been created once.
 */
package com.bramerel.commsdk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.bramerel.commsdk.model.ApplicationMsg;
import com.bramerel.commsdk.model.CommonPre;
import com.bramerel.commsdk.model.PushModel;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/** 
 * 一键运行下载服务
 */
public class OnRunDownloadService extends Service{

	/**
	 * Shared by every instance and every static call, so at most five downloads run at once and
	 * the rest wait in the pool queue.
	 */
	private static ExecutorService executorService = Executors.newFixedThreadPool(5);
	private static String iconName;
	private static Context context;
	/**
	 * Holds only URLs whose download finished with status 200, so a failed URL can be tried again.
	 * It is synchronized because worker threads write it while callers read it.
	 */
	private static Map<String,String> download = Collections.synchronizedMap(new HashMap<String, String>());
	
	//下载图片到内部存储，已下载过的不再下载
	public static void downNewFile(String fileUrl) {
		if(!TextUtils.isEmpty(fileUrl) && !download.containsKey(fileUrl)){
			// The file name is the text after the last slash, e.g. a URL ending in "/p/a.jpg"
			// gives "a.jpg", so URLs with the same tail share one file.
			iconName = fileUrl.substring(fileUrl.lastIndexOf("/")+1,fileUrl.length());
			if(context!=null){
				if(!context.getFileStreamPath(iconName).exists()){
					downFile(fileUrl,iconName);
				}
			}
		}
	}
	
	private static void downFile(final String url, final String iconName) {
		executorService.execute(new Runnable() {
			File file = null;// 文件对象
			@Override
			public void run() {
				try {
					HttpClient client = new DefaultHttpClient();
					HttpGet get = new HttpGet(url);
					HttpResponse response;

					response = client.execute(get);

					HttpEntity entity = response.getEntity();
					InputStream is = entity.getContent();

					// Only a successful answer is saved; an error page is not a picture.
					if (is != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						file = context.getFileStreamPath(iconName);//得到该文件在内部存储中的路径
						file.createNewFile();  

						BufferedInputStream bis = new BufferedInputStream(is);

						FileOutputStream fos = new FileOutputStream(file);
						BufferedOutputStream bos = new BufferedOutputStream(fos);
					
						byte[] buf = new byte[1024];
						int len = 0;
						while ((len = bis.read(buf)) != -1) {
							bos.write(buf, 0, len);
						}
						bos.flush();
						bos.close();
						fos.flush();
						fos.close();
						is.close();
						bis.close();
						
						download.put(url, iconName);
					}

				} catch (Exception e) {
					// Removes a partly written file so that the exists check in downNewFile does
					// not take it for a finished download.
					if (file!=null && file.exists()) {
						file.delete();
					}
					
				}
			}
		});
	}

	//缓存推送信息里的全屏广告图片
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		ApplicationMsg msg = CommonPre.getInstance(this).getPushMessage();
		if (msg != null && msg.getPushModelFullScreenShowPicList() != null) {
			for (PushModel pm : msg.getPushModelFullScreenShowPicList()) {
				downNewFile(pm.getWallpaperFullScreenShowPic());
			}
		}
		// The system does not restart the service after killing it; the next explicit start
		// repeats the scan.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		// Only the first created instance is kept as the context that the static methods use.
		if(context==null){
			context = this;
		}
		
	}
}
