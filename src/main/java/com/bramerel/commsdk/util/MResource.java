/*
 * Looks up resources and manifest meta-data of the calling app's own package by name.
 */
package com.bramerel.commsdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 按名字取资源id，读取application的meta-data
 */
public class MResource {

	/**
	 * 根据资源类型和名字取id，例如 ("layout", "startlay")；没有时返回0
	 */
	public static int getIdByName(Context context, String className, String name) {
		// getIdentifier returns 0 when no resource of that type and name exists.
		return context.getResources().getIdentifier(name, className, context.getPackageName());
	}

	/**
	 * 读取application下的meta-data值，例如 RU_APP、RU_MAIN；没有时返回null
	 */
	public static String getMeteDate(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				// getString gives null when the key is missing or when its value is not a string,
				// such as a number.
				return info.metaData.getString(key);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
}
