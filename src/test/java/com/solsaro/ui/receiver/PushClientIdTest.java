package com.solsaro.ui.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.solsaro.AppTestBase;
import com.solsaro.android.teacher2.activity.MainActivity;
import com.solsaro.stubserver.StubServer;
import com.solsaro.util.PushAction;
import com.solsaro.util.SpTool;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

public class PushClientIdTest extends AppTestBase {

	@Test
	public void theIdIsSentAfterLoginAndOnARestartTheRememberedIdIsNotSentAgain() throws Exception {
		// A new process: the id PushAction remembers comes from the device's storage only.
		PushAction.getInstance().setmClientid(null);
		loginAsTeacher();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				// kept on the server, and by the app once the answer came back
				return serverTeacher().has("gtClientId") && SpTool.getInstance().get("TT_PUSH_ID", null) != null;
			}
		});
		String id = PushManager.getInstance().getClientid(RuntimeEnvironment.getApplication());
		assertNotNull(id);
		assertEquals(id, serverTeacher().get("gtClientId").getAsString());
		assertEquals(id, SpTool.getInstance().get("TT_PUSH_ID", null));
		assertTrue(PushManager.getInstance().isPushTurnedOn(RuntimeEnvironment.getApplication()));

		// The server's copy is marked; a start that sent the id again would overwrite the mark.
		serverTeacher().addProperty("gtClientId", "kept");
		clearAppState();
		PushAction.getInstance().setmClientid(null);
		launch();
		assertTrue(nextScreen() instanceof MainActivity);
		long end = System.currentTimeMillis() + 1500;
		while (System.currentTimeMillis() < end) {
			idle();
			Thread.sleep(20);
		}
		assertEquals("kept", serverTeacher().get("gtClientId").getAsString());
		assertEquals(id, PushAction.getInstance().getmClientid());

		// An id other than the remembered one is sent.
		clearAppState();
		PushAction.getInstance().setmClientid("an-earlier-id");
		PushAction.getInstance().setmClientid(null);
		launch();
		assertTrue(nextScreen() instanceof MainActivity);
		waitFor(() -> id.equals(serverTeacher().get("gtClientId").getAsString())
				&& id.equals(SpTool.getInstance().get("TT_PUSH_ID", null)));
	}

	/** The seeded teacher t0001 as the stand-in server keeps it. */
	private JsonObject serverTeacher() throws Exception {
		Field store = StubServer.class.getDeclaredField("store");
		store.setAccessible(true);
		Object st = store.get(server);
		Method person = st.getClass().getDeclaredMethod("person", String.class);
		person.setAccessible(true);
		synchronized (st) {
			return (JsonObject) person.invoke(st, "t0001");
		}
	}
}
