// Stand-in for the Umeng analytics and online-config SDK (not served): see the class comment.
package com.umeng.a;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the Umeng analytics / online-config SDK (not served), under the class and method
 * names the app calls. Online config values come from the setting the app ships,
 * assets/umeng_config.properties (key=value lines); analytics only logs sessions.
 *   a(Context) activity paused, b(Context) activity resumed, c(Context) loads the online config,
 *   a(Context, String) one config value ("" when unset), a(boolean) log switch,
 *   a() drops the loaded config so the next c(Context) reads it again.
 */
public class a_2 {
	private static final String TAG = "UmengStandIn";
	private static final String CONFIG = "umeng_config.properties";
	private static Properties config;
	private static boolean log = true;

	public static void a(Context context) {
		if (log)
			Log.i(TAG, "pause " + context.getClass().getName());
	}

	public static void b(Context context) {
		if (log)
			Log.i(TAG, "resume " + context.getClass().getName());
	}

	public static synchronized void c(Context context) {
		if (config != null)
			return;
		Properties p = new Properties();
		try {
			InputStream in = context.getAssets().open(CONFIG);
			p.load(in);
			in.close();
		} catch (IOException e) {
			Log.w(TAG, "no " + CONFIG + ": " + e);
		}
		config = p;
	}

	public static synchronized String a(Context context, String key) {
		c(context);
		return config.getProperty(key, "");
	}

	public static void a(boolean enabled) {
		log = enabled;
	}

	public static synchronized void a() {
		config = null;
	}
}
