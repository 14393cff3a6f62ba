/*
 * Follows a seeded teacher's first login from the guide screen. The server asks for a new
 * password, then a nickname, and only then does the main screen open. The test then logs in to the
 * server directly with the new pair to read what it stored, and polls the local USER table for the
 * nickname. Finally it starts the app again to see that the saved login goes straight to the main
 * screen.
 */
package com.solsaro.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solsaro.AppTestBase;
import com.solsaro.android.teacher2.R;
import com.solsaro.android.teacher2.activity.MainActivity;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.GuidePagerActivity;
import com.solsaro.util.AeSimpleSHA1;

import org.junit.Test;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

public class FirstLoginTest extends AppTestBase {

	/** A seeded teacher whom the server asks to change the password and who has no nickname. */
	private static final String NEW_TEACHER = "13800000003";
	/**
	 * Typed twice on the change screen, then used for the direct server login, which proves the
	 * change reached the server.
	 */
	private static final String NEW_PASSWORD = "autumn2026";

	@Test
	public void theForcedPasswordChangeAndTheNicknameLeadToTheMainScreen() throws Exception {
		launch();
		LoginActivity login = (LoginActivity) passGuide((GuidePagerActivity) nextScreen());
		typeLogin(login, NEW_TEACHER, PASSWORD);
		login.findViewById(R.id.login_b_login).performClick();

		LoginIngUpdatePasswordActivity change = (LoginIngUpdatePasswordActivity) nextScreen();
		View submit = change.findViewById(R.id.login_ing_update_password_submit);
		EditText first = (EditText) change.findViewById(R.id.login_ing_update_password_et_new);
		EditText second = (EditText) change.findViewById(R.id.login_ing_update_password_et_new_two);
		first.setText(NEW_PASSWORD);
		// The submit button depends on both fields. It is disabled with only one filled, disabled
		// when they differ by one character, and enabled only when they match.
		assertFalse(submit.isEnabled());
		second.setText(NEW_PASSWORD + "x");
		assertFalse(submit.isEnabled());
		second.setText(NEW_PASSWORD);
		assertTrue(submit.isEnabled());
		submit.performClick();

		LoginIngAddNickNameFragment nickname = (LoginIngAddNickNameFragment) nextScreen();
		// The change screen is already finishing when the nickname screen comes up.
		assertTrue(change.isFinishing());
		View done = nickname.findViewById(R.id.login_ing_add_nickname_submit);
		EditText name = (EditText) nickname.findViewById(R.id.login_ing_add_nickname_et);
		// Blank spaces count as no nickname, so the done button stays disabled.
		name.setText("  ");
		assertFalse(done.isEnabled());
		name.setText("孙老师");
		done.performClick();
		assertTrue(nextScreen() instanceof MainActivity);

		JsonObject me = serverLogin(NEW_TEACHER, NEW_PASSWORD);
		assertEquals("孙老师", me.get("nickname").getAsString());
		// The server reports the reset as the string True, so it is compared as text.
		assertEquals("True", me.get("hasResetPassword").getAsString());
		// the stored user row (read past greenDAO's cache of the entity)
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				Cursor c = BaseApplication.getDaoSession().getDatabase()
						.rawQuery("SELECT NICK_NAME FROM USER WHERE USER_ID = ?", new String[] {"t0003"});
				try {
					// An empty cursor gives false rather than an error, so the wait keeps polling
					// until the row exists. The cursor is closed on every poll.
					return c.moveToFirst() && "孙老师".equals(c.getString(0));
				} finally {
					c.close();
				}
			}
		});

		// started again, the teacher is taken straight to the main screen
		clearAppState();
		launch();
		// No guide or login screen comes first this time.
		assertTrue(nextScreen() instanceof MainActivity);
	}

	/** The server's own answer to a login with this pair (what it now holds for the account). */
	private JsonObject serverLogin(String mobile, String password) throws Exception {
		// Posts a form to the teacher login endpoint with the password hashed by AeSimpleSHA1, and
		// returns the parsed JSON answer.
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "v1/auth/login/teacher").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = c.getOutputStream();
		out.write(("username=" + mobile + "&password=" + AeSimpleSHA1.SHA1(password)).getBytes("UTF-8"));
		out.close();
		// Any status other than 200 fails here instead of failing later while parsing the body.
		assertEquals(200, c.getResponseCode());
		return new JsonParser().parse(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject();
	}
}
