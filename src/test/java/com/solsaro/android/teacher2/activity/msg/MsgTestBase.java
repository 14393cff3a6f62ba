package com.solsaro.android.teacher2.activity.msg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solsaro.android.teacher2.R;
import com.solsaro.ui.circle.CircleTestBase;
import com.solsaro.ui.gallery.MediaAddActivity;
import com.solsaro.ui.gallery.MediaShowActivity;
import com.solsaro.util.MainMenuRedDotUtil;
import com.solsaro.util.RadioRecord;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * What the message tab's job tests share (the circle tests' harness gives the phone's pictures,
 * results handed back, confirm dialogs and the server as the logged-in teacher): the way in from
 * the message tab, pushes as the Getui SDK delivers them, the other users of the stand-in server,
 * and the form steps (classes, pictures, voice).
 */
public abstract class MsgTestBase extends CircleTestBase {

	/** Logs in as the seeded teacher; returns the message tab's view. */
	protected View openMessageTab() throws Exception {
		main = loginAsTeacher();
		return MainMenuRedDotUtil.getVisibleFragment(main.getSupportFragmentManager()).getView();
	}

	/** Taps a row of the message tab; returns the list screen it opens, started and shown. */
	protected ActivityController<ActivityTree1> openList(View tab, int rowId) throws Exception {
		tab.findViewById(rowId).performClick();
		coverMain();
		ActivityController<ActivityTree1> list = open(nextIntent());
		waitForLoad(list.get());
		return list;
	}

	/** Builds the screen of the intent as Android would; the controller takes it on through its life. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> ActivityController<T> open(Intent intent) throws Exception {
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		idle();
		return controller;
	}

	/**
	 * The user goes back from the screen to the main screen, as Android orders it: the screen
	 * pauses, the main screen (stopped while covered) starts again, then the screen goes.
	 */
	protected void leave(ActivityController<? extends Activity> screen) {
		screen.get().findViewById(R.id.iv_left).performClick();
		screen.pause();
		Instrumentation android = new Instrumentation();
		android.callActivityOnRestart(main);
		android.callActivityOnStart(main);
		android.callActivityOnResume(main);
		screen.stop().destroy();
		idle();
	}

	/** Covers the main screen with the next one, as Android does (main pauses and stops). */
	protected void coverMain() {
		Instrumentation android = new Instrumentation();
		android.callActivityOnPause(main);
		android.callActivityOnStop(main);
	}

