/*
 * Drives the app from its launcher through the screens a teacher meets on start, using
 * AppTestBase's launch, nextScreen, typeLogin, idle and waitFor. The first test walks through the
 * guide, the login and every bottom tab, then opens the avatar drawer. The second test calls
 * clearAppState between launches to show that the guide is shown only once and that a saved login
 * leads straight to the main screen. The third test checks that a rejected password keeps the user
 * on login with no login stored.
 */
package com.solsaro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.solsaro.AppTestBase;
import com.solsaro.android.teacher2.R;
import com.solsaro.android.teacher2.activity.MainActivity;
import com.solsaro.android.teacher2.activity.msg.TabFragmentMsgTeacher;
import com.solsaro.android.teacher2.activity.work.TabFragmentKlass;
import com.solsaro.ui.circle.TabFragmentCirclesList;
import com.solsaro.ui.find.TabFragmentFind;
import com.solsaro.ui.login.LoginActivity;
import com.solsaro.util.MainMenuRedDotUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

public class StartTest extends AppTestBase {

	@Test
	public void firstStartGoesThroughTheGuideAndLoginToTheMessageTab() throws Exception {
		launch();
		GuidePagerActivity guide = (GuidePagerActivity) nextScreen();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_pager);
		View start = guide.findViewById(R.id.guide_btn_start);
		// The guide has six pages, and the start button appears only on the last one, index 5.
		assertEquals(6, pager.getAdapter().getCount());
		assertEquals(View.GONE, start.getVisibility());
		pager.setCurrentItem(5);
		assertEquals(View.VISIBLE, start.getVisibility());
		start.performClick();
		LoginActivity login = (LoginActivity) nextScreen();

		typeLogin(login, TEACHER_MOBILE, PASSWORD);
		login.findViewById(R.id.login_b_login).performClick();
		MainActivity main = (MainActivity) nextScreen();
		// The login screen finishes once the main screen opens, and the message tab is the one
		// selected first.
		assertTrue(login.isFinishing());
		assertTrue(main.findViewById(R.id.tab_msg).isSelected());
		assertTrue(shownTab(main) instanceof TabFragmentMsgTeacher);

		main.findViewById(R.id.tab_ss).performClick();
		idle();
		// Each tab click needs an idle so the fragment transaction runs before the shown tab is
		// read.
		assertTrue(shownTab(main) instanceof TabFragmentKlass);
		main.findViewById(R.id.tab_sns).performClick();
		idle();
		assertTrue(shownTab(main) instanceof TabFragmentCirclesList);
		main.findViewById(R.id.tab_find).performClick();
		idle();
		assertTrue(shownTab(main) instanceof TabFragmentFind);
		main.findViewById(R.id.tab_msg).performClick();
		idle();
		assertTrue(shownTab(main) instanceof TabFragmentMsgTeacher);
		assertFalse(main.findViewById(R.id.tab_find).isSelected());
		main.findViewById(R.id.tab_work).performClick(); // the shutter, which has no tab of its own
		idle();
		// Tapping it leaves the shown fragment unchanged.
		assertTrue(shownTab(main) instanceof TabFragmentMsgTeacher);

		main.findViewById(R.id.image_left_avatar).performClick();
		// The drawer opens by animation, so twenty 50 ms steps (one second of looper time), each
		// followed by a draw, let it reach the open state before the check.
		for (int frame = 0; frame < 20; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			drawScreen(main);
		}
		assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.LEFT));
	}

	@Test
	public void restartOpensLoginOnceTheGuideWasSeenAndTheMainScreenWhenLoggedIn() throws Exception {
		launch();
		passGuide((GuidePagerActivity) nextScreen());

		// The guide does not come back after clearAppState, so whatever marks it as seen outlives
		// what that call clears.
		clearAppState();
		launch();
		LoginActivity login = (LoginActivity) nextScreen();
		typeLogin(login, TEACHER_MOBILE, PASSWORD);
		login.findViewById(R.id.login_b_login).performClick();
		assertTrue(nextScreen() instanceof MainActivity);

		clearAppState();
		// When already logged in, the launcher opens the main screen itself and finishes.
		LauncherActivity launcher = (LauncherActivity) launch();
		assertTrue(nextScreen() instanceof MainActivity);
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void aWrongPasswordShowsTheServersMessageAndStaysOnLogin() throws Exception {
		launch();
		LoginActivity login = (LoginActivity) passGuide((GuidePagerActivity) nextScreen());
		typeLogin(login, TEACHER_MOBILE, "654321");
		login.findViewById(R.id.login_b_login).performClick();
		// The toast only appears once the server has answered, so the test waits for it.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});

		assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		// No activity was started, and the stored login flag stays empty.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals("", BaseApplication.getIsLogin());
	}

	private static Object shownTab(MainActivity main) {
		// The shown tab is whichever fragment MainMenuRedDotUtil reports as visible in the main
		// screen's support fragment manager.
		FragmentManager fm = main.getSupportFragmentManager();
		return MainMenuRedDotUtil.getVisibleFragment(fm);
	}
}
