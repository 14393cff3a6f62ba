package com.solsaro.ui.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solsaro.AppTestBase;
import com.solsaro.bean.WorkTime;
import com.solsaro.android.teacher2.activity.MainActivity;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.LauncherActivity;

import org.junit.Before;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * What the push and chat job tests share: a push delivered as the Getui SDK delivers it, its
 * notification and its tap, the screens the program starts, the texts a screen shows.
 */
public abstract class PushChatTestBase extends AppTestBase {

	/**
	 * Sends the passthrough push the way the Getui service does: a broadcast on
	 * com.igexin.sdk.action.&lt;the manifest's PUSH_APPID&gt; with action 10001 and the payload bytes
	 * (GTPushBean {type, title, content, body}).
	 */
	protected static void push(String type, String title, String content, String body) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		String appId = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
				.metaData.getString("PUSH_APPID");
		JsonObject payload = new JsonObject();
		payload.addProperty("type", type);
		payload.addProperty("title", title);
		payload.addProperty("content", content);
		payload.add("body", new JsonParser().parse(body));
		Intent intent = new Intent("com.igexin.sdk.action." + appId);
		intent.setPackage(app.getPackageName());
		intent.putExtra("action", 10001);
		intent.putExtra("payload", payload.toString().getBytes("UTF-8"));
		app.sendBroadcast(intent);
		idle();
	}

	/** A push is shown only within the no-disturb settings' working hours: these hold the hour now. */
	@Before
	public void workingHoursHoldTheHourNow() {
		workingHoursFrom(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) - 1);
	}

	/** Three working hours from the hour given, stored as the settings page stores them. */
	protected static void workingHoursFrom(int hour) {
		WorkTime hours = BaseApplication.getPersonSettings().getWorkingHour();
		hours.setFrom(hour + ":00");
		hours.setTo((hour + 3) + ":00");
		BaseApplication.updatePersonSettings();
	}

	protected static List<Notification> notifications() {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(nm).getAllNotifications();
	}

	protected static String titleOf(Notification n) {
		return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
	}

	/** The notification with this title (the newest when there are several). */
	protected static Notification notification(String title) {
		Notification found = null;
		for (Notification n : notifications()) {
			if (title.equals(titleOf(n)) && (found == null || n.when >= found.when)) {
				found = n;
			}
		}
		assertNotNull("no notification " + title, found);
		return found;
	}

	/**
	 * Taps the notification: its screen starts the launcher, which opens the main screen and then
	 * the pushed screen. Returns the pushed screen's intent, or null when the push has none.
	 */
	protected Intent tap(Notification n) throws Exception {
		n.contentIntent.send();
		Activity click = nextScreen();
		assertTrue(click instanceof PushClickActivity);
		assertTrue(click.isFinishing());
		assertTrue(nextScreen() instanceof LauncherActivity);
		// Robolectric hands out the screen started last first.
		Intent target = nextIntent();
		if (MainActivity.class.getName().equals(target.getComponent().getClassName())) {
			return null;
		}
		assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
		return target;
	}

	/** Builds the screen of the intent as Android would; the controller takes it on through its life. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> ActivityController<T> open(Intent intent) throws Exception {
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		idle();
		return controller;
	}

	/** The next screen the program starts, not started. */
	protected static Intent nextIntent() throws Exception {
		final Intent[] next = new Intent[1];
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	/** Waits until a view under the screen shows exactly this text. */
	protected static void waitForText(final Activity screen, final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// drawn as a frame draws it, so that lists make their rows
				drawScreen(screen);
				return find(screen.getWindow().getDecorView(), text) != null;
			}
		});
	}

	protected static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}
}
