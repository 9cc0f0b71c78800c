/*
 * Checks the exit dialog that back opens in ExampleEndActivity: which promoted app names fill its
 * three name slots, what its download, more, no and yes buttons do, and that back finishes at once
 * when there is nothing left to promote. Each test puts the installed packages and the saved push
 * message in place before the activity is built and back is pressed. The slots are read through
 * the tv_name1 to tv_name3 views, in that order.
 */
package com.bramerel.commsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.bramerel.commsdk.model.CommonPre;
import com.bramerel.commsdk.ui.CommonEndDialog;
import com.bramerel.commsdk.ui.CommonListActivity;
import com.bramerel.commsdk.ui.ExampleEndActivity;
import com.bramerel.pushserver.PushServer;
import com.welnovel.game.maya1.R;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Back in ExampleEndActivity opens CommonEndDialog. */
@RunWith(RobolectricTestRunner.class)
public class EndDialogTest extends SdkTestBase {

	/**
	 * Casts the found view to TextView, so a missing id fails with a NullPointerException rather
	 * than a wrong value.
	 */
	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	private static void assertSlots(Dialog d, String first, String second, String third) {
		assertEquals(first, text(d, R.id.tv_name1));
		assertEquals(second, text(d, R.id.tv_name2));
		assertEquals(third, text(d, R.id.tv_name3));
	}

	@Test
	public void backShowsTopAppsFirstAndTheButtonsWork() {
		// Solitaire is installed, so it is left out of the slots; the store app is installed too,
		// so a download button opens a store page.
		install("com.example.promo.solitaire", "com.android.vending");
		startSdk("com.example.promo.solitaire");
		ExampleEndActivity a = Robolectric.buildActivity(ExampleEndActivity.class).setup().get();
		a.onBackPressed();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof CommonEndDialog && d.isShowing());
		// The three apps not installed fill the slots with Jewel Line first.
		assertSlots(d, "Jewel Line", "Ball Blast", "Frog Pond");

		d.findViewById(R.id.iv_download1).performClick();
		// The store page asked for is the ballblast one.
		assertEquals("market://details?id=com.example.promo.ballblast", shadowOf(app).getNextStartedActivity().getDataString());
		d.findViewById(R.id.more).performClick();
		Intent more = shadowOf(app).getNextStartedActivity();
		assertEquals(CommonListActivity.class.getName(), more.getComponent().getClassName());
		// The list is opened with fromRuiEnd set true.
		assertTrue(more.getBooleanExtra("fromRuiEnd", false));
		// No only closes the dialog; the activity keeps running.
		d.findViewById(R.id.no).performClick();
		assertFalse(d.isShowing());
		assertFalse(a.isFinishing());

		// A second back opens a new dialog, and its yes finishes the activity.
		a.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void fewAppsFillTheSlotsInRotation() {
		// Only two promoted apps remain, so the third slot starts again from the first: Ball
		// Blast, Frog Pond, Ball Blast.
		install("com.example.promo.solitaire", "com.example.promo.jewels");
		startSdk("com.example.promo.solitaire", "com.example.promo.jewels");
		ExampleEndActivity a = Robolectric.buildActivity(ExampleEndActivity.class).setup().get();
		a.onBackPressed();
		Dialog d = ShadowDialog.getLatestDialog();
		assertSlots(d, "Ball Blast", "Frog Pond", "Ball Blast");
	}

	@Test
	public void morePinnedAppsThanSlotsShowTheFirstThree() throws Exception {
		// The served push.json is saved with every topLock set to "1", since String.replace swaps
		// each occurrence.
		String json = new String(Files.readAllBytes(Paths.get(PushServer.DATA, "push.json")), "UTF-8");
		CommonPre.getInstance(app).savePushMsg(json.replace("\"topLock\":\"0\"", "\"topLock\":\"1\""));
		ExampleEndActivity a = Robolectric.buildActivity(ExampleEndActivity.class).setup().get();
		a.onBackPressed();
		Dialog d = ShadowDialog.getLatestDialog();
		assertSlots(d, "Ball Blast", "Jewel Line", "Frog Pond");
	}

	@Test
	public void withEveryAppInstalledBackLeavesAtOnce() {
		// With every promoted app installed, back finishes the activity and no dialog is ever
		// shown.
		installAllAndStartSdk();
		ExampleEndActivity a = Robolectric.buildActivity(ExampleEndActivity.class).setup().get();
		a.onBackPressed();
		assertTrue(a.isFinishing());
		assertNull(ShadowDialog.getLatestDialog());
	}
}
