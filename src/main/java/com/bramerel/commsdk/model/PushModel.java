/*
 * Describes one promoted wallpaper package with its download links and the pictures used for
 * banner, full-screen, drawer and floating placements. Identity rests on the package name alone:
 * equals and hashCode ignore every other field, so list lookups such as contains match entries by
 * package. topLock holds a string flag that isTop reads as true only for "1".
 */
package com.bramerel.commsdk.model;

import android.text.TextUtils;

import java.util.Objects;

public class PushModel {
	private String wallpaperPackageName;
	private String wallpaperApkName;
	private String wallpaperIconURL;
	private String wallpaperName;
	private String wallpaperDesc;
	private String wallpaperDownloadURL;
	private String wallpaperBannerPic;
	private String wallpaperFullScreenShowPic;
	private String drawerPic;
	private String floatPic;
	private String wallpaperServerDownloadURL;
	private String topLock;
	
	/**
	 * topLock starts as "0", so isTop is false until a value of "1" is set.
	 */
	public PushModel() {
		topLock = "0";
	}
	/**
	 * 抽屉条目图片
	 * @return
	 */
	public String getDrawerPic() {  
		return drawerPic;
	}
	/**
	 * 抽屉条目图片
	 * @param drawerPic
	 */
	public void setDrawerPic(String drawerPic) {
		this.drawerPic = drawerPic;
	}
	/**
	 * 悬浮窗图片
	 * @return
	 */
	public String getFloatPic() {
		return floatPic;
	}
	/**
	 * 悬浮窗图片
	 * @param floatPic
	 */
	public void setFloatPic(String floatPic) {
		this.floatPic = floatPic;
	}
	/**
	 * banner条目链接
	 * @return
	 */
	public String getWallpaperBannerPic() {
		return wallpaperBannerPic;
	}
	/**
	 * banner条目链接
	 * @param wallpaperBannerPic
	 */
	public void setWallpaperBannerPic(String wallpaperBannerPic) {
		this.wallpaperBannerPic = wallpaperBannerPic;
	}
	/**
	 * Any string can be stored here; isTop is what interprets it.
	 */
	public String getTopLock() {
		return topLock;
	}
	public void setTopLock(String topLock) {
		this.topLock = topLock;
	}
	/**
	 * Kept separate from wallpaperDownloadURL; neither value is checked for format.
	 */
	public String getWallpaperServerDownloadURL() {
		return wallpaperServerDownloadURL;
	}
	public void setWallpaperServerDownloadURL(String wallpaperServerDownloadURL) {
		this.wallpaperServerDownloadURL = wallpaperServerDownloadURL;
	}
	/**
	 * A null or empty topLock gives false, and so does any value other than exactly "1", such as
	 * "01" or "true".
	 */
	public boolean isTop() {
		if(TextUtils.isEmpty(topLock))
			return false;
		return topLock.equals("1");
	}
	public String getWallpaperPackageName() {
		return wallpaperPackageName;
	}
	public void setWallpaperPackageName(String wallpaperPackageName) {
		this.wallpaperPackageName = wallpaperPackageName;
	}
	public String getWallpaperApkName() {
		return wallpaperApkName;
	}
	public void setWallpaperApkName(String wallpaperApkName) {
		this.wallpaperApkName = wallpaperApkName;
	}
	public String getWallpaperIconURL() {
		return wallpaperIconURL;
	}
	public void setWallpaperIconURL(String wallpaperIconURL) {
		this.wallpaperIconURL = wallpaperIconURL;
	}
	public String getWallpaperName() {
		return wallpaperName;
	}
	public void setWallpaperName(String wallpaperName) {
		this.wallpaperName = wallpaperName;
	}
	public String getWallpaperDesc() {
		return wallpaperDesc;
	}
	public void setWallpaperDesc(String wallpaperDesc) {
		this.wallpaperDesc = wallpaperDesc;
	}
	public String getWallpaperDownloadURL() {
		return wallpaperDownloadURL;
	}
	public void setWallpaperDownloadURL(String wallpaperDownloadURL) {
		this.wallpaperDownloadURL = wallpaperDownloadURL;
	}
	public String getWallpaperFullScreenShowPic() {
		return wallpaperFullScreenShowPic;
	}
	public void setWallpaperFullScreenShowPic(String wallpaperFullScreenShowPic) {
		this.wallpaperFullScreenShowPic = wallpaperFullScreenShowPic;
	}
	
	@Override
	public String toString() {
		return "PushModel [wallpaperPackageName=" + wallpaperPackageName
				+ ", wallpaperApkName=" + wallpaperApkName
				+ ", wallpaperIconURL=" + wallpaperIconURL
				+ ", wallpaperName=" + wallpaperName + ", wallpaperDesc="
				+ wallpaperDesc + ", wallpaperDownloadURL="
				+ wallpaperDownloadURL + ", wallpaperBannerPic="
				+ wallpaperBannerPic + ", wallpaperFullScreenShowPic="
				+ wallpaperFullScreenShowPic + ", drawerPic=" + drawerPic
				+ ", floatPic=" + floatPic + ", wallpaperServerDownloadURL="
				+ wallpaperServerDownloadURL + ", topLock=" + topLock + "]";
	}
	/**
	 * Two models with the same package name are equal even when their names, URLs or pictures
	 * differ, and two models that both have a null package name are also equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof PushModel)) return false;
		PushModel p = (PushModel)o;
		
		return Objects.equals(wallpaperPackageName, p.getWallpaperPackageName());
	}
	/**
	 * Matches equals by hashing only the package name, with a null name hashing to 0, so models in
	 * a HashSet or as HashMap keys are grouped by package.
	 */
	@Override
	public int hashCode() {
		return Objects.hashCode(wallpaperPackageName);
	}
}
