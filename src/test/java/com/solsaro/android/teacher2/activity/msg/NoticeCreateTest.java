/*
 * Drives the teacher's form for posting notices under Robolectric, then checks both the screen and
 * the JSON the server received. Each test opens the notice list from the message tab and opens a
 * form by its index in the new-post choices. It fills the form with type and the picking helpers,
 * presses create and waits for the form to finish. It then reads the newest sent notice at index 0
 * of serverNotices() and hands the result back to the list, which reloads with the new row on top.
 * item() checks each content entry's type before returning its value, so entries in the wrong
 * order fail on their type.
 */
package com.solsaro.android.teacher2.activity.msg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.solsaro.android.teacher2.R;
import com.solsaro.dao.parent.Notice;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.gallery.MediaShowActivity;
import com.solsaro.ui.views.ImageListView2;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class NoticeCreateTest extends MsgTestBase {

	@Test
	public void aNoticeWithPicturesVoiceAndReceiptAndAnEventAreSent() throws Exception {
		// Three pictures are prepared so that picking only indices 0 and 2 later proves that
		// unpicked pictures are not uploaded.
		List<String> pictures = phonePictures(3);
		ActivityTree1 list = openList(openMessageTab(), R.id.ll_notice).get();

		Activity form = openForm(list, 0);
		assertTrue(shown(form) instanceof NoticeCreateFragment);
		assertEquals("发布通知", textOf(form, R.id.tv_event));
		assertEquals("王芳", textOf(form, R.id.tv_sender_name));
		// no title: the prompt, and nothing goes out
		type(form, R.id.et_content, "下周三春游，请穿运动鞋。");
		// Only the content is filled in, so pressing create must stop at the empty-title check.
		form.findViewById(R.id.btn_create).performClick();
		idle();
		assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		// The server still holds just its two seeded notices, so the rejected click sent nothing.
		assertEquals(2, serverNotices().length());

		type(form, R.id.et_title, "春游通知");
		pickClasses(form, 1);
		// The hint shows the picked class name followed by a trailing space.
		assertEquals("小一班 ", textOf(form, R.id.tv_hint));
		// pickPictures returns the gallery screen it opened, and that screen's intent carries the
		// pick limit of 6.
		assertEquals(6, pickPictures(form, 0, 2).getIntent().getIntExtra(MediaShowActivity.MAX_PICK, 0));
		assertEquals("2", textOf(form, R.id.tv_pic_counts));
		// The recorded bytes are kept to compare with what the upload host later serves.
		byte[] voice = recordVoice(form);
		assertEquals("需要回执", textOf(form, R.id.tv_receipt));
		form.findViewById(R.id.btn_create).performClick();
		waitForFinish(form);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

		// Index 0 is the notice just sent, because the server list is newest first.
		JSONObject sent = serverNotices().getJSONObject(0);
		assertEquals("Notice", sent.getString("type"));
		assertEquals("True", sent.getString("confirm"));
		assertEquals("k0001", sent.getJSONArray("klasses").getJSONObject(0).getString("_id"));
		assertEquals(1, sent.getJSONArray("klasses").length());
		assertEquals("春游通知", sent.getJSONObject("body").getString("title"));
		JSONArray content = sent.getJSONObject("body").getJSONArray("content");
		// 4 entries are one text, the two picked pictures and one voice, in that order; item()
		// fails if the order differs.
		assertEquals(4, content.length());
		assertEquals("下周三春游，请穿运动鞋。", item(content, 0, "Text"));
		// the pictures and the voice went up to the upload host, their addresses were sent
		assertArrayEquals(Files.readAllBytes(Paths.get(pictures.get(0))), fetch(item(content, 1, "Image")));
		assertArrayEquals(Files.readAllBytes(Paths.get(pictures.get(2))), fetch(item(content, 2, "Image")));
		assertArrayEquals(voice, fetch(item(content, 3, "Voice")));
		// The voice duration goes out as a string, in seconds.
		assertEquals("1", content.getJSONObject(3).getString("duration"));
		// The sent notice is also stored in the local database under the _id the server gave it.
		Notice stored = BaseApplication.getDaoSession().getNoticeDao().load(sent.getString("_id"));
		assertEquals("春游通知", stored.getTitle());
		// back in the list, which reloads: the new notice on top
		returnResult(list, form);
		waitForLoad(list);
		assertEquals("春游通知", textOf(rows(listOf(list)).get(0), R.id.tv_title));

		// an event to both classes: no receipt to choose
		form = openForm(list, 1);
		assertEquals("发布活动", textOf(form, R.id.tv_event));
		assertEquals(View.GONE, form.findViewById(R.id.tv_receipt).getVisibility());
		type(form, R.id.et_title, "家长开放日");
		// Here index 0 picks every class, as the count of 2 in klasses below confirms.
		pickClasses(form, 0);
		type(form, R.id.et_content, "周五上午欢迎家长来园。");
		form.findViewById(R.id.btn_create).performClick();
		waitForFinish(form);
		sent = serverNotices().getJSONObject(0);
		assertEquals("Event", sent.getString("type"));
		// A new event goes out as Active, which the list shows with the sign-up-open prefix.
		assertEquals("Active", sent.getString("status"));
		assertEquals(2, sent.getJSONArray("klasses").length());
		assertEquals("周五上午欢迎家长来园。", item(sent.getJSONObject("body").getJSONArray("content"), 0, "Text"));
		returnResult(list, form);
		waitForLoad(list);
		assertEquals("[报名中] 家长开放日", textOf(rows(listOf(list)).get(0), R.id.tv_title));
		// The row joins the class names with no separator.
		assertEquals("小一班中二班", textOf(rows(listOf(list)).get(0), R.id.tv_left_info));
	}

	@Test
	public void aWeeklyMenuInTextAndAScheduleInPicturesAreSent() throws Exception {
		List<String> pictures = phonePictures(2);
		ActivityTree1 list = openList(openMessageTab(), R.id.ll_notice).get();

		// the menu of last week: Monday and Wednesday written, the other days left empty
		Activity form = openForm(list, 3);
		assertTrue(shown(form) instanceof NoticeCreateToCourseAndDietaryFragment);
		assertEquals("发布食谱", textOf(form, R.id.tv_event));
		pickClasses(form, 1);
		// The left arrow moves the form back by one week.
		form.findViewById(R.id.iv_date_left).performClick();
		// Finds the Monday of last week: go back 7 days, then back (DAY_OF_WEEK + 5) % 7 days. For
		// a Thursday (5) that is 3 days, for a Sunday (1) it is 6, and for a Monday (2) it is 0.
		Calendar monday = Calendar.getInstance();
		monday.add(Calendar.DAY_OF_MONTH, -7);
		monday.add(Calendar.DAY_OF_MONTH, -((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7));
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		String from = day.format(monday.getTime());
		// The first argument puts the actual label in the failure message; the label must begin
		// with Monday's month and day.
		assertTrue(textOf(form, R.id.tv_date), textOf(form, R.id.tv_date).startsWith(new SimpleDateFormat("MM月dd日(周一)").format(monday.getTime())));
		type(form, R.id.et_content, "米饭、青菜、鸡蛋汤");
		// Switching to Wednesday keeps Monday's text and clears the editor; switching back to
		// Monday shows the kept text again.
		form.findViewById(R.id.btn_three).performClick();
		assertEquals("", textOf(form, R.id.et_content));
		type(form, R.id.et_content, "面条、番茄炒蛋");
		form.findViewById(R.id.btn_one).performClick();
		assertEquals("米饭、青菜、鸡蛋汤", textOf(form, R.id.et_content));
		form.findViewById(R.id.btn_create).performClick();
		waitForFinish(form);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		JSONObject sent = serverNotices().getJSONObject(0);
		assertEquals("Menu", sent.getString("type"));
		JSONObject body = sent.getJSONObject("body");
		assertEquals(from, body.getString("from"));
		// Monday plus 6 days is the Sunday sent as the week's end.
		monday.add(Calendar.DAY_OF_MONTH, 6);
		assertEquals(day.format(monday.getTime()), body.getString("to"));
		JSONArray content = body.getJSONArray("content");
		// All seven weekdays go out numbered 1 to 7, and the days left empty are sent as empty
		// text.
		assertEquals(7, content.length());
		for (int i = 0; i < 7; i++) {
			assertEquals(i + 1, content.getJSONObject(i).getInt("weekday"));
			assertEquals(i == 0 ? "米饭、青菜、鸡蛋汤" : i == 2 ? "面条、番茄炒蛋" : "", item(content, i, "Text"));
		}
		returnResult(list, form);
		waitForLoad(list);
		// The list row joins the non-empty day texts with no separator.
		assertEquals("米饭、青菜、鸡蛋汤面条、番茄炒蛋", textOf(rows(listOf(list)).get(0), R.id.tv_desc));

		// this week's schedule of both classes, as pictures: the days give way to the pictures
		form = openForm(list, 2);
		assertEquals("发布课程表", textOf(form, R.id.tv_event));
		pickClasses(form, 0);
		pickPictures(form, 0, 1);
		// Once pictures are picked, the weekday row hides and the picture list shows instead.
		assertEquals(View.GONE, form.findViewById(R.id.ll_weekday).getVisibility());
		ImageListView2 shownPictures = (ImageListView2) form.findViewById(R.id.ilv_content);
		assertTrue(shownPictures.isShown());
		form.findViewById(R.id.btn_create).performClick();
		waitForFinish(form);
		sent = serverNotices().getJSONObject(0);
		assertEquals("Schedule", sent.getString("type"));
		assertEquals(2, sent.getJSONArray("klasses").length());
		content = sent.getJSONObject("body").getJSONArray("content");
		assertEquals(2, content.length());
		assertArrayEquals(Files.readAllBytes(Paths.get(pictures.get(0))), fetch(item(content, 0, "Image")));
		assertArrayEquals(Files.readAllBytes(Paths.get(pictures.get(1))), fetch(item(content, 1, "Image")));
		returnResult(list, form);
		waitForLoad(list);
		// A row whose content is only pictures shows the picture placeholder as its text.
		assertEquals("[图片]", textOf(rows(listOf(list)).get(0), R.id.tv_desc));
	}

	/**
	 * Sets the text directly, with no key events.
	 */
	private static void type(Activity form, int id, String text) {
		((EditText) form.findViewById(id)).setText(text);
	}

	/** The value of the content item at this place, checking its type. */
	private static String item(JSONArray content, int place, String type) throws Exception {
		assertEquals(type, content.getJSONObject(place).getString("type"));
		return content.getJSONObject(place).getString("value");
	}
}
