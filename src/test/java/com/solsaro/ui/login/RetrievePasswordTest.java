/*
 * Walks the three-step password retrieval from the login screen: a mobile number, the code the
 * server sent, then the new password twice. Each step is a fragment in its host's container, read
 * through shown. Codes are compared with the one the server currently holds for the number. The
 * resend delay is waited out on Robolectric's main looper. At the end, the test logs in to show
 * that the old password fails and the new one works.
 */
package com.solsaro.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solsaro.AppTestBase;
import com.solsaro.android.teacher2.R;
import com.solsaro.android.teacher2.activity.MainActivity;
import com.solsaro.ui.GuidePagerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

public class RetrievePasswordTest extends AppTestBase {

	private static final String NEW_PASSWORD = "spring2026";

	@Test
	public void theThreeStepsSetANewPasswordThatLogsInWhileTheOldOneFails() throws Exception {
		launch();
		LoginActivity login = (LoginActivity) passGuide((GuidePagerActivity) nextScreen());
		login.findViewById(R.id.login_tv_auth).performClick();

		// step 1: the mobile
		Activity step = nextScreen();
		assertTrue(shown(step) instanceof LoginRetrievePassword1Fragment);
		View next = step.findViewById(R.id.login_retrieve_password_b_submit);
		// Ten digits leave next disabled, and the full number enables it.
		type(step, R.id.login_retrieve_password_et_phone, "1380000000");
		assertFalse(next.isEnabled());
		type(step, R.id.login_retrieve_password_et_phone, TEACHER_MOBILE);
		next.performClick();

		// step 2: the code the server sent, which may be sent again once the wait is over
		step = nextScreen();
		assertTrue(shown(step) instanceof LoginRetrievePassword2Fragment);
		String firstCode = server.verifyCodeFor(TEACHER_MOBILE);
		View resend = step.findViewById(R.id.login_retrieve_password_et_new_send);
		TextView resendText = (TextView) step.findViewById(R.id.login_retrieve_password_tv_new_send);
		assertFalse(resend.isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertFalse(resend.isEnabled());
		// The resend is still locked after 30 seconds and open after 31 more (61 in all), so the
		// lock ends somewhere between those two times.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertTrue(resend.isEnabled());
		// Once the countdown ends, the button's text returns to its resource string.
		assertEquals(step.getString(R.string.login_retrieve_password_new_send), resendText.getText().toString());
		resend.performClick();
		toast("验证码已重新发送");
		// A resend locks the button again for a new countdown.
		assertFalse(resend.isEnabled());

		// The first code no longer passes after the resend. The server's newest code is fetched
		// for the second try.
		type(step, R.id.login_retrieve_password_et_code, firstCode);
		step.findViewById(R.id.login_retrieve_password_b_submit_code).performClick();
		toast("验证码错误");
		type(step, R.id.login_retrieve_password_et_code, server.verifyCodeFor(TEACHER_MOBILE));
		step.findViewById(R.id.login_retrieve_password_b_submit_code).performClick();

		// step 3: the new password, twice
		step = nextScreen();
		assertTrue(shown(step) instanceof LoginRetrievePassword3Fragment);
		type(step, R.id.login_retrieve_password_et_new, NEW_PASSWORD);
		type(step, R.id.login_retrieve_password_et_new_two, NEW_PASSWORD);
		step.findViewById(R.id.login_retrieve_password_b_new_submit).performClick();
		login = (LoginActivity) nextScreen();
		// The retrieval host finishes as the login screen opens.
		assertTrue(step.isFinishing());

		typeLogin(login, TEACHER_MOBILE, PASSWORD);
		login.findViewById(R.id.login_b_login).performClick();
		// The old password is refused.
		toast("手机号或密码错误");
		typeLogin(login, TEACHER_MOBILE, NEW_PASSWORD);
		login.findViewById(R.id.login_b_login).performClick();
		assertTrue(nextScreen() instanceof MainActivity);
	}

	private static Object shown(Activity host) {
		// The fragment in the host's container_main slot, or null when none is there.
		return ((FragmentActivity) host).getSupportFragmentManager().findFragmentById(R.id.container_main);
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Waits for this toast (a newer one than those shown before). */
	private static void toast(final String text) throws Exception {
		// The count is taken before waiting so that a toast with the same text from an earlier
		// step cannot satisfy the wait.
		final int before = ShadowToast.shownToastCount();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowToast.shownToastCount() > before;
			}
		});
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}
}
