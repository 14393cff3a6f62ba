/*
 * Checks, in a Robolectric run of the teacher app, that the logged-in teacher is signed into the
 * IM under her emname. It then checks that a restart with the login kept opens the main screen
 * with the same IM user and no new login. Finally, a connection conflict must show the conflict
 * toast, clear the login state and IM user, finish the main screen, and lead through the launcher
 * back to login.
 */
package com.easemob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.easemob.chat.EMChatManager;
import com.solsaro.android.teacher2.R;
import com.solsaro.android.teacher2.activity.MainActivity;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.LauncherActivity;
import com.solsaro.ui.login.LoginActivity;
import com.solsaro.ui.receiver.PushChatTestBase;
import com.solsaro.util.InitIM;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class ImConnectionTest extends PushChatTestBase {

	@Test
	public void theTeacherIsInTheImUnderHerEmnameAndALoginElsewhereLogsHerOut() throws Exception {
		loginAsTeacher();
		assertEquals("tt_t0001", BaseApplication.getLoginUser().getEmname());
		assertEquals("tt_t0001", EMChatManager.getInstance().getCurrentUser());

		// A new process, still logged in: the launcher opens the main screen and no login runs.
		clearAppState();
		// InitIM keeps a static mActivity, which is nulled by reflection so the second start
		// begins as a fresh process would.
		Field loginActivity = InitIM.class.getDeclaredField("mActivity");
		loginActivity.setAccessible(true);
		loginActivity.set(null, null);
		launch();
		MainActivity main = (MainActivity) nextScreen();
		assertEquals("tt_t0001", EMChatManager.getInstance().getCurrentUser());

		// Reports to the chat manager, as the IM server would, that the account has connected
		// elsewhere.
		EMChatManager.getInstance().connectionLost(EMError.CONNECTION_CONFLICT);
		idle();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_retrieve_connection_conflict),
				ShadowToast.getTextOfLatestToast());
		assertEquals("", BaseApplication.getIsLogin());
		assertNull(EMChatManager.getInstance().getCurrentUser());
		assertTrue(main.isFinishing());
		assertTrue(nextScreen() instanceof LauncherActivity);
		assertTrue(nextScreen() instanceof LoginActivity);
	}
}
