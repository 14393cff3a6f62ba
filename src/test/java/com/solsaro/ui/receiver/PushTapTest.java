/*
 * Checks where tapping a push notification leads. A notice opens its detail screen, a recalled
 * notice opens the notice list, a circle comment opens the circle messages, and a single chat push
 * opens that chat. Another test sets the start of working hours two hours after the current hour
 * and expects a push to produce no notification at all.
 */
package com.solsaro.ui.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.solsaro.android.teacher2.R;
import com.solsaro.android.teacher2.activity.msg.ActivityTree1;
import com.solsaro.android.teacher2.activity.msg.ActivityTree2;
import com.solsaro.ui.sns.ActivitySnsTree2;

import org.junit.Test;

import java.util.Calendar;

public class PushTapTest extends PushChatTestBase {

	@Test
	public void aNoticePushOpensTheNoticeAndARecalledNoticeTheNoticeList() throws Exception {
		loginAsTeacher();
		push("OA.Notice.New", "新通知", "元旦联欢会通知", "{\"_id\":\"n0001\",\"type\":\"Notice\"}");
		Activity notice = open(tap(notification("新通知"))).get();
		assertTrue(notice instanceof ActivityTree2);
		waitForText(notice, "元旦联欢会通知");

		push("OA.Notice.Cancelled", "通知已撤回", "元旦联欢会通知", "{\"_id\":\"n0001\",\"type\":\"Notice\"}");
		Intent list = tap(notification("通知已撤回"));
		// A recalled notice leads to the list screen, with "NoticeListFragment" as the fragmentTag
		// extra, instead of to the notice itself.
		assertEquals(ActivityTree1.class.getName(), list.getComponent().getClassName());
		assertEquals("NoticeListFragment", list.getStringExtra("fragmentTag"));

		// A request has no page of its own: the tap opens the main screen only.
		push("OA.Request.New", "新请假", "刘小红请病假", "{\"_id\":\"r0001\"}");
		assertNull(tap(notification("新请假")));
	}

	@Test
	public void aPushOnAWorkdayOutsideTheWorkingHoursShowsNoNotification() throws Exception {
		// The hour comes from the clock at run time, so a start two hours later puts the moment of
		// the push before working hours.
		workingHoursFrom(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 2);
		loginAsTeacher();
		push("OA.Notice.New", "新通知", "元旦联欢会通知", "{\"_id\":\"n0001\",\"type\":\"Notice\"}");
		assertTrue(notifications().isEmpty());
	}

	@Test
	public void aCircleMessagePushOpensTheCircleMessagesAndAChatPushTheChat() throws Exception {
		loginAsTeacher();
		push("Circle.Comments.New", "新评论", "李老师评论了你", "{\"_id\":\"s0001\",\"personId\":\"t0002\","
				+ "\"nickname\":\"李老师\",\"comment\":\"真棒\",\"type\":\"Comment\",\"number\":0}");
		Activity messages = open(tap(notification("新评论"))).get();
		assertTrue(messages instanceof ActivitySnsTree2);
		waitForText(messages, "真棒");

		// The chat push names the other side only by userId and imId, yet the chat title shows the
		// name "李老师" rather than either id.
		push("Im.Char.Single", "新消息", "李老师:你好", "{\"type\":\"Im.Char.Single\",\"userId\":\"t0002\",\"imId\":\"tt_t0002\"}");
		Activity chat = open(tap(notification("新消息"))).get();
		assertTrue(chat instanceof ChatActivity);
		assertEquals("李老师", ((TextView) chat.findViewById(R.id.chat_tv_title)).getText().toString());
	}
}
