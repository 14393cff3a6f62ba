/*
 * Tests the settings page reached from the drawer. It covers the push switch kept across a
 * restart, the about page's version and update check, and the change-password dialog with its
 * checks. It also covers logging out, both by hand and when the server has already ended the
 * login. Both logout cases use assertBackAtLogin, which checks that the launcher and then the
 * login screen start and that the main screen finishes. It also checks that the stored user id,
 * token and login flag are all empty.
 */
package com.solsaro.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.solsaro.android.teacher2.R;
import com.solsaro.android.teacher2.activity.MainActivity;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.LauncherActivity;
import com.solsaro.ui.login.LoginActivity;
import com.solsaro.util.SpTool;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;

public class SettingsTest extends MineTestBase {

	private MineSettingsActivity openSettings() throws Exception {
		openDrawer();
		main.findViewById(R.id.mine_drawer_settings).performClick();
		return (MineSettingsActivity) nextScreen();
	}

	/**
	 * The resource id of the switch's right-hand compound drawable (index 2), which tells on from
	 * off.
	 */
	private static int pushIcon(MineSettingsActivity settings) {
		TextView push = (TextView) settings.findViewById(R.id.mine_push_onoff);
		return shadowOf(push.getCompoundDrawables()[2]).getCreatedFromResId();
	}

	private static void typePasswords(Dialog dialog, String old, String newPwd, String repeat) {
		((EditText) dialog.findViewById(R.id.mine_changepwd_oldpwd)).setText(old);
		((EditText) dialog.findViewById(R.id.mine_changepwd_newpwd)).setText(newPwd);
		((EditText) dialog.findViewById(R.id.mine_changepwd_repeatpwd)).setText(repeat);
		dialog.findViewById(R.id.mine_changepwd_confirm).performClick();
	}

	/** The HTTP status the stand-in server answers to a request with this token. */
	private int statusWithToken(String token) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "v1/person/t0001").openConnection();
		c.setRequestProperty("Authorization", "Bearer " + token);
		return c.getResponseCode();
	}

	/** After a logout: the login screen shows, the main screen is closed and no login is kept. */
	private LoginActivity assertBackAtLogin() throws Exception {
		// The launcher is started before the login screen, so they come in that order.
		assertTrue(nextScreen() instanceof LauncherActivity);
		LoginActivity login = (LoginActivity) nextScreen();
		assertTrue(main.isFinishing());
		assertEquals("", BaseApplication.getUserId_2());
		assertEquals("", SpTool.getInstance().get("TT_USER_TOKEN", "").toString());
		assertEquals("", BaseApplication.getIsLogin());
		return login;
	}

	@Test
	public void pushOffIsKeptAndAboutShowsTheVersion() throws Exception {
		MineSettingsActivity settings = openSettings();
		assertEquals(R.drawable.x_switchbtn_on, pushIcon(settings));
		settings.findViewById(R.id.mine_push_onoff).performClick();
		assertEquals(R.drawable.x_switchbtn_off, pushIcon(settings));
		settings.finish();

		clearAppState(); // the next start of the app
		settings = openSettings();
		// The off setting was stored, not just drawn, since a fresh start still shows it.
		assertEquals(R.drawable.x_switchbtn_off, pushIcon(settings));
		assertFalse(BaseApplication.getPersonSettings().isPush());

		settings.findViewById(R.id.mine_about).performClick();
		MineAboutActivity about = (MineAboutActivity) nextScreen();
		assertEquals("版本 1.0", text(about, R.id.mine_about_version));
		about.findViewById(R.id.mine_about_check_update).performClick();
		waitForToast("已是最新版本");
	}

	@Test
	public void aChangedPasswordLogsInAfterTheLogout() throws Exception {
		MineSettingsActivity settings = openSettings();
		settings.findViewById(R.id.mine_change_pwd).performClick();
		final Dialog dialog = ShadowDialog.getLatestDialog();
		// mistakes the form refuses, with nothing sent (the old password still works below)
		typePasswords(dialog, "", "654321", "654321");
		waitForToast("请输入原密码");
		typePasswords(dialog, PASSWORD, "", "");
		waitForToast("请输入新密码");
		typePasswords(dialog, PASSWORD, "654321", "654320");
		waitForToast("两次输入的新密码不一致");
		// After the refused tries the dialog is still open for the next try.
		assertTrue(dialog.isShowing());

		typePasswords(dialog, PASSWORD, "654321", "654321");
		waitForToast("密码修改成功");
		assertFalse(dialog.isShowing());

		String token = BaseApplication.getUserToken();
		// The token works before the logout and is refused after it, so logging out also ends the
		// login on the server.
		assertEquals(200, statusWithToken(token));
		settings.findViewById(R.id.mine_logout).performClick();
		LoginActivity login = assertBackAtLogin();
		assertEquals(401, statusWithToken(token));

		// The new password logs in, so the change reached the server.
		typeLogin(login, TEACHER_MOBILE, "654321");
		login.findViewById(R.id.login_b_login).performClick();
		assertTrue(nextScreen() instanceof MainActivity);
	}

	@Test
	public void aRequestTheServerNoLongerAcceptsLogsOut() throws Exception {
		openDrawer();
		// the login ends on the server (another phone logged in)
		serverCall("PUT", "v1/person/{id}/logout", null);
		// The checkin tap meets the ended login, and the app shows the toast and returns to the
		// login screen.
		main.findViewById(R.id.mine_btn_checkin).performClick();
		waitForToast("登录已失效，请重新登录");
		assertBackAtLogin();
	}
}
