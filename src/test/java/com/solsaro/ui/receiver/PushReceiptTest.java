/*
 * Pushes each message kind to a logged-in teacher's main screen and checks three effects for each.
 * It checks the red dot on the matching tab or the kind's prompt inside the message tab, one
 * system notification per pushed kind, and the rows kept in the SystemPushMessage and
 * CircleNewMessage tables. The message and circle tab views are captured once and read again
 * later, so later assertions see those same views changed in place. A push with empty content is
 * sent last, so it can be checked against the notifications and rows left by the earlier pushes.
 */
package com.solsaro.ui.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsaro.android.teacher2.R;
import com.solsaro.android.teacher2.activity.MainActivity;
import com.solsaro.dao.parent.CircleNewMessage;
import com.solsaro.dao.parent.SystemPushMessage;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.views.BadgeView;
import com.solsaro.util.MainMenuRedDotUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PushReceiptTest extends PushChatTestBase {

	@Test
	public void eachKindIsStoredNotifiedDottedOnItsTabAndRefreshesOpenScreens() throws Exception {
		MainActivity main = loginAsTeacher();
		// The message tab is the fragment visible right after login; its root view is kept so its
		// prompts can still be read after switching to the circle tab.
		View msgTab = MainMenuRedDotUtil.getVisibleFragment(main.getSupportFragmentManager()).getView();
		main.findViewById(R.id.tab_sns).performClick();
		idle();
		View snsTab = MainMenuRedDotUtil.getVisibleFragment(main.getSupportFragmentManager()).getView();
		assertFalse(badge(main, R.id.tab_msg).isShown());
		assertFalse(msgTab.findViewById(R.id.msg_table_tv_notice_prompt).isShown());
		// With no dot or prompt shown before any push, each later visible state can only come from
		// a push.
		assertFalse(snsTab.findViewById(R.id.x_view_left_number_number).isShown());

		push("OA.Notice.New", "新通知", "元旦联欢会通知", "{\"_id\":\"n0001\",\"type\":\"Notice\"}");
		assertTrue(badge(main, R.id.tab_msg).isShown());
		assertEquals(View.VISIBLE, msgTab.findViewById(R.id.msg_table_tv_notice_prompt).getVisibility());
		// Only the notice prompt turns on; the activity prompt stays GONE until its own kind
		// arrives, so each prompt follows one type.
		assertEquals(View.GONE, msgTab.findViewById(R.id.msg_table_tv_activity_prompt).getVisibility());
		push("OA.Event.New", "新活动", "亲子运动会报名", "{\"_id\":\"n0002\"}");
		assertEquals(View.VISIBLE, msgTab.findViewById(R.id.msg_table_tv_activity_prompt).getVisibility());
		push("OA.Request.New", "新请假", "刘小红请病假", "{\"_id\":\"r0001\"}");
		assertEquals(View.VISIBLE, msgTab.findViewById(R.id.msg_table_tv_request_prompt).getVisibility());
		// The class tab's dot stays off through the three OA pushes, and only System.Klass.New
		// turns it on.
		assertFalse(badge(main, R.id.tab_ss).isShown());
		push("System.Klass.New", "班级", "班级有新内容", "{}");
		assertTrue(badge(main, R.id.tab_ss).isShown());
		push("Circle.Comments.New", "新评论", "李老师评论了你", "{\"_id\":\"s0001\",\"personId\":\"t0002\","
				+ "\"nickname\":\"李老师\",\"comment\":\"真棒\",\"type\":\"Comment\",\"number\":0}");
		// The circle count reads "1" after one comment, even though the payload carries
		// "number":0.
		assertEquals("1", ((TextView) snsTab.findViewById(R.id.x_view_left_number_number)).getText().toString());
		assertTrue(snsTab.findViewById(R.id.x_view_left_number_number).isShown());
		// A push without content is not the user's: nothing is kept or shown.
		push("OA.Notice.New", "新通知", "", "{\"_id\":\"n0003\"}");

		List<String> titles = new ArrayList<String>();
		for (Notification n : notifications()) {
			titles.add(titleOf(n));
		}
		// Notifications come in no fixed order, so both lists are sorted first; the five titles
		// leave out the empty-content push, whose "新通知" would otherwise appear twice.
		Collections.sort(titles);
		List<String> expected = Arrays.asList("新通知", "新活动", "新请假", "班级", "新评论");
		Collections.sort(expected);
		assertEquals(expected, titles);

		List<String> stored = new ArrayList<String>();
		for (SystemPushMessage m : BaseApplication.getDaoSession().getSystemPushMessageDao().loadAll()) {
			// Each row is flattened to "type bodyId isRead"; System.Klass.New carried "{}", so its
			// body id prints as null, and every row is still unread.
			stored.add(m.getType() + " " + m.getBodyId() + " " + m.getIsRead());
		}
		Collections.sort(stored);
		assertEquals(Arrays.asList("OA.Event.New n0002 false", "OA.Notice.New n0001 false",
				"OA.Request.New r0001 false", "System.Klass.New null false"), stored);
		// The comment push is kept in the circle table, not the system one, which is why it is
		// absent from the four rows above.
		List<CircleNewMessage> circle = BaseApplication.getDaoSession().getCircleNewMessageDao().loadAll();
		assertEquals(1, circle.size());
		assertEquals("s0001", circle.get(0).getCircle_id());
		assertEquals("真棒", circle.get(0).getComment());
	}

	/** The red dot the main screen puts on a tab's icon. */
	private static BadgeView badge(MainActivity main, int tabId) {
		// The dot is searched for among the siblings of the tab's image view, and the first
		// BadgeView child of that parent is returned.
		ViewGroup frame = (ViewGroup) main.findViewById(tabId).findViewById(R.id.image).getParent();
		for (int i = 0; i < frame.getChildCount(); i++) {
			if (frame.getChildAt(i) instanceof BadgeView) {
				return (BadgeView) frame.getChildAt(i);
			}
		}
		// A tab frame with no BadgeView fails the test here instead of handing back null.
		throw new AssertionError("no red dot on the tab");
	}
}
