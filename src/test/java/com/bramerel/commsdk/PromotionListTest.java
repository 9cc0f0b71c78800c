/*
 * Checks CommonListActivity's list of promoted apps that are not installed: its order, its row
 * icons, its banner, and what a tap does. With the store app installed a tap opens the store page;
 * without storage it only shows a toast; otherwise DownloadService downloads the apk, posts a
 * notification and opens the installer. Once the apk is on disk, a tap asks first and Install
 * opens the installer.
 */
package com.bramerel.commsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bramerel.commsdk.model.PushModel;
import com.bramerel.commsdk.service.DownloadService;
import com.bramerel.commsdk.ui.CommonListActivity;
import com.bramerel.commsdk.util.Const;
import com.google.android.gms.ads.AdView;
import com.welnovel.game.maya1.R;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** CommonListActivity, and the DownloadService its taps start. */
@RunWith(RobolectricTestRunner.class)
public class PromotionListTest extends SdkTestBase {

	/**
	 * Installs the given packages and starts the SDK with solitaire installed. Measures and lays
	 * the list out at 480 by 800, because a ListView makes no row views before layout and
	 * getChildAt and the taps need them.
	 */
	private ListView openList(String... installed) {
		install(installed);
		startSdk("com.example.promo.solitaire");
		CommonListActivity a = Robolectric.buildActivity(CommonListActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.wallpaperlistview);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return list;
	}

	/**
	 * Each list item is a PushModel; its wallpaper name is the shown app name.
	 */
	private static String name(ListView list, int i) {
		return ((PushModel) list.getItemAtPosition(i)).getWallpaperName();
	}

	@Test
	public void listsAppsNotInstalledTopFirstWithIconsAndBannerAndOpensMarket() {
		// Solitaire is installed, so three apps are listed, Jewel Line first.
		final ListView list = openList("com.example.promo.solitaire", "com.android.vending");
		assertEquals(3, list.getCount());
		assertEquals("Jewel Line", name(list, 0));
		assertEquals("Ball Blast", name(list, 1));
		assertEquals("Frog Pond", name(list, 2));
		// Waits until the first row's icon is a 48-pixel-wide bitmap.
		until(new BooleanSupplier() {
			public boolean getAsBoolean() {
				Drawable icon = list.getChildAt(0).findViewById(R.id.tvWallpaperIcon).getBackground();
				return icon instanceof BitmapDrawable && ((BitmapDrawable) icon).getBitmap().getWidth() == 48;
			}
		});
		// The banner is the first child of adlay.
		RelativeLayout adlay = (RelativeLayout) list.getRootView().findViewById(R.id.adlay);
		assertTrue(adlay.getChildAt(0) instanceof AdView);

		// Row 1 is Ball Blast; with the store app installed its store page opens.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("market://details?id=com.example.promo.ballblast", shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void withoutStorageATapOnlyToasts() {
		ListView list = openList("com.example.promo.solitaire");
		// Storage is unmounted after the list opens; the tap only toasts and queues no download.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals("No SD card, cannot download.", ShadowToast.getTextOfLatestToast());
		assertTrue(DownloadService.download.isEmpty());
	}

	@Test
	public void withoutStoreAppATapDownloadsApkNotifiesAndOpensInstaller() {
		ListView list = openList("com.example.promo.solitaire");
		runStartedService(DownloadService.class);
		// The apk is deleted first, so the first tap downloads it instead of asking.
		File apk = new File(Const.DOWNLOAD_PATH, "com.example.promo.jewels.apk");
		apk.delete();
		list.performItemClick(list.getChildAt(0), 0, 0);
		// The download is queued once and the entry is removed when it ends.
		assertEquals(1, DownloadService.download.size());
		until(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return DownloadService.download.isEmpty();
			}
		});
		// The saved apk has the same length as the served promo.apk.
		assertEquals(new File(com.bramerel.pushserver.PushServer.DATA, "promo.apk").length(), apk.length());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is posted with id 0, titled with the app name.
		Notification n = shadowOf(nm).getNotification(0);
		assertEquals("Jewel Line", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Download complete", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent installer = shadowOf(app).getNextStartedActivity();
		assertEquals(Uri.fromFile(apk), installer.getData());
		// The installer gets the apk's file URI and the Android package MIME type.
		assertEquals("application/vnd.android.package-archive", installer.getType());

		// tapped again: the apk is there, so it asks, and Install opens the installer
		list.performItemClick(list.getChildAt(0), 0, 0);
		// The apk is now on disk, so the tap shows a dialog; its positive button opens the
		// installer.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Uri.fromFile(apk), shadowOf(app).getNextStartedActivity().getData());
		// Only that one installer start follows the second tap.
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
