/*
 * Checks the double-back exit of MainBaseActivity. The first back only shows a toast. A second
 * back right after finishes it, together with another open BaseFragmentActivity.
 */
package com.solsaro.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solsaro.ui.CoreTestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class MainBaseActivityTest {

	@Test
	public void aSecondBackWithinTwoSecondsExitsAndClosesTheOtherScreens() {
		// The other screen is built first, so it is already open when the main one exits.
		BaseFragmentActivity other = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
		MainBaseActivity main = Robolectric.buildActivity(MainBaseActivity.class).setup().get();

		main.onBackPressed();
		assertFalse(main.isFinishing());
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(other.isFinishing());

		main.onBackPressed();
		// Running the main looper's queued work lets the other screen finish before its state is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
		assertTrue(other.isFinishing());
	}
}
