/*
 * Sends two push payloads about the teacher's own post through the app's broadcast path and checks
 * what they change: the tab's unread badge count, the cached point balance and the stored
 * messages. Opening the badge lists both messages, marks every stored one read and hides the badge
 * again. Tapping a message then starts the post's detail screen with the post's id.
 */
package com.solsaro.ui.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.solsaro.android.teacher2.R;
import com.solsaro.dao.parent.CircleNewMessage;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.sns.ActivitySnsTree2;

import org.json.JSONObject;
import org.junit.Test;

public class CirclePushMessagesTest extends CircleTestBase {

	@Test
	public void pushesAboutOnesPostsAreCountedOnTheBadgeAndListed() throws Exception {
		openCircleTab();
		View badge = tab.getView().findViewById(R.id.x_view_left_number_number);
		// The badge's parent is the view whose visibility is checked. It starts hidden because no
		// message has arrived yet.
		assertEquals(View.GONE, ((View) badge.getParent()).getVisibility());
		String mine = postOnServer("我的动态");

		push("Circle.Comments.New", new JSONObject().put("_id", mine).put("personId", "t0002")
				.put("nickname", "李老师").put("comment", "拍得真好").put("type", "Comment"));
		push("Circle.Points.New", new JSONObject().put("_id", mine).put("personId", "t0002")
				.put("nickname", "李老师").put("comment", "送了5朵红花").put("type", "Points").put("number", 5));
		// One comment push and one points push make the count 2. While the badge shows, the plain
		// left icon is hidden.
		assertEquals("2", text(tab.getView(), R.id.x_view_left_number_number));
		assertEquals(View.GONE, tab.getView().findViewById(R.id.image_left_icon).getVisibility());
		// The 20 the teacher starts with plus the 5 in the points push gives 25.
		assertEquals(25, (int) BaseApplication.getLoginUser().getPoint());

		// the badge opens the messages; they are read now
		tab.getView().findViewById(R.id.image_left).performClick();
		ActivitySnsTree2 messages = (ActivitySnsTree2) nextScreen();
		ListView list = (ListView) messages.findViewById(R.id.circle_my_list_lv);
		// Footer views are subtracted so that only message rows are counted.
		assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("李老师", text(first, R.id.view_sns_my_message_info_nickname));
		assertTrue(text(list.getAdapter().getView(1, null, list), R.id.view_sns_my_message_info_text).length() > 0);
		// Every stored message must be read once the list has been opened.
		for (CircleNewMessage m : BaseApplication.getDaoSession().getCircleNewMessageDao().loadAll()) {
			assertTrue(m.getIsRead());
		}
		assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.image_left_icon).getVisibility());
		assertEquals(View.GONE, ((View) badge.getParent()).getVisibility());

		// a message opens its post
		list.performItemClick(first, 0, 0);
		Intent detail = nextIntent();
		assertEquals(ActivitySnsTree2.class.getName(), detail.getComponent().getClassName());
		assertEquals(mine, detail.getStringExtra(CircleDetailFragment.CRICLE_INFO_ID));
	}

	/** What the push service hands the app: its passthrough broadcast with the payload. */
	private static void push(String type, JSONObject body) throws Exception {
		// The payload's type selects how the app handles it. It travels as UTF-8 bytes beside the
		// push action code, and idle lets the receiver run before the caller asserts.
		JSONObject payload = new JSONObject().put("type", type).put("title", "蕃茄圈").put("content", "新消息").put("body", body);
		BaseApplication.getInstance().sendBroadcast(new Intent("com.igexin.sdk.action.PUSH_APPID_PLACEHOLDER")
				.putExtra("action", 10001).putExtra("payload", payload.toString().getBytes("UTF-8")));
		idle();
	}
}
