/*
 * Downloads an APK for a PushModel to the shared download folder on a two-thread pool and reports
 * it in a notification whose id is the caller's id, so each update replaces the last. The service
 * itself only stores its context and creates the notification channel, and downNewFile needs
 * onCreate to have run first. While a download runs, its model sits in the download map. The
 * finish step, posted to the main thread, removes it, posts the done or failed notice and, on
 * success, opens the installer for the same file name.
 */
package com.bramerel.commsdk.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.bramerel.commsdk.model.PushModel;
import com.bramerel.commsdk.util.Const;
import com.bramerel.commsdk.util.ManagetUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * APK下载服务：从服务器地址下载到下载文件夹，通知栏显示进度，下载完打开安装界面
 */
public class DownloadService extends Service {

	/** 正在下载的任务，通知id -> 应用 */
	public static Map<Integer, PushModel> download = new HashMap<Integer, PushModel>();
	private static ExecutorService executorService = Executors.newFixedThreadPool(2);
	private static Handler handler = new Handler(Looper.getMainLooper());
	private static Context context;
	private static final String CHANNEL_ID = "download";

	/**
	 * 打开应用市场
	 */
	public static void downGooglePlayFile(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK is needed because the context may be a service or the application rather than
		// an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 从服务器地址下载APK，保存为 包名.apk；服务未启动时不下载
	 */
	public static void downNewFile(final int id, final PushModel pushModel) {
		// context is only set in onCreate, so before the service starts the call does nothing and
		// makes no notification or map entry.
		if (context == null) {
			return;
		}
		download.put(id, pushModel);
		notify(id, pushModel, "Downloading...", android.R.drawable.stat_sys_download);
		executorService.execute(new Runnable() {
			public void run() {
				File file = new File(Const.DOWNLOAD_PATH, pushModel.getWallpaperPackageName() + ".apk");
				boolean done = false;
				try {
					file.getParentFile().mkdirs();
					InputStream is = new URL(pushModel.getWallpaperServerDownloadURL()).openStream();
					OutputStream os = new FileOutputStream(file);
					byte[] buf = new byte[4096];
					int len;
					while ((len = is.read(buf)) != -1) {
						os.write(buf, 0, len);
					}
					os.close();
					is.close();
					done = true;
				} catch (Exception e) {
					e.printStackTrace();
					// A failed copy deletes the partial file, so no truncated APK is left in the
					// folder under the package's name.
					file.delete();
				}
				final boolean success = done;
				handler.post(new Runnable() {
					public void run() {
						download.remove(id);
						if (success) {
							DownloadService.notify(id, pushModel, "Download complete", android.R.drawable.stat_sys_download_done);
							ManagetUtil.installedAPK(context, pushModel.getWallpaperPackageName() + ".apk");
						} else {
							DownloadService.notify(id, pushModel, "Download failed", android.R.drawable.stat_notify_error);
						}
					}
				});
			}
		});
	}

	private static void notify(int id, PushModel pushModel, String text, int icon) {
		// From Android 8 a notification needs a channel, and the one created in onCreate is used.
		Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(context, CHANNEL_ID)
				: new Notification.Builder(context);
		builder.setSmallIcon(icon).setContentTitle(pushModel.getWallpaperName()).setContentText(text);
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, builder.build());
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can be started but not bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
					new NotificationChannel(CHANNEL_ID, "Download", NotificationManager.IMPORTANCE_LOW));
		}
	}
}
