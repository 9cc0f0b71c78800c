/*
 * Checks that a URL string contains "://" and starts with "http", throwing
 * IllegalArgumentException otherwise.
 */
package com.bramerel.commsdk.network;

public class HttpUtil {

	public static void isLegalHttpUrl(String url) {
		if (url.indexOf("://") == -1)
			throw new IllegalArgumentException(url + " is not an right http url,no '://'");
		if (!url.startsWith("http")) {
			throw new IllegalArgumentException(url + " is not an right http url,no \"http\"");
		}
	}
}
