/*
 * Static helpers shared by the SDK: JSON parsing through Gson, screen metrics, file and network
 * checks through ToolUtils, a three-button dialog, and opening the installer for an APK in the
 * download folder named by Const.
 */
package com.bramerel.commsdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.bramerel.commsdk.service.ToolUtils;
import com.google.gson.Gson;

import java.io.File;

public class ManagetUtil {

	/**
	 * json文本转对象，空文本返回null
	 */
	public static Object JsonToObject(String json, Class<?> cls) {
		// Gson returns null for null or empty text, and callers cast the result to cls.
		return new Gson().fromJson(json, cls);
	}

	/**
	 * 屏幕密度，dp乘以它得到像素
	 */
	public static float getDisplayInfo(Context context) {
		// At density 1.5, 10 dp become 15 pixels.
		return context.getResources().getDisplayMetrics().density;
	}

	public static int getDisplayHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int getDisplayWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * SD卡是否存在
	 */
	public static boolean SDExist() {
		return ToolUtils.isSDcardExist();
	}

	/**
	 * 文件夹dir下是否有文件fileName
	 */
	public static boolean findFiles(String dir, String fileName) {
		// isFile is false both for a missing path and for a directory of that name.
		return new File(dir, fileName).isFile();
	}

	/**
	 * 最多三个按钮的提示框：btn1 取消，btn2 中间，btn3 确定
	 */
	public static Dialog createNormalDialog(Activity activity, String title, String message,
			String btn1, DialogInterface.OnClickListener listener1,
			String btn2, DialogInterface.OnClickListener listener2,
			String btn3, DialogInterface.OnClickListener listener3) {
		return new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setNegativeButton(btn1, listener1)
				.setNeutralButton(btn2, listener2)
				.setPositiveButton(btn3, listener3).create();
	}

	/**
	 * 打开安装界面安装下载文件夹里的APK
	 */
	public static void installedAPK(Context context, String apkFileName) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The file name must match what DownloadService saved, the package name plus .apk, in the
		// same folder.
		intent.setDataAndType(Uri.fromFile(new File(Const.DOWNLOAD_PATH + apkFileName)),
				"application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 建立下载文件夹
	 */
	public static void initFile() {
		if (SDExist()) {
			ToolUtils.makeSupDir(Const.DOWNLOAD_PATH);
		}
	}

	/**
	 * 当天日期 yyyyMMdd
	 */
	public static int getDate() {
		// An eight-digit yyyyMMdd string stays below the int limit.
		return Integer.parseInt(ToolUtils.getDate());
	}

	/**
	 * 网络状态：0 无网络，1 wifi，2 其他网络
	 */
	public static int checkNetWorkInfo(Context context) {
		if (!ToolUtils.isNetworkAvailable(context)) {
			return 0;
		}
		// Wifi is only checked once a network is known to be available, so 1 and 2 both mean
		// connected.
		return ToolUtils.isWifi(context) ? 1 : 2;
	}
}
