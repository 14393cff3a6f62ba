package com.solsaro.ui.friends;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.solsaro.AppTestBase;
import com.solsaro.android.teacher2.R;
import com.solsaro.android.teacher2.activity.MainActivity;
import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.ui.BaseApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** What the friends and groups job tests share: the way in, the shown texts, the IM server's part. */
public abstract class FriendsTestBase extends AppTestBase {

	/** Logs in and taps the message tab's title-bar icon, as a user opens the friend list. */
	protected ActivityFriendTree1 openFriendList() throws Exception {
		MainActivity main = loginAsTeacher();
		main.findViewById(R.id.image_right).performClick();
		return (ActivityFriendTree1) nextScreen();
	}

	/** The fragment the friend tree host shows. */
	@SuppressWarnings("unchecked")
	protected static <T extends Fragment> T shown(Activity host) {
		return (T) ((FragmentActivity) host).getSupportFragmentManager().findFragmentById(R.id.container_main);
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

	/** The view under root that shows exactly this text (fails when none does). */
	protected static View withText(View root, String text) {
		View v = find(root, text);
		if (v == null) {
			throw new AssertionError("no \"" + text + "\" in " + texts(root));
		}
		return v;
	}

	private static View find(View v, String text) {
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

	protected static void waitForText(final View root, final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return find(root, text) != null;
			}
		});
	}

	/** Taps the row of the list that shows this text, as a user taps a list row. */
	protected static void tapRow(android.widget.AdapterView<?> list, String text) {
		View row = rowOf(list, text);
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	/**
	 * Plays the IM server for a class or school chat: the school's server makes that group, with
	 * its kind and id as URL-encoded JSON in the description, and the member's device keeps it.
	 */
	protected static void imGroup(String emname, String name, String type, String id) throws Exception {
		java.lang.reflect.Constructor<EMGroup> c = EMGroup.class.getDeclaredConstructor(
				String.class, String.class, String.class, String.class);
		c.setAccessible(true);
		String desc = java.net.URLEncoder.encode("{\"_id\":\"" + id + "\",\"type\":\"" + type + "\"}", "UTF-8");
		EMGroupManager.getInstance().createOrUpdateLocalGroup(c.newInstance(emname, name, desc, "admin"));
	}

	/** The row (child) of the list that shows this text. */
	protected static View rowOf(ViewGroup list, String text) {
		View row = withText(list, text);
		while (row.getParent() != list) {
			row = (View) row.getParent();
		}
		return row;
	}

	/** The app's Dagger component: its getters reach the local database's helpers. */
	protected static TeacherComponent app() {
		return (TeacherComponent) BaseApplication.getInstance().getNetComponent();
	}

	/** Taps the confirm button of the confirm dialog shown last, after checking its question. */
	protected static void confirmDialog(String question) {
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertEquals(true, d.isShowing());
		withText(d.getWindow().getDecorView(), question);
		d.findViewById(R.id.btn_left).performClick();
	}
}