	/** Waits until a list screen's load ended (its progress bar is gone). */
	protected static void waitForLoad(final Activity screen) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				View progress = screen.findViewById(R.id.progressBar);
				return progress == null || progress.getVisibility() != View.VISIBLE;
			}
		});
	}

	protected static void waitForFinish(final Activity screen) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return screen.isFinishing();
			}
		});
	}

	/** The fragment a host screen shows. */
	@SuppressWarnings("unchecked")
	protected static <T extends Fragment> T shown(Activity host) {
		return (T) ((FragmentActivity) host).getSupportFragmentManager().findFragmentById(R.id.container_main);
	}

	protected static ListView listOf(Activity screen) {
		return ((PullToRefreshListView) screen.findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	protected static PullToRefreshListView pullOf(Activity screen) {
		return (PullToRefreshListView) screen.findViewById(R.id.pull_refresh_list);
	}

	/** The list's rows (its header rows left out), each bound as the list binds it. */
	protected static List<View> rows(ListView list) {
		List<View> rows = new ArrayList<View>();
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
			rows.add(list.getAdapter().getView(i, null, list));
		}
		return rows;
	}

	/** Taps the row shown at this place of the list (0 = the first row under the header). */
	protected static void tapRow(ListView list, int row) {
		int position = list.getHeaderViewsCount() + row;
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** The place of the first row that shows this text (fails when none does). */
	protected static int rowWith(ListView list, String text) {
		List<View> rows = rows(list);
		for (int i = 0; i < rows.size(); i++) {
			if (texts(rows.get(i)).contains(text)) {
				return i;
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	protected static String textOf(Activity screen, int id) {
		return textOf(screen.getWindow().getDecorView(), id);
	}

	protected static String textOf(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Every visible text under the view, in layout order. */
	protected static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		collect(v, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			out.add(((TextView) v).getText().toString());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** Taps the "+" of the notice list and the menu item at this place; returns the form. */
	protected Activity openForm(Activity list, int item) throws Exception {
		list.findViewById(R.id.iv_right).performClick();
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((ViewGroup) menu).getChildAt(item).performClick();
		return nextScreen();
	}

	/** Taps the edit icon of a detail page and a button of its dialog; returns what it shows next. */
	protected static void editDialog(Activity page, int buttonId) {
		page.findViewById(R.id.view_right).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(buttonId).performClick();
	}

	/** Picks classes in the form's class dialog (rows as the dialog lists them) and closes it. */
	protected static void pickClasses(Activity form, int... rows) {
		form.findViewById(R.id.sp_group).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = (ListView) dialog.findViewById(R.id.lv_group);
		for (int row : rows) {
			list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		}
		dialog.findViewById(R.id.ll_content).performClick();
	}

	/**
	 * Adds phone pictures (places in the phone's grid) through the form's picture button; returns
	 * the picture screen it went through.
	 */
	protected MediaAddActivity pickPictures(Activity form, int... places) throws Exception {
		form.findViewById(R.id.ib_pic).performClick();
		MediaAddActivity add = (MediaAddActivity) nextScreen();
		// the add tile follows the pictures already chosen
		GridView chosen = (GridView) add.findViewById(R.id.media_add_gv);
		int addTile = chosen.getAdapter().getCount() - 1;
		chosen.performItemClick(null, addTile, addTile);
		MediaShowActivity phone = (MediaShowActivity) nextScreen();
		GridView grid = (GridView) phone.findViewById(R.id.media_show_gv);
		for (int place : places) {
			grid.performItemClick(null, place, place);
		}
		phone.findViewById(R.id.media_show_btn_done).performClick();
		returnResult(add, phone);
		add.findViewById(R.id.media_add_btn_done).performClick();
		returnResult(form, add);
		return add;
	}

	/**
	 * Records a voice note of a second through the form's voice button; the microphone's part
	 * (the recorder writes the file) is played by the test. Returns the recorded bytes.
	 */
	protected static byte[] recordVoice(Activity form) throws Exception {
		form.findViewById(R.id.ib_audio).performClick();
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		pop.findViewById(R.id.pop_record_btn_record).performClick();
		assertEquals(RadioRecord.STATE_RECORDING, RadioRecord.getInstance().getState());
		Field path = RadioRecord.class.getDeclaredField("mCurrentFilePath");
		path.setAccessible(true);
		byte[] voice = "voice of the teacher".getBytes("UTF-8");
		OutputStream out = new FileOutputStream((String) path.get(RadioRecord.getInstance()));
		out.write(voice);
		out.close();
		Thread.sleep(1100);
		pop.findViewById(R.id.pop_record_btn_record).performClick();
		pop.findViewById(R.id.pop_record_btn_confirm).performClick();
		return voice;
	}

	/**
	 * Sends the passthrough push the way the Getui service does: a broadcast on
	 * com.igexin.sdk.action.&lt;the manifest's PUSH_APPID&gt; with action 10001 and the payload.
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

	/** The notices the stand-in server lists for the logged-in teacher, newest first. */
	protected JSONArray serverNotices() throws Exception {
		return new JSONArray(serverCall("GET", "v3/person/{id}/notice?size=50", null));
	}

	/** Another seeded user (password 123456) calls the stand-in server; returns its answer. */
	protected String callAs(String mobile, String role, String method, String path, String body) throws Exception {
		String login = call("POST", "v1/auth/login/" + role, null,
				new JSONObject().put("username", mobile).put("password", "7c4a8d09ca3762af61e59520943dc26494f8941b").toString());
		return call(method, path, new JSONObject(login).getString("token"), body);
	}

	private String call(String method, String path, String token, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
		c.setRequestMethod(method);
		if (token != null) {
			c.setRequestProperty("Authorization", "Bearer " + token);
		}
		if (body != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/json");
			OutputStream out = c.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
		}
		assertEquals(200, c.getResponseCode());
		return read(c.getInputStream());
	}

	/**
	 * Puts a file on the upload host as the teacher's phone does (Qiniu form upload with the
	 * school's upload token); returns the address it is served at.
	 */
	protected String upload(String key, byte[] data) throws Exception {
		String token = new JSONObject(callAs("13800000001", "teacher", "GET", "v1/app/cdntoken", null)).getString("token");
		String boundary = "----upload";
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"token\"\r\n\r\n" + token + "\r\n"
				+ "--" + boundary + "\r\nContent-Disposition: form-data; name=\"key\"\r\n\r\n" + key + "\r\n"
				+ "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + key + "\"\r\n"
				+ "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
		body.write(data);
		body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
		HttpURLConnection c = (HttpURLConnection) new URL(server.uploadUrl()).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		OutputStream out = c.getOutputStream();
		out.write(body.toByteArray());
		out.close();
		assertEquals(200, c.getResponseCode());
		read(c.getInputStream());
		return server.baseUrl() + "files/" + key;
	}

	protected static byte[] fetch(String url) throws Exception {
		return readBytes(new URL(url).openStream());
	}

	private static String read(InputStream in) throws Exception {
		return new String(readBytes(in), "UTF-8");
	}

	private static byte[] readBytes(InputStream in) throws Exception {
		try {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				b.write(buf, 0, n);
			}
			return b.toByteArray();
		} finally {
			in.close();
		}
	}
}
