/*
 * Checks the floating view in CommonListActivity's layout. Starting from saved position 2, it
 * counts down 3, 2, 1 on its text view, then hides the count and shows the app's 48-pixel-wide
 * icon; a tap opens that app's store page and the saved position wraps to 0. The close button
 * hides its ad layout. With every promoted app installed the whole view is hidden.
 */
package com.bramerel.commsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.bramerel.commsdk.model.CommonPre;
import com.bramerel.commsdk.ui.CommonFloatView;
import com.bramerel.commsdk.ui.CommonListActivity;
import com.welnovel.game.maya1.R;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The CommonFloatView of the market_activity layout. Robolectric's Choreographer
 * moves the clock on while an attached view animates, so the steps are awaited, not timed.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatViewTest extends SdkTestBase {

	@Test
	public void showsSavedLastAppAfterShakeAndCountdownOpensItsMarketPageAndCloses() {
		install("com.example.promo.solitaire");
		startSdk("com.example.promo.solitaire");
		// the last of the three promoted apps is shown; the position then wraps to 0
		CommonPre.getInstance(app).saveFloatPositon(2);
		// Only created here, so the text watcher is attached before the later lifecycle steps and
		// no countdown text is missed.
		ActivityController<CommonListActivity> c = Robolectric.buildActivity(CommonListActivity.class).create();
		final CommonFloatView f = (CommonFloatView) c.get().findViewById(R.id.floatview);
		final TextView countdown = (TextView) f.findViewById(R.id.tv);
		// Collects each text the countdown shows, in order; "321" means each of three, two and one
		// was set once.
		final StringBuilder shown = new StringBuilder();
		countdown.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				shown.append(s);
			}

			public void afterTextChanged(Editable s) {
			}
		});
		// The remaining lifecycle steps start the countdown.
		c.start().postCreate(null).resume().visible();
		until(new BooleanSupplier() {
			public boolean getAsBoolean() {
				// Done when the countdown is gone and the image shows a 48-pixel-wide bitmap, the
				// loaded icon.
				Drawable d = f.image.getBackground();
				return countdown.getVisibility() == View.GONE && d instanceof BitmapDrawable
						&& ((BitmapDrawable) d).getBitmap().getWidth() == 48;
			}
		});
		assertEquals("321", shown.toString());
		f.image.performClick();
		// Position 2 is frogpond; after showing it the saved position is back at 0.
		assertEquals("market://details?id=com.example.promo.frogpond", shadowOf(app).getNextStartedActivity().getDataString());
		assertEquals(0, CommonPre.getInstance(app).getFloatPosition());

		// Hiding the ad layout is awaited like the countdown.
		f.findViewById(R.id.closelayout).performClick();
		final View ad = f.findViewById(R.id.adlayout);
		until(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return ad.getVisibility() == View.GONE;
			}
		});
	}

	@Test
	public void withNoAppToShowItHides() {
		// Nothing is left to promote, so the view is GONE right after setup.
		installAllAndStartSdk();
		CommonListActivity a = Robolectric.buildActivity(CommonListActivity.class).setup().get();
		assertEquals(View.GONE, a.findViewById(R.id.floatview).getVisibility());
	}
}
