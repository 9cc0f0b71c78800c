/*
 * Holds the shared server-download flag and the folder path that DownloadService writes APKs to
 * and ManagetUtil installs from.
 */
package com.bramerel.commsdk.util;

import android.os.Environment;

public class Const {
	/** 是否开启服务器地址下载方式，由在线参数 OpenDownOnServer 设置 */
	public static boolean isDownOnServer = false;
	/** APK下载文件夹，以"/"结尾 */
	public static String DOWNLOAD_PATH = Environment.getExternalStoragePublicDirectory(
			Environment.DIRECTORY_DOWNLOADS).getPath() + "/";
}
