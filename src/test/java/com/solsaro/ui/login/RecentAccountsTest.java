/*
 * Checks the login screen's list of earlier accounts. Two teachers log in and out in turn, so both
 * are stored. The test opens the list, picks an account, then deletes entries one by one until the
 * list and its expand button hide. Last, it logs in with the picked number, which works only once
 * a password is typed. After each change, what the list shows is compared with what UserInfoAction
 * stores.
 */
package com.solsaro.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solsaro.AppTestBase;
import com.solsaro.android.teacher2.R;
import com.solsaro.android.teacher2.activity.MainActivity;
import com.solsaro.bean.SPUser;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.mine.MineSettingsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecentAccountsTest extends AppTestBase {

	private static final String OTHER_TEACHER = "13800000002";

	@Test
	public void earlierAccountsAreOfferedAndOneCanBePickedOrRemoved() throws Exception {
		// Logging in and out twice leaves two stored accounts, the second one newest.
		LoginActivity login = logOut(loginAsTeacher());
		typeLogin(login, OTHER_TEACHER, PASSWORD);
		login.findViewById(R.id.login_b_login).performClick();
		login = logOut((MainActivity) nextScreen());

		// the last account is filled in, the earlier ones are offered newest first
		EditText phone = (EditText) login.findViewById(R.id.login_et_phone);
		ListView users = (ListView) login.findViewById(R.id.login_lv_users);
		assertEquals(OTHER_TEACHER, phone.getText().toString());
		// The list stays hidden until the expand button is tapped.
		assertEquals(View.GONE, users.getVisibility());
		login.findViewById(R.id.login_b_expand).performClick();
		assertEquals(View.VISIBLE, users.getVisibility());
		// The list is drawn before its rows are read, because shownMobiles only sees rows that
		// exist as child views.
		drawScreen(login);
		assertEquals(Arrays.asList(OTHER_TEACHER, TEACHER_MOBILE), shownMobiles(users));

		// Row 1 is the older account. Picking it fills the phone field and closes the list.
		users.performItemClick(users.getChildAt(1), 1, 1);
		assertEquals(TEACHER_MOBILE, phone.getText().toString());
		assertEquals(View.GONE, users.getVisibility());

		login.findViewById(R.id.login_b_expand).performClick();
		drawScreen(login);
		// Deleting the newest row leaves only the first teacher, both on screen and in storage.
		users.getChildAt(0).findViewById(R.id.item_login_user_iv_del).performClick();
		drawScreen(login);
		assertEquals(Arrays.asList(TEACHER_MOBILE), shownMobiles(users));
		assertEquals(Arrays.asList(TEACHER_MOBILE), storedMobiles());
		users.getChildAt(0).findViewById(R.id.item_login_user_iv_del).performClick();
		// Deleting the last entry hides the list and the expand button too, and leaves storage
		// empty.
		assertEquals(View.GONE, users.getVisibility());
		assertEquals(View.GONE, login.findViewById(R.id.login_b_expand).getVisibility());
		assertTrue(storedMobiles().isEmpty());

		// the picked account without its password: the prompt, and no request goes out
		login.findViewById(R.id.login_b_login).performClick();
		idle();
		assertEquals(login.getString(R.string.z_toast_login_name_pwd_not_null), ShadowToast.getTextOfLatestToast());
		// No dialog is showing, so the empty password was refused before any request was made.
		assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		// No screen was started either.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		((EditText) login.findViewById(R.id.login_et_password)).setText(PASSWORD);
		login.findViewById(R.id.login_b_login).performClick();
		assertTrue(nextScreen() instanceof MainActivity);
		assertEquals("t0001", BaseApplication.getUserId_2());
		// Logging in again stores that account once more, so the list holds one entry.
		assertEquals(Arrays.asList(TEACHER_MOBILE), storedMobiles());
	}

	/** Settings in the drawer, logout: the program starts over at the login screen. */
	private LoginActivity logOut(MainActivity main) throws Exception {
		main.findViewById(R.id.mine_drawer_settings).performClick();
		MineSettingsActivity settings = (MineSettingsActivity) nextScreen();
		settings.findViewById(R.id.mine_logout).performClick();
		// Two screens follow the logout. The first is skipped, and the second is the login screen.
		nextScreen();
		return (LoginActivity) nextScreen();
	}

	/**
	 * Reads the mobile text of each child row in order. Rows not yet made as children are missed.
	 */
	private static List<String> shownMobiles(ListView users) {
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < users.getChildCount(); i++) {
			shown.add(((TextView) users.getChildAt(i).findViewById(R.id.item_login_user_tv_mobile)).getText().toString());
		}
		return shown;
	}

	/**
	 * The accounts as stored, in the order getUserList gives them.
	 */
	private static List<String> storedMobiles() {
		List<String> stored = new ArrayList<String>();
		for (SPUser user : UserInfoAction.getInstance().getUserList()) {
			stored.add(user.getMobile());
		}
		return stored;
	}
}
