/*
 * Checks three entries of the message tab. A push of type System.Mine.New puts a red dot on the
 * teacher's avatar, and tapping the avatar opens the drawer and hides the dot. A tap on the banner
 * opens its web page, and the enrol entry opens the registration page in a fragment host. The
 * badgeOf helper finds the dot as a sibling of the avatar, and tap sends real touch events instead
 * of calling performClick.
 */
package com.solsaro.android.teacher2.activity.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solsaro.android.teacher2.R;
import com.solsaro.ui.GeneralActivity;
import com.solsaro.ui.find.ActivityFindTree1;
import com.solsaro.ui.orgnization.TabActivityRegistrationFragment;
import com.solsaro.ui.views.BadgeView;
import com.solsaro.views.ZImageSwitcher;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;

public class MessageTabTest extends MsgTestBase {

	@Test
	public void theAvatarOpensTheDrawerTheBannerItsPageAndEnrolTheRegistrationPage() throws Exception {
		// The push is sent before the tab opens, so the tab must show the dot from the state the
		// push left behind.
		push("System.Mine.New", "我的", "你有新的红花", "{}");
		View tab = openMessageTab();

		// the teacher's avatar, with the drawer's red dot on it
		View avatar = tab.findViewById(R.id.imageview_left_avatar);
		assertTrue(avatar.isShown());
		BadgeView dot = badgeOf(avatar);
		assertTrue(dot.isShown());
		assertTrue(((View) dot.getParent()).isShown());
		tab.findViewById(R.id.image_left_avatar).performClick();
		// Twenty steps of 50 ms give one second of looper time, and each frame is drawn so the
		// drawer animation runs until the drawer is fully open.
		for (int frame = 0; frame < 20; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			drawScreen(main);
		}
		assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.LEFT));
		// Opening the drawer clears the avatar's red dot.
		assertFalse(dot.isShown());
		((DrawerLayout) main.findViewById(R.id.drawer_layout)).closeDrawers();
		idle();

		// the banner shows the school's picture; a tap opens its page
		ZImageSwitcher banner = (ZImageSwitcher) tab.findViewById(R.id.msg_table_imageswitcher);
		assertTrue(banner.isShown());
		// The server seeds a single banner, so exactly one picture is expected.
		assertEquals(1, banner.getCount());
		tap(banner);
		Activity page = nextScreen();
		assertTrue(page instanceof ActivityFindTree1);
		// The banner's page address reaches the web screen as the "newurl" extra.
		assertEquals(server.baseUrl() + "web/banner/1", page.getIntent().getStringExtra("newurl"));

		// Enrol opens the kindergarten's registration page
		assertEquals(Arrays.asList("活动报名"), texts(tab.findViewById(R.id.ll_enroll)));
		tab.findViewById(R.id.ll_enroll).performClick();
		Activity enrol = nextScreen();
		assertTrue(enrol instanceof GeneralActivity);
		assertTrue(shown(enrol) instanceof TabActivityRegistrationFragment);
		WebView web = (WebView) enrol.findViewById(R.id.x_find_maxview_webviwe);
		assertEquals(server.baseUrl() + "web/activity/teacher", shadowOf(web).getLastLoadedUrl());
	}

	/** The red dot put over the view. */
	private static BadgeView badgeOf(View target) {
		// The dot is looked for among the avatar's siblings in its parent, and the first BadgeView
		// found is returned.
		ViewGroup frame = (ViewGroup) target.getParent();
		for (int i = 0; i < frame.getChildCount(); i++) {
			if (frame.getChildAt(i) instanceof BadgeView) {
				return (BadgeView) frame.getChildAt(i);
			}
		}
		throw new AssertionError("no red dot on the view");
	}

	private static void tap(View v) {
		long now = SystemClock.uptimeMillis();
		// A down at (10, 10) and an up 50 ms later at the same point make a tap. Idling afterwards
		// runs the click work the view posts.
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		idle();
	}
}
