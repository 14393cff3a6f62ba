/*
 * Opens one kid's detail from the class grid and checks the profile rows and the single parent
 * listed. Tapping the parent's phone icon must produce a dial intent for that parent's number.
 * Tapping the message icon must start ChatActivity with the parent's chat name, user id and title.
 */
package com.solsaro.android.teacher2.activity.work;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.solsaro.android.teacher2.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ChildDetailTest extends KlassTabTestBase {

	@Test
	public void aKidsDetailShowsTheParentsToCallOrChatWith() throws Exception {
		TabFragmentKlass tab = openKlassTab();
		tapItem(((PullToRefreshHeaderGridView) tab.getView().findViewById(R.id.work_gridview)).getRefreshableView(),
				R.id.tv_name, "张小明");
		Activity screen = nextScreen();
		View page = shown(screen).getView();
		final ListView parents = (ListView) page.findViewById(R.id.lv_parent);
		// The parent list is filled after an asynchronous load, so the test waits until its
		// adapter exists and holds exactly one row.
		waitFor(() -> parents.getAdapter() != null && parents.getAdapter().getCount() == 1);
		assertEquals("张小明", text(page, R.id.tv_name));
		assertEquals("明明", row(page, R.id.ll_nickname));
		Calendar dob = Calendar.getInstance();
		// The expected birth date is today minus five years and two months. For example,
		// 2025-12-10 becomes 2020-10-10, formatted as yyyy-MM-dd.
		dob.add(Calendar.YEAR, -5);
		dob.add(Calendar.MONTH, -2);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(dob.getTime()), row(page, R.id.ll_birth));
		assertEquals("13900000001", row(page, R.id.ll_mobile));
		assertEquals("花生", row(page, R.id.ll_allergy));
		assertEquals("画画", row(page, R.id.ll_hobby));
		View parent = parents.getAdapter().getView(0, null, parents);
		assertEquals("张丽", text(parent, R.id.tv_name));
		assertEquals("妈妈", text(parent, R.id.tv_relation));

		parent.findViewById(R.id.iv_mobile).performClick();
		// Robolectric records the started intent instead of opening a dialer, so the action and
		// tel: URI can be read back.
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13900000001", dial.getDataString());

		parent.findViewById(R.id.iv_msg).performClick();
		Activity chat = nextScreen();
		assertEquals(ChatActivity.class, chat.getClass());
		// The chat name is the parent's id p0001 with tt_ in front of it, while userId carries the
		// bare id.
		assertEquals("tt_p0001", chat.getIntent().getStringExtra("emname"));
		assertEquals("p0001", chat.getIntent().getStringExtra("userId"));
		assertEquals("小明妈妈", text(chat.getWindow().getDecorView(), R.id.chat_tv_title));
	}

	/**
	 * Each profile row is a layout that holds its value in tv_txt2, looked up under that row's id.
	 */
	private static String row(View page, int rowId) {
		return text(page.findViewById(rowId), R.id.tv_txt2);
	}
}
