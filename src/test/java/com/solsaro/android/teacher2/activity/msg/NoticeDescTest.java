/*
 * Opens notices, events, menus and schedules from the teacher's list and checks their detail pages
 * along with the actions in each page's menu: copy, modify, recall, stop sign-ups and end. Each
 * test seeds the server with callAs, upload and push, opens the list, taps a row and polls the
 * page with waitForText or waitForReader, because the page fills in only after its own load
 * returns. Menu actions go through the menu button, editDialog and, where asked, confirm. The
 * result then goes back to the page or the list with returnResult, and the test checks server
 * state through serverNotices or serverCall and local state through the DAO session.
 */
package com.solsaro.android.teacher2.activity.msg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.solsaro.android.teacher2.R;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.gallery.MediaStoreUtils;
import com.solsaro.ui.views.ImageListView2;
import com.solsaro.util.Md5Generator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public class NoticeDescTest extends MsgTestBase {

	@Test
	public void aNoticeATeacherNoticeAndAnEventAreReadWithWhoHasReadThem() throws Exception {
		List<String> pictures = phonePictures(2);
		// Each upload returns the address that goes into the notice content and that the page must
		// show.
		String picture1 = upload("t0001/p1.jpg", Files.readAllBytes(Paths.get(pictures.get(0))));
		String picture2 = upload("t0001/p2.jpg", Files.readAllBytes(Paths.get(pictures.get(1))));
		final byte[] voice = "voice of the teacher".getBytes("UTF-8");
		String voiceUrl = upload("t0001/v1.m4a", voice);
		// The notice is posted as a teacher; its _id from the response is used for the parent's
		// confirmation and for the push.
		String id = new JSONObject(callAs("13800000001", "teacher", "POST", "v3/person/t0001/notice", new JSONObject()
				.put("type", "Notice").put("confirm", "True").put("klasses", klass())
				.put("body", new JSONObject().put("title", "春游通知").put("content", new JSONArray()
						.put(new JSONObject().put("type", "Text").put("value", "下周三春游"))
						.put(new JSONObject().put("type", "Image").put("value", picture1))
						.put(new JSONObject().put("type", "Image").put("value", picture2))
						.put(new JSONObject().put("type", "Voice").put("value", voiceUrl).put("duration", "8")))).toString()))
				.getString("_id");
		// 张小明's mother has read it; 刘小红's father signed up for the event
		callAs("13900000001", "parent", "PUT", "v3/person/p0001/notice/" + id + "/confirm", null);
		// This confirmation is on the seeded event n0002, so it appears on the event's page as a
		// sign-up.
		callAs("13900000002", "parent", "PUT", "v3/person/p0002/notice/n0002/confirm", null);
		// This notice is posted by a second teacher, so the page opened later should offer no menu
		// and no read list.
		callAs("13800000002", "teacher", "POST", "v3/person/t0002/notice", new JSONObject()
				.put("type", "TeacherNotice").put("klasses", klass()).put("body", new JSONObject().put("title", "教研会")
						.put("content", new JSONArray().put(new JSONObject().put("type", "Text").put("value", "周五下午教研")))).toString());
		// The push names the new notice by _id; opening its page should mark this push as read.
		push("OA.Notice.New", "新通知", "春游通知", "{\"_id\":\"" + id + "\",\"type\":\"Notice\"}");
		ActivityTree1 list = openList(openMessageTab(), R.id.ll_notice).get();
		ListView lv = listOf(list);

		// the notice: header, text, pictures, voice, and who has read it
		tapRow(lv, rowWith(lv, "春游通知"));
		Activity page = nextScreen();
		// The page loads asynchronously, so the title is polled rather than read at once.
		waitForText(page, R.id.tv_title, "春游通知");
		// The first four texts in the scroll view are the kind, the status, the title and the
		// sender label, which ends with a space.
		assertEquals(Arrays.asList("通知", "进行中", "春游通知", "发送者 : 王芳 "), texts(page.findViewById(R.id.scrollView)).subList(0, 4));
		assertEquals("小一班", textOf(page, R.id.tv_group));
		assertEquals("下周三春游", textOf(page, R.id.tv_content));
		ImageListView2 shownPictures = (ImageListView2) page.findViewById(R.id.ilv_content);
		assertEquals(2, shownPictures.getCount());
		assertEquals(picture1, shownPictures.getItem(0).getUrl());
		assertEquals(picture2, shownPictures.getItem(1).getUrl());
		assertTrue(page.findViewById(R.id.ll_video).isShown());
		assertEquals("8'", textOf(page, R.id.tv_duration));
		// The voice is cached in the app's audio cache directory under the MD5 of its address;
		// waiting until the file reaches the full length means the download has finished.
		final File voiceFile = new File(MediaStoreUtils.getOwnAudioCacheDir(page), Md5Generator.MD5(voiceUrl));
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return voiceFile.length() == voice.length;
			}
		});
		assertArrayEquals(voice, Files.readAllBytes(voiceFile.toPath()));
		// Registers an 8000 ms length for this file with ShadowMediaPlayer so that playback can
		// run and complete under the simulator.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voiceFile.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(8000, 0));
		ImageView play = (ImageView) page.findViewById(R.id.iv_video_play);
		// Playing switches the icon to stop; advancing the main looper by 9 s passes the 8 s
		// length, and completion sets the play icon again.
		play.performClick();
		assertEquals(R.drawable.x_act_ic_stop, shadowOf(play.getDrawable()).getCreatedFromResId());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		assertEquals(R.drawable.x_act_ic_play, shadowOf(play.getDrawable()).getCreatedFromResId());
		// For a notice the two columns are unread on the left and read on the right.
		assertEquals(Arrays.asList("未读", "已读"), Arrays.asList(textOf(page, R.id.tv_unread_left_item), textOf(page, R.id.tv_unread_right_item)));
		waitForReader(page, "张小明 (妈妈)");
		// Unread children are listed by name alone; readers carry the relation of the parent who
		// read it in parentheses.
		assertEquals(Arrays.asList("刘小红", "陈乐乐"), column(page, 0));
		assertEquals(Arrays.asList("张小明 (妈妈)"), column(page, 1));
		// its push counts as read now
		assertTrue(BaseApplication.getDaoSession().getSystemPushMessageDao().loadAll().get(0).getIsRead());
		returnResult(list, page);

		// the other teacher's notice: no edit, no read list
		tapRow(lv, rowWith(lv, "教研会"));
		page = nextScreen();
		waitForText(page, R.id.tv_title, "教研会");
		assertEquals("发送者 : 李静 ", textOf(page, R.id.tv_sender));
		assertEquals("周五下午教研", textOf(page, R.id.tv_content));
		// The menu button is hidden on another teacher's notice.
		assertEquals(View.GONE, page.findViewById(R.id.view_right).getVisibility());
		assertFalse(page.findViewById(R.id.fl_read_list).isShown());
		assertFalse(page.findViewById(R.id.ll_video).isShown());

		// the event: who signed up and who has not
		tapRow(lv, rowWith(lv, "[报名中] 亲子运动会报名"));
		page = nextScreen();
		waitForText(page, R.id.tv_title, "亲子运动会报名");
		assertEquals(Arrays.asList("活动", "进行中", "亲子运动会报名"), texts(page.findViewById(R.id.scrollView)).subList(0, 3));
		assertEquals("小一班中二班", textOf(page, R.id.tv_group));
		// For an event the columns are signed up on the left and not signed up on the right.
		assertEquals(Arrays.asList("已报名", "未报名"), Arrays.asList(textOf(page, R.id.tv_unread_left_item), textOf(page, R.id.tv_unread_right_item)));
		waitForReader(page, "刘小红 (爸爸)");
		assertEquals(Arrays.asList("刘小红 (爸爸)"), column(page, 0));
		assertEquals(Arrays.asList("张小明", "陈乐乐", "陈欢欢", "赵天天"), column(page, 1));
	}

	@Test
	public void aNoticeIsCopiedAndModifiedFromItsPageAndAnEventRecalled() throws Exception {
		ActivityTree1 list = openList(openMessageTab(), R.id.ll_notice).get();
		ListView lv = listOf(list);

		// copy: the form comes filled in; the copy goes out as a new notice and the page closes
		tapRow(lv, 1);
		Activity page = nextScreen();
		waitForText(page, R.id.tv_title, "元旦联欢会通知");
		// The menu button opens a dialog listing close, recall, modify and copy, with labels named
		// for the post's kind.
		page.findViewById(R.id.view_right).performClick();
		assertEquals(Arrays.asList("关闭", "撤回通知", "修改通知", "复制通知"),
				texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
		// Copy opens a new form already filled with the original's title, content and class.
		editDialog(page, R.id.btn_copy);
		Activity form = nextScreen();
		assertEquals("发布通知", textOf(form, R.id.tv_event));
		assertEquals("元旦联欢会通知", textOf(form, R.id.et_title));
		assertEquals("12月31日上午举行元旦联欢会，请家长为孩子准备节目服装。", textOf(form, R.id.et_content));
		assertEquals("小一班 ", textOf(form, R.id.tv_hint));
		((EditText) form.findViewById(R.id.et_title)).setText("元旦联欢会彩排通知");
		form.findViewById(R.id.btn_create).performClick();
		waitForFinish(form);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		// A successful copy closes the detail page once the form's result reaches it.
		returnResult(page, form);
		assertTrue(page.isFinishing());
		JSONArray notices = serverNotices();
		// 3 is the two seeded notices plus the copy.
		assertEquals(3, notices.length());
		JSONObject copy = notices.getJSONObject(0);
		assertEquals("元旦联欢会彩排通知", copy.getJSONObject("body").getString("title"));
		assertEquals("12月31日上午举行元旦联欢会，请家长为孩子准备节目服装。",
				copy.getJSONObject("body").getJSONArray("content").getJSONObject(0).getString("value"));
		assertEquals("k0001", copy.getJSONArray("klasses").getJSONObject(0).getString("_id"));
		assertEquals("True", copy.getString("confirm"));
		returnResult(list, page);
		waitForLoad(list);
		assertEquals(3, rows(lv).size());

		// modify (after a confirmation): classes and receipt stay; the page shows the new text
		tapRow(lv, 2);
		page = nextScreen();
		waitForText(page, R.id.tv_title, "元旦联欢会通知");
		editDialog(page, R.id.btn_modify);
		// Modify asks for confirmation first; confirm answers the dialog that shows this message.
		confirm("修改后将重新发送这条通知，确定要修改吗？");
		form = nextScreen();
		assertEquals("修改通知", textOf(form, R.id.tv_event));
		// While modifying, the class picker and the receipt switch are disabled, so both keep
		// their original values.
		assertFalse(form.findViewById(R.id.sp_group).isEnabled());
		assertFalse(form.findViewById(R.id.tv_receipt).isEnabled());
		((EditText) form.findViewById(R.id.et_content)).setText("联欢会改到12月30日上午。");
		// The broadcast makes the form receive its class list again; the checks after it show that
		// this does not refill the edited content or bring back the class-select icon.
		form.sendBroadcast(new Intent("action.refreshGroupList")); // the classes came again
		idle();
		assertEquals("联欢会改到12月30日上午。", textOf(form, R.id.et_content));
		assertEquals(View.GONE, form.findViewById(R.id.iv_select_group).getVisibility());
		form.findViewById(R.id.btn_create).performClick();
		waitForFinish(form);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// After a modify the page stays open and reloads to show the new text.
		returnResult(page, form);
		waitForText(page, R.id.tv_content, "联欢会改到12月30日上午。");
		assertFalse(page.isFinishing());
		JSONObject modified = new JSONObject(serverCall("GET", "v3/person/{id}/notice/n0001", null));
		assertEquals("联欢会改到12月30日上午。", modified.getJSONObject("body").getJSONArray("content").getJSONObject(0).getString("value"));
		// The count stays at 3, so the modify changed the existing notice instead of adding one.
		assertEquals(3, serverNotices().length());

		// recall the event (after a confirmation): gone from the server, the phone and the list
		tapRow(lv, 1);
		page = nextScreen();
		waitForText(page, R.id.tv_title, "亲子运动会报名");
		editDialog(page, R.id.btn_recall);
		confirm("确定要撤回这条活动吗？");
		waitForFinish(page);
		assertEquals("已撤回", ShadowToast.getTextOfLatestToast());
		// The recall removes the event from the server (3 to 2), from the reloaded list and from
		// the local database.
		assertEquals(2, serverNotices().length());
		returnResult(list, page);
		waitForLoad(list);
		assertEquals(2, rows(lv).size());
		assertNull(BaseApplication.getDaoSession().getNoticeDao().load("n0002"));
		assertFalse(texts(lv).toString().contains("亲子运动会报名"));
	}

	@Test
	public void anEventStopsTakingSignUpsAndThenEnds() throws Exception {
		ActivityTree1 list = openList(openMessageTab(), R.id.ll_notice).get();
		ListView lv = listOf(list);

		// The seeded event is newer than the seeded notice, so it is row 0.
		tapRow(lv, 0);
		Activity page = nextScreen();
		waitForText(page, R.id.tv_title, "亲子运动会报名");
		editDialog(page, R.id.btn_hold);
		confirm("截止报名后家长将不能再报名，确定要截止吗？");
		waitForFinish(page);
		assertEquals("已停止报名", ShadowToast.getTextOfLatestToast());
		// Stopping sign-ups sets the event's status to Hold on the server, and the list prefix
		// changes to match.
		assertEquals("Hold", new JSONObject(serverCall("GET", "v3/person/{id}/notice/n0002", null)).getString("status"));
		returnResult(list, page);
		waitForLoad(list);
		assertEquals("[已截止] 亲子运动会报名", textOf(rows(lv).get(0), R.id.tv_title));

		// on hold, only the end is left
		tapRow(lv, 0);
		page = nextScreen();
		waitForText(page, R.id.tv_title, "亲子运动会报名");
		page.findViewById(R.id.view_right).performClick();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// Once on hold, the dialog hides the stop button and leaves the end button.
		assertFalse(dialog.findViewById(R.id.btn_hold).isShown());
		assertTrue(dialog.findViewById(R.id.btn_end).isShown());
		dialog.findViewById(R.id.btn_end).performClick();
		confirm("确定要结束这个活动吗？");
		waitForFinish(page);
		assertEquals("活动已结束", ShadowToast.getTextOfLatestToast());
		assertEquals("End", new JSONObject(serverCall("GET", "v3/person/{id}/notice/n0002", null)).getString("status"));
		returnResult(list, page);
		waitForLoad(list);
		assertEquals("[已结束] 亲子运动会报名", textOf(rows(lv).get(0), R.id.tv_title));
	}

	@Test
	public void aMenuIsReadAndCopiedAndAScheduleModifiedAndRecalled() throws Exception {
		// One phone picture is prepared for the pickPictures call later in the schedule's modify
		// form.
		phonePictures(1);
		String picture = upload("t0001/s1.jpg", "schedule".getBytes("UTF-8"));
		// A menu with all seven days, of which only days 1 and 3 have text.
		callAs("13800000001", "teacher", "POST", "v3/person/t0001/notice", new JSONObject().put("type", "Menu")
				.put("klasses", klass()).put("body", new JSONObject().put("from", "2025-12-08").put("to", "2025-12-14")
						.put("content", new JSONArray().put(text(1, "米饭、青菜")).put(text(2, "")).put(text(3, "面条"))
								.put(text(4, "")).put(text(5, "")).put(text(6, "")).put(text(7, "")))).toString());
		callAs("13800000001", "teacher", "POST", "v3/person/t0001/notice", new JSONObject().put("type", "Schedule")
				.put("klasses", klass()).put("body", new JSONObject().put("from", "2025-12-08").put("to", "2025-12-14")
						.put("content", new JSONArray().put(new JSONObject().put("type", "Image").put("value", picture)))).toString());
		ActivityTree1 list = openList(openMessageTab(), R.id.ll_notice).get();
		ListView lv = listOf(list);

		// the menu: a row a weekday, "无" where the day is empty
		tapRow(lv, rowWith(lv, "米饭、青菜面条"));
		Activity page = nextScreen();
		waitForText(page, R.id.tv_group, "小一班");
		ListView days = (ListView) page.findViewById(R.id.listview);
		assertTrue(days.isShown());
		// The page has one adapter row per weekday, and an empty day shows a placeholder word.
		assertEquals(7, days.getAdapter().getCount());
		assertEquals(Arrays.asList("米饭、青菜", "无", "面条", "无"), Arrays.asList(day(days, 0), day(days, 1), day(days, 2), day(days, 3)));
		page.findViewById(R.id.view_right).performClick();
		assertEquals(Arrays.asList("关闭", "撤回食谱", "修改食谱", "复制食谱"),
				texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
		// copied into this week
		editDialog(page, R.id.btn_copy);
		Activity form = nextScreen();
		assertEquals("发布食谱", textOf(form, R.id.tv_event));
		assertEquals("米饭、青菜", textOf(form, R.id.et_content));
		assertEquals("小一班 ", textOf(form, R.id.tv_hint));
		form.findViewById(R.id.btn_create).performClick();
		waitForFinish(form);
		returnResult(page, form);
		assertTrue(page.isFinishing());
		JSONObject copy = serverNotices().getJSONObject(0);
		assertEquals("Menu", copy.getString("type"));
		assertFalse("2025-12-08".equals(copy.getJSONObject("body").getString("from")));
		JSONArray content = copy.getJSONObject("body").getJSONArray("content");
		assertEquals("米饭、青菜", content.getJSONObject(0).getString("value"));
		assertEquals("面条", content.getJSONObject(2).getString("value"));
		returnResult(list, page);
		waitForLoad(list);

		// the schedule: its picture; modified with one more picture (the first one kept as it is)
		tapRow(lv, rowWith(lv, "[图片]"));
		// Kept in a final variable so the polling Callable below can reach this page.
		final Activity schedule = nextScreen();
		page = schedule;
		waitForText(page, R.id.tv_group, "小一班");
		ImageListView2 shownPictures = (ImageListView2) page.findViewById(R.id.ilv_content);
		assertTrue(shownPictures.isShown());
		assertEquals(picture, shownPictures.getItem(0).getUrl());
		assertFalse(page.findViewById(R.id.listview).isShown());
		editDialog(page, R.id.btn_modify);
		confirm("修改后将重新发送这条课程表，确定要修改吗？");
		form = nextScreen();
		// Idles so the form can finish loading the existing picture before another one is picked.
		idle();
		assertEquals("修改课程表", textOf(form, R.id.tv_event));
		assertFalse(form.findViewById(R.id.sp_group).isEnabled());
		pickPictures(form, 0);
		form.findViewById(R.id.btn_create).performClick();
		waitForFinish(form);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		returnResult(page, form);
		// The page reloads after the modify; the wait ends when it shows the original picture plus
		// the new one.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((ImageListView2) schedule.findViewById(R.id.ilv_content)).getCount() == 2;
			}
		});
		// The copied menu is newest, so the schedule sits at index 1; reading it by that _id shows
		// that the modify kept the same notice.
		String id = serverNotices().getJSONObject(1).getString("_id");
		content = new JSONObject(serverCall("GET", "v3/person/{id}/notice/" + id, null)).getJSONObject("body").getJSONArray("content");
		assertEquals(2, content.length());
		// The first picture keeps its original address instead of being uploaded again.
		assertEquals(picture, content.getJSONObject(0).getString("value"));

		// recalled
		editDialog(page, R.id.btn_recall);
		confirm("确定要撤回这条课程表吗？");
		waitForFinish(page);
		assertEquals("已撤回", ShadowToast.getTextOfLatestToast());
		returnResult(list, page);
		waitForLoad(list);
		assertFalse(texts(lv).toString().contains("[图片]"));
		assertNull(BaseApplication.getDaoSession().getNoticeDao().load(id));
		// 4 is the two seeded notices, the menu and its copy, left after the schedule is recalled.
		assertEquals(4, serverNotices().length());
	}

	/**
	 * A class array holding only the first class.
	 */
	private static JSONArray klass() throws Exception {
		return new JSONArray().put(new JSONObject().put("_id", "k0001").put("name", "小一班"));
	}

	/**
	 * One menu day entry: the text for a weekday numbered 1 to 7.
	 */
	private static JSONObject text(int weekday, String value) throws Exception {
		return new JSONObject().put("type", "Text").put("value", value).put("weekday", weekday);
	}

	/** The names in a column of the read list (0 left, 1 right). */
	private static List<String> column(Activity page, int side) {
		// The read list holds two column views, and side picks one of them as a child index.
		return texts(((ViewGroup) page.findViewById(R.id.fl_read_list)).getChildAt(side));
	}

	private static String day(ListView days, int weekday) {
		// Builds the row for this position straight from the adapter, with no recycled view, and
		// reads its content text.
		return textOf(days.getAdapter().getView(weekday, null, days), R.id.tv_content);
	}

	/** Waits until the read list (filled once the page's own load came back) shows this name. */
	private static void waitForReader(final Activity page, final String name) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Succeeds once any text in the read list equals the name.
				return texts(page.findViewById(R.id.fl_read_list)).contains(name);
			}
		});
	}

	private static void waitForText(final Activity page, final int id, final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Compares in this order so that a missing view text counts as a mismatch.
				return text.equals(textOf(page, id));
			}
		});
	}
}
