/*
 * Sends a POST request to Constants.URL plus a path and returns the response body as one string.
 * getConnection opens the connection and applies default and caller headers, then writes the body.
 * It goes through the system default proxy when not on Wi-Fi and a proxy host is set. httpPost
 * then checks the status and reads the stream. The last connection and its stream are kept in
 * fields, so getContentType and getContentLength describe the most recent httpPost, and calls on
 * one instance overwrite each other's state.
 */
package com.bramerel.commsdk.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

public class HttpConnectWrapper{

	private HttpURLConnection httpConn = null;
	private InputStream inputStream = null;
	private Context mContext;

	public HttpConnectWrapper(Context context) {
		mContext = context;
	}

	/**
	 * Returns null instead of throwing when the connection fails or the status is not 200 or 302,
	 * because those errors are caught and leave in as null. An IllegalArgumentException from the
	 * URL check is not caught.
	 */
	public String httpPost(String url, byte[] postData, Hashtable<String, String> headers) throws IOException {
		InputStream in = null;
		String result = null;
		httpConn = getConnection(url, headers, postData);
		String targetUrl = Constants.URL + url;
		HttpUtil.isLegalHttpUrl(targetUrl);
		try {
			in = getHttpContent(httpConn);
		} catch (Exception e) {
			// the connection is only dropped when the request failed
			try {
				if (httpConn != null) {
					httpConn.disconnect();
				}
			} catch (Exception e2) {
			}
			httpConn = null;
		}
		result = getStreamString(in);

		return result;
	}

	public String getContentType() {
		return httpConn != null ? httpConn.getContentType() : null;
	}

	/**
	 * Accepts only 200 and 302. On any other code or a read failure, it closes the saved stream,
	 * clears the field and rethrows the IOException.
	 */
	public InputStream getHttpContent(HttpURLConnection httpConn) throws IOException {
		try {
			int responseCode = httpConn.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
				inputStream = httpConn.getInputStream();
				
			} else
				throw new IOException("connecting to the server error occurs,response code = " + responseCode);

			return inputStream;
		} catch (IOException e) {
			try {
				if (inputStream != null)
					inputStream.close();
				inputStream = null;
			} catch (Exception e2) {
			}
			throw e;
		}
	}

	/**
	 * Returns 0 when there is no connection or no Content-Length header; a non-numeric header
	 * makes Integer.parseInt throw NumberFormatException.
	 */
	public int getContentLength() {
		int contentLength = 0;
		if (httpConn != null) {
			String lengthStr = httpConn.getHeaderField("Content-Length");
			if (lengthStr != null && !"".equals(lengthStr))
				contentLength = Integer.parseInt(lengthStr);
		}
		return contentLength;
	}

	/**
	 * Never throws: any failure while opening, configuring or writing is swallowed, so the result
	 * may be null or a connection whose body was not fully sent. When specifyUrl is given, it
	 * replaces the Constants.URL-based target.
	 */
	private HttpURLConnection getConnection(String url, Hashtable<String, String> headers, byte[] postData, String... specifyUrl) {
		HttpURLConnection conn = null;
		OutputStream out = null;
		String targetUrl = Constants.URL + url;
		if (specifyUrl != null && specifyUrl.length > 0)
			targetUrl = specifyUrl[0];
		try {
			if (isWap()) {
				Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(android.net.Proxy.getDefaultHost(),
						android.net.Proxy.getDefaultPort()));
				conn = (HttpURLConnection) new URL(targetUrl).openConnection(proxy);
			} else
				conn = (HttpURLConnection) new URL(targetUrl).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			conn.setRequestProperty("Accept-Charset", "utf-8");
			conn.setRequestProperty("contentType", "utf-8");
			conn.setConnectTimeout(Constants.HTTP_CONNECT_TIMEOUT);
			conn.setReadTimeout(Constants.HTTP_READ_TIMEOUT);
			// Caller headers are applied after the defaults, so a key such as Content-Type
			// overrides the value set above.
			if (headers != null) {
				Enumeration<String> keys = headers.keys();
				String key = null;
				while (keys.hasMoreElements()) {
					key = keys.nextElement();
					conn.setRequestProperty(key, headers.get(key));
				}
			}
			if (postData != null) {
				conn.setRequestProperty("Content-Length", Integer.toString(postData.length));
				// Getting the output stream starts the request, so every request property has to
				// be set before this point.
				out = conn.getOutputStream();
				out.write(postData, 0, postData.length);
			}
		} catch (Exception e) {
		} finally {
			try {

				if (out != null) {
					out.close();
				}

			} catch (IOException e) {
			}
		}
		return conn;
	}

	/**
	 * Returns false on wifi; otherwise true when a default proxy host is set.
	 * 
	 * @return
	 */
	private boolean isWap() {
		Context context = mContext;
		boolean result;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI)
			result = false;
		else
			result = android.net.Proxy.getDefaultHost() != null;
		return result;
	}

	private String getStreamString(InputStream tInputStream) {
		try {
			if (tInputStream != null) {
				BufferedReader tBufferedReader = new BufferedReader(new InputStreamReader(tInputStream));
				StringBuffer tStringBuffer = new StringBuffer();
				String sTempOneLine = new String("");
				// readLine strips line breaks and they are not added back, so a body of "a\nb"
				// comes back as "ab".
				while ((sTempOneLine = tBufferedReader.readLine()) != null) {
					tStringBuffer.append(sTempOneLine);
				}
				tBufferedReader.close();
				return tStringBuffer.toString();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

}
