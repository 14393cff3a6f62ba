package com.solsaro.ui.circle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solsaro.AppTestBase;
import com.solsaro.android.teacher2.R;
import com.solsaro.android.teacher2.activity.MainActivity;
import com.solsaro.ui.BaseApplication;
import com.solsaro.util.MainMenuRedDotUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

/** What the circle job tests share: the way into the circle tab, its rows, the server's view. */
public abstract class CircleTestBase extends AppTestBase {

	/** The seeded post of the second teacher (stubs/server/seed.json) and its one comment. */
	protected static final String SEED_POST = "今天小一班的孩子们在户外认识了好多种树叶。";
	protected static final String SEED_COMMENT = "明明回家一直在讲树叶！";

	protected MainActivity main;
	protected TabFragmentCirclesList tab;

	/** Logs in as the seeded teacher and taps the circle tab; returns the feed once it shows a post. */
	protected CirclesListFragment openCircleTab() throws Exception {
		main = loginAsTeacher();
		main.findViewById(R.id.tab_sns).performClick();
		idle();
		tab = (TabFragmentCirclesList) MainMenuRedDotUtil.getVisibleFragment(main.getSupportFragmentManager());
		final CirclesListFragment feed = (CirclesListFragment) tab.getChildFragmentManager().findFragmentById(R.id.circles_list_container);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return feedList(feed).getAdapter().getCount() > feedList(feed).getHeaderViewsCount();
			}
		});
		return feed;
	}

	protected static PullToRefreshListView pull(CirclesListFragment feed) {
		return (PullToRefreshListView) feed.getView().findViewById(R.id.sns_listview);
	}

	protected static ListView feedList(CirclesListFragment feed) {
		return pull(feed).getRefreshableView();
	}

	/** The number of posts the feed shows (the header views left out). */
	protected static int postCount(CirclesListFragment feed) {
		return feedList(feed).getAdapter().getCount() - feedList(feed).getHeaderViewsCount();
	}

	/** The feed's row of the post with this text, bound as the list binds it. */
	protected static View row(CirclesListFragment feed, String text) {
		ListView lv = feedList(feed);
		for (int i = lv.getHeaderViewsCount(); i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			if (text.equals(((TextView) row.findViewById(R.id.cricle_textview_text)).getText().toString())) {
				return row;
			}
		}
		return null;
	}

	/** Waits until the feed shows (or no longer shows) the post with this text; returns its row. */
	protected static View waitForRow(final CirclesListFragment feed, final String text, final boolean shown) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return (row(feed, text) != null) == shown;
			}
		});
		return row(feed, text);
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Puts n pictures (PNG files, each its own colour) in the phone's media store; returns their paths. */
	protected static List<String> phonePictures(int n) throws Exception {
		PICTURES.clear();
		for (int i = 0; i < n; i++) {
			File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picture" + i + ".png");
			BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
			image.setRGB(i, i, 0xFF3366 + i);
			ImageIO.write(image, "png", file);
			PICTURES.add(file.getAbsolutePath());
		}
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		return PICTURES;
	}

	private static final List<String> PICTURES = new ArrayList<String>();

	/** The phone's media store: the pictures phonePictures made. */
	public static class MediaStoreProvider extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
			for (String path : PICTURES) {
				cursor.addRow(new Object[]{path});
			}
			return cursor;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	/** Taps the left (confirm) button of the confirmation dialog now showing, checking its question. */
	protected static void confirm(String question) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(question, ((TextView) dialog.findViewById(R.id.tv_tip_2)).getText().toString());
		dialog.findViewById(R.id.btn_left).performClick();
	}

	/** Hands the result the started activity set back to the activity that started it for a result. */
	protected static void returnResult(Activity from, Activity started) {
		shadowOf(from).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
		idle();
	}

	/** The next activity the program starts, left unbuilt. */
	protected static Intent nextIntent() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Calls the stand-in server as the logged-in user ("{id}" = the user's id); returns the answer. */
	protected String serverCall(String method, String path, JSONObject body) throws Exception {
		return serverCallAs(BaseApplication.getUserId_2(), BaseApplication.getUserToken(), method, path, body);
	}

	/** The same, as the user with this id and login token. */
	protected String serverCallAs(String userId, String token, String method, String path, JSONObject body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path.replace("{id}", userId)).openConnection();
		c.setRequestMethod(method);
		c.setRequestProperty("Authorization", "Bearer " + token);
		if (body != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/json");
			OutputStream out = c.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
		}
		assertEquals(200, c.getResponseCode());
		return new String(fetch(c.getInputStream()), "UTF-8");
	}

	/** All of the stream's bytes (it is closed). */
	protected static byte[] fetch(InputStream in) throws Exception {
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

	/** Posts a shared web page (the server's banner page, its logo as picture) with a memo; returns its id. */
	protected String postSharedPage(String title, String memo) throws Exception {
		JSONObject body = new JSONObject().put("type", "Share").put("content", new JSONObject()
				.put("title", title).put("link", server.baseUrl() + "web/banner/1").put("memo", memo)
				.put("images", new JSONArray().put(new JSONObject().put("url", server.baseUrl() + "web/logo.png"))));
		return new JSONObject(serverCall("POST", "v1/person/{id}/circle", body))
				.getJSONObject("data").getJSONObject("circle").getString("_id");
	}

	/** Posts a text circle as the logged-in user, straight to the server; returns its id. */
	protected String postOnServer(String text) throws Exception {
		JSONObject body = new JSONObject().put("type", "Image")
				.put("content", new JSONObject().put("text", text));
		return new JSONObject(serverCall("POST", "v1/person/{id}/circle", body))
				.getJSONObject("data").getJSONObject("circle").getString("_id");
	}
}
