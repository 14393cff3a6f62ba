package com.solsaro.ui.mine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.TextView;

import com.solsaro.android.teacher2.R;
import com.solsaro.ui.circle.CircleTestBase;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/** What the drawer ("mine") job tests share: the way into the drawer, its texts, the server's person. */
public abstract class MineTestBase extends CircleTestBase {

	/** Logs in as the seeded teacher (unless logged in) and taps the title-bar avatar, as a user opens the drawer. */
	protected void openDrawer() throws Exception {
		if (main == null) {
			main = loginAsTeacher();
		}
		main.findViewById(R.id.image_left_avatar).performClick();
		frames();
		assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.LEFT));
	}

	/** A second of drawn frames of the main screen: the drawer moves on as it does on a phone. */
	protected void frames() {
		for (int frame = 0; frame < 20; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			drawScreen(main);
		}
	}

	/** The text the screen shows in this view. */
	protected static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Waits until the view shows this text. */
	protected static void waitForText(final TextView view, final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(view.getText().toString());
			}
		});
	}

	/** Waits for a toast with this text. */
	protected static void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** The logged-in person as the stand-in server keeps it. */
	protected JSONObject serverPerson() throws Exception {
		return new JSONObject(serverCall("GET", "v1/person/{id}", null));
	}
}
