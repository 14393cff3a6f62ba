package com.solsaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;

import com.solsaro.android.teacher2.R;
import com.solsaro.android.teacher2.activity.MainActivity;
import com.solsaro.stubserver.StubServer;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.GuidePagerActivity;
import com.solsaro.ui.login.LoginActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * Harness of the job tests: the stand-in server on 8765 with its seed data for each test, the
 * app's static login state cleared (a new process), and the program's own start path: the
 * manifest's launcher activity, then each screen the program starts, built as Android would.
 * Robolectric's main looper is paused: waitFor idles it while Volley's threads work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/** A seeded teacher (stubs/server/seed.json) */
	public static final String TEACHER_MOBILE = "13800000001";
	public static final String PASSWORD = "123456";

	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start(StubServer.DEFAULT_PORT);
		clearAppState();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The statics a new process starts without (the stored preferences and database stay). */
	protected static void clearAppState() {
		BaseApplication.setUserId(null);
		BaseApplication.setUserToken(null);
		BaseApplication.setIsLogin(null);
		BaseApplication.setLoginUser(null);
		BaseApplication.setPersonSettings(null);
		BaseApplication.setNotNoifySettings(null);
		BaseApplication.setDaoMaster(null);
		BaseApplication.setDaoSession(null);
	}

	/** Starts the manifest's MAIN/LAUNCHER activity. */
	protected Activity launch() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertNotNull("no MAIN/LAUNCHER activity", intent);
		return start(intent);
	}

	/** Waits for the next screen the program starts and starts it. */
	protected Activity nextScreen() throws Exception {
		final Intent[] next = new Intent[1];
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return start(next[0]);
	}

	private Activity start(Intent intent) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		idle();
		return activity;
	}

	/** Pages to the guide's last page and taps its button; returns the screen it opens. */
	protected Activity passGuide(GuidePagerActivity guide) throws Exception {
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_pager);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		guide.findViewById(R.id.guide_btn_start).performClick();
		return nextScreen();
	}

	protected void typeLogin(LoginActivity login, String mobile, String password) {
		((EditText) login.findViewById(R.id.login_et_phone)).setText(mobile);
		((EditText) login.findViewById(R.id.login_et_password)).setText(password);
	}

	/** First start as a user does it: launcher, guide (first time), login as the seeded teacher. */
	protected MainActivity loginAsTeacher() throws Exception {
		launch();
		Activity screen = nextScreen();
		if (screen instanceof GuidePagerActivity) {
			screen = passGuide((GuidePagerActivity) screen);
		}
		typeLogin((LoginActivity) screen, TEACHER_MOBILE, PASSWORD);
		screen.findViewById(R.id.login_b_login).performClick();
		return (MainActivity) nextScreen();
	}

	/**
	 * Lays the screen out at the display's size and draws it, as a frame does: views that move
	 * while drawn (the drawer) move on. Robolectric itself draws no frames.
	 */
	protected static Bitmap drawScreen(Activity activity) {
		View view = activity.getWindow().getDecorView();
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		view.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, dm.widthPixels, dm.heightPixels);
		Bitmap bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** Hands the result the started screen set back to the screen that started it for a result. */
	protected static void returnResult(Activity from, Activity started) {
		shadowOf(from).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
		idle();
	}

	/** Calls the stand-in server as the logged-in user ("{id}" = the user's id); returns its answer. */
	protected String serverCall(String method, String path, JSONObject body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl()
				+ path.replace("{id}", BaseApplication.getUserId_2())).openConnection();
		c.setRequestMethod(method);
		c.setRequestProperty("Authorization", "Bearer " + BaseApplication.getUserToken());
		if (body != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/json");
			OutputStream out = c.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
		}
		assertEquals(200, c.getResponseCode());
		InputStream in = c.getInputStream();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			b.write(buf, 0, n);
		}
		in.close();
		return b.toString("UTF-8");
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Idles the main looper until the condition holds (at most 15 s). A condition that meets
	 * the absence of what it looks for (a NullPointerException) answers "not yet".
	 */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		NullPointerException absent = null;
		while (true) {
			idle();
			try {
				if (condition.call()) {
					return;
				}
			} catch (NullPointerException e) {
				absent = e;
			}
			if (System.currentTimeMillis() > end) {
				throw (AssertionError) new AssertionError("timed out waiting").initCause(absent);
			}
			Thread.sleep(10);
		}
	}
}
