/*
 * Checks the exit popup that Back opens in Example2dxActivity: cancel closes it and keeps the
 * activity, more starts CommonListActivity and closes it, and yes finishes the activity.
 */
package com.welnovel.game.maya1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;

import com.bramerel.commsdk.ui.CommonListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The example host of the 2dx base. */
@RunWith(RobolectricTestRunner.class)
public class Example2dxActivityTest {

	@Test
	public void backOpensTheExitPopup() {
		Example2dxActivity activity = Robolectric.buildActivity(Example2dxActivity.class).setup().get();
		activity.onBackPressed();
		// The popup reference is taken once and clicked again after each later Back, so each Back
		// is expected to reopen this same window.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// isFullExitExit is expected to be true as soon as the popup is up.
		assertTrue(activity.isFullExitExit());
		popup.getContentView().findViewById(R.id.cancel).performClick();
		assertFalse(popup.isShowing());
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		popup.getContentView().findViewById(R.id.more).performClick();
		assertEquals(CommonListActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertFalse(popup.isShowing());

		activity.onBackPressed();
		popup.getContentView().findViewById(R.id.yes).performClick();
		assertTrue(activity.isFinishing());
	}
}
