/*
 * Base URL prefix and HTTP timeouts shared by the network classes.
 */
package com.bramerel.commsdk.network;

public class Constants {

	public static final String ChinaURL = "https://203.0.113.1/wallpaperMarket/PushServlet?action=";
	public static final String ENURL = "https://203.0.113.1/wallpaperMarket/PushServlet?action=";

	/**
	 * Not final: request paths are appended to whatever value this holds when a connection is
	 * built.
	 */
	public static String URL = ENURL;
	public static final int HTTP_CONNECT_TIMEOUT = 30 * 1000;// 毫秒
	public static final int HTTP_READ_TIMEOUT = 30 * 1000;// 毫秒
}
