/*
 * Holds push settings and two lists of PushModel entries, filled through its setters or by a JSON
 * parser. CommonPre rebuilds one from the stored pushMsg string and reads wallpaperModelList from
 * it. It has no logic beyond getters, setters and toString, so any JSON mapping has to match these
 * field names.
 */
package com.bramerel.commsdk.model;

import java.util.List;

public class ApplicationMsg {
	private String pushMarketSign;
	private String pushSoftName;
	private int pushInterval;
	private String pushTitle;
	private int pushSwitch;
	private String pushTime;
	/**
	 * CommonPre.getPushModelList filters these entries, dropping any whose package name is already
	 * in the saved installed list.
	 */
	private List<PushModel> wallpaperModelList;
	private List<PushModel> pushModelFullScreenShowPicList;
	public String getPushMarketSign() {
		return pushMarketSign;
	}
	public void setPushMarketSign(String pushMarketSign) {
		this.pushMarketSign = pushMarketSign;
	}
	public String getPushSoftName() {
		return pushSoftName;
	}
	public void setPushSoftName(String pushSoftName) {
		this.pushSoftName = pushSoftName;
	}
	public int getPushInterval() {
		return pushInterval;
	}
	public void setPushInterval(int pushInterval) {
		this.pushInterval = pushInterval;
	}
	public String getPushTitle() {
		return pushTitle;
	}
	public void setPushTitle(String pushTitle) {
		this.pushTitle = pushTitle;
	}
	public int getPushSwitch() {
		return pushSwitch;
	}
	public void setPushSwitch(int pushSwitch) {
		this.pushSwitch = pushSwitch;
	}
	public String getPushTime() {
		return pushTime;
	}
	public void setPushTime(String pushTime) {
		this.pushTime = pushTime;
	}
	/**
	 * Returns the stored list itself, not a copy, so changes the caller makes show up in this
	 * object.
	 */
	public List<PushModel> getWallpaperModelList() {
		return wallpaperModelList;
	}
	public void setWallpaperModelList(List<PushModel> wallpaperModelList) {
		this.wallpaperModelList = wallpaperModelList;
	}
	
	public List<PushModel> getPushModelFullScreenShowPicList() {
		return pushModelFullScreenShowPicList;
	}
	public void setPushModelFullScreenShowPicList(List<PushModel> pushModelFullScreenShowPicList) {
		this.pushModelFullScreenShowPicList = pushModelFullScreenShowPicList;
	}
	/**
	 * Lists print through PushModel.toString, so a long list gives a long string.
	 */
	@Override
	public String toString() {
		return "ApplicationMsg [pushMarketSign=" + pushMarketSign
				+ ", pushSoftName=" + pushSoftName + ", pushInterval="
				+ pushInterval + ", pushTitle=" + pushTitle + ", pushSwitch="
				+ pushSwitch + ", pushTime=" + pushTime + ", wallpaperModelList="
				+ wallpaperModelList + ", pushModelFullScreenShowPicList="
				+ pushModelFullScreenShowPicList + "]";
	}
}
