/*
 * Wraps the app's default SharedPreferences as a process-wide singleton. It stores ad slot
 * positions, per-date push counters, the raw push JSON and a comma-separated list of installed
 * package names. Every save opens a fresh editor, commits synchronously and returns whether the
 * write succeeded. getPushModelList ties these together: it parses the stored push JSON into
 * ApplicationMsg and removes wallpapers whose package is already recorded as installed.
 */
package com.bramerel.commsdk.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.bramerel.commsdk.util.ManagetUtil;

import java.util.ArrayList;
import java.util.List;

public class CommonPre {
	private Context context;
	/**
	 * Set on the first getInstance call and never replaced, so the Context given then is used for
	 * all later reads and writes, and later callers' contexts are ignored.
	 */
	private static CommonPre instance;
	
	private CommonPre(Context context) {
		this.context = context;
	}
	private SharedPreferences getSharedPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}
	public static synchronized CommonPre getInstance(Context context) {
		if (instance == null) {
			instance = new CommonPre(context);
		}
		return instance;
	}
	private SharedPreferences.Editor getEditor() {
		return getSharedPreferences().edit();
	}
	public boolean saveBannerPositon(int position) {
		SharedPreferences.Editor editor = getEditor();
		editor.putInt("BannerPosition", position);
		return editor.commit();
	}
	public boolean saveExitFullPosition(int position) {
		SharedPreferences.Editor editor = getEditor();
		editor.putInt("ExitFullPosition", position);
		return editor.commit();
	}
	public boolean saveLeftPositon(int position) {
		SharedPreferences.Editor editor = getEditor();
		editor.putInt("LeftPosition", position);
		return editor.commit();
	}
	public boolean saveFloatPositon(int position) {
		SharedPreferences.Editor editor = getEditor();
		editor.putInt("FloatPosition", position);
		return editor.commit();
	}
	/**
	 * The date string is appended to the key, so each date gets its own counter; for example, date
	 * "abc" writes key "PushDateabc".
	 */
	public boolean savePushDate(String date, int value) {
		SharedPreferences.Editor editor = getEditor();
		editor.putInt("PushDate" + date, value);
		return editor.commit();
	}
	public boolean saveInt(String key, int value) {
		SharedPreferences.Editor editor = getEditor();
		editor.putInt(key, value);
		return editor.commit();
	}
	public int getInt(String key, int def) {
		return getSharedPreferences().getInt(key, def);
	}
	public boolean savePushMsg(String pushMsg) {
		SharedPreferences.Editor editor = getEditor();
		editor.putString("pushMsg", pushMsg);
		return editor.commit();
	}
	public boolean saveMsgUpdate(boolean msgUpdate) {
		SharedPreferences.Editor editor = getEditor();
		editor.putBoolean("MsgUpdate", msgUpdate);
		return editor.commit();
	}
	/**
	 * Appends without checking for duplicates. When nothing is stored yet, the list starts from
	 * this app's own package name, so a first call with "a.b" stores "<own package>,a.b".
	 */
	public boolean saveIntoInstalledList(String packageName) {
		
		String result = getSharedPreferences().getString("InstalledList", context.getPackageName());
		SharedPreferences.Editor editor = getEditor();
		editor.putString("InstalledList", result + "," + packageName);
		return editor.commit();
	}
	/**
	 * Splits the stored string on commas. Returns null only when the stored value is an empty
	 * string; when the key is absent, the list holds just this app's own package name.
	 */
	public List<String> getInstalledList(){
		String result = getSharedPreferences().getString("InstalledList", context.getPackageName());
		List<String> list = null;
		if (TextUtils.isEmpty(result)) {
			
		}else {
			list = new ArrayList<String>();
			String[] strArr = result.split(",");
			for (int i = 0; i < strArr.length; i++) {
				list.add(strArr[i]);
			}
			return list;
		}
		return list;
	}
	public int getBannerPosition() {
		return getSharedPreferences().getInt("BannerPosition", 0);
	}
	public int getExitFullPosition() {
		return getSharedPreferences().getInt("ExitFullPosition", 0);
	}
	public int getLeftPosition() {
		return getSharedPreferences().getInt("LeftPosition", 0);
	}
	public int getFloatPosition() {
		return getSharedPreferences().getInt("FloatPosition", 0);
	}
	/**
	 * Unlike the position getters, a date that was never saved reads as 1, not 0.
	 */
	public int getPushDate(String date) {
		return getSharedPreferences().getInt("PushDate" + date, 1);
	}
	public boolean isFirstRun() {
		return getSharedPreferences().getBoolean("isFirstRun", true);
	}
	public boolean isUpdate() {
		return getSharedPreferences().getBoolean("MsgUpdate", true);
	}
	public String getPushMsg() {
		return getSharedPreferences().getString("pushMsg", "");
	}
	public ApplicationMsg getPushMessage(){
		ApplicationMsg applicationMsg = (ApplicationMsg)ManagetUtil.JsonToObject(getPushMsg(), ApplicationMsg.class);
		return applicationMsg;
	}
	/**
	 * Parses the stored JSON twice per call, once for the null check and once for the list.
	 * Returns a non-null list in every branch, empty when there is no message or no wallpaper
	 * list.
	 */
	public List<PushModel> getPushModelList() {
		List<PushModel> list = new ArrayList<PushModel>();
		if (getPushMessage() != null) {
			List<PushModel> list2 = getPushMessage().getWallpaperModelList();
			List<String> installlist = getInstalledList();
			if (null != list2) {
				for (int i = 0; i < list2.size(); i++) {
					if (!installlist.contains(list2.get(i).getWallpaperPackageName())) {
						list.add(list2.get(i));
					}
				}
				return list;
				
			}else {
				return list;
			}
		}else {
			return list;
		}
		
	}
}
