/*
 * Checks the teacher's notice list against the server through one long scenario: paging, the
 * per-row counts, which detail fragment each row kind opens, pull-up to load more, pull-down to
 * refresh, and marking pushes read when the list is left. Setup posts nine notices of several
 * kinds on top of the two seeded ones, records sign-ups and stores two pushes. Rows are then read
 * through rowTexts, title, desc and counts. These helpers key each row by its title, or by its
 * description when the title is empty, because menu and schedule rows have no title.
 */
package com.solsaro.android.teacher2.activity.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.solsaro.android.teacher2.R;
import com.solsaro.dao.parent.SystemPushMessage;
import com.solsaro.ui.BaseApplication;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeListTest extends MsgTestBase {

	@Test
	public void everyTypeIsListedAPullDownRefreshesAPullUpLoadsMoreAndLeavingReadsItsPushes() throws Exception {
		// Nine newer than the two seeded ones (the event n0002 and the notice n0001, the oldest).
		callAs("13800000002", "teacher", "POST", "v3/person/t0002/notice", notice("TeacherNotice", "教研会", "周五下午教研"));
		callAs("13800000001", "teacher", "POST", "v3/person/t0001/notice", new JSONObject().put("type", "Menu")
				.put("klasses", klasses()).put("body", new JSONObject().put("from", "2025-12-08").put("to", "2025-12-14")
						.put("content", new JSONArray().put(new JSONObject().put("type", "Text").put("value", "米饭").put("weekday", 1))
								.put(new JSONObject().put("type", "Text").put("value", "面条").put("weekday", 2)))).toString());
		callAs("13800000001", "teacher", "POST", "v3/person/t0001/notice", new JSONObject().put("type", "Schedule")
				.put("klasses", klasses()).put("body", new JSONObject().put("from", "2025-12-08").put("to", "2025-12-14")
						.put("content", new JSONArray().put(new JSONObject().put("type", "Image").put("value", "web/logo.png")))).toString());
		String third = null;
		// Six plain notices; the _id of the third is kept so that a parent can confirm it later.
		for (int i = 1; i <= 6; i++) {
			String sent = callAs("13800000001", "teacher", "POST", "v3/person/t0001/notice", notice("Notice", "通知" + i, "内容" + i));
			third = i == 3 ? new JSONObject(sent).getString("_id") : third;
		}
		// parents sign up 3 of the event's 5 kids (张小明; 陈乐乐 and 陈欢欢)
		callAs("13900000001", "parent", "PUT", "v3/person/p0001/notice/n0002/confirm", null);
		callAs("13900000003", "parent", "PUT", "v3/person/p0003/notice/n0002/confirm", null);
		// The two stored pushes turn on the tab's notice and event dots, which are checked at
		// once.
		push("OA.Notice.New", "新通知", "通知1", "{\"_id\":\"n0001\",\"type\":\"Notice\"}");
		push("OA.Event.New", "新活动", "亲子运动会报名", "{\"_id\":\"n0002\"}");
		View tab = openMessageTab();
		assertEquals(View.VISIBLE, tab.findViewById(R.id.msg_table_tv_notice_prompt).getVisibility());
		assertEquals(View.VISIBLE, tab.findViewById(R.id.msg_table_tv_activity_prompt).getVisibility());

		ActivityController<ActivityTree1> screen = openList(tab, R.id.ll_notice);
		ActivityTree1 list = screen.get();
		assertTrue(shown(list) instanceof NoticeListFragment);
		assertEquals("通知", textOf(list, R.id.title));
		// a page of ten, newest first: the oldest notice waits for a pull-up
		ListView lv = listOf(list);
		Map<String, List<String>> rows = rowTexts(lv);
		// The first page holds 10 of the 11 notices, so the oldest seeded notice is left for a
		// pull-up.
		assertEquals(10, rows.size());
		assertEquals(Arrays.asList("[报名中] 亲子运动会报名", "周六上午亲子运动会，欢迎报名。", "小一班中二班"),
				rows.get("[报名中] 亲子运动会报名").subList(0, 3));
		// The seeded event is the oldest shown, so it is the last row of the page.
		assertEquals("[报名中] 亲子运动会报名", title(lv, 9));
		assertEquals(Arrays.asList("教研会", "周五下午教研", "小一班"), rows.get("教研会").subList(0, 3));
		// Menu and schedule rows have an empty title, so they are keyed by their description.
		assertEquals(Arrays.asList("", "米饭面条", "小一班"), rows.get("米饭面条").subList(0, 3));
		assertEquals(Arrays.asList("", "[图片]", "小一班"), rows.get("[图片]").subList(0, 3));
		assertEquals(Arrays.asList("通知3", "内容3", "小一班"), rows.get("通知3").subList(0, 3));
		assertFalse(rows.containsKey("元旦联欢会通知"));
		// the counts the server answered with the list
		assertEquals("已报名 3  未报名 2", counts(lv, "[报名中] 亲子运动会报名"));
		assertEquals("已读 0  未读 3", counts(lv, "通知3"));
		// each row opens the page of its type
		Map<String, String> pages = new HashMap<String, String>();
		// Each tap should start ActivityTree2, and the fragmentTag extra names the page for that
		// row's kind.
		for (int i = 0; i < 10; i++) {
			tapRow(lv, i);
			Intent page = nextIntent();
			assertEquals(ActivityTree2.class.getName(), page.getComponent().getClassName());
			pages.put(title(lv, i).isEmpty() ? desc(lv, i) : title(lv, i), page.getStringExtra("fragmentTag"));
		}
		assertEquals("NoticeDescToEventFragment", pages.get("[报名中] 亲子运动会报名"));
		assertEquals("NoticeDescToTeacherFragment", pages.get("教研会"));
		assertEquals("NoticeDescToCourseAndDietaryFragment", pages.get("米饭面条"));
		assertEquals("NoticeDescToCourseAndDietaryFragment", pages.get("[图片]"));
		assertEquals("NoticeDescFragment", pages.get("通知3"));

		// the user pulls up at the end: the next page (after the last row shown) brings the oldest
		assertTrue(pullOf(list).pullFromEnd());
		waitForLoad(list);
		assertEquals(11, rows(lv).size());
		assertEquals("元旦联欢会通知", title(lv, 10));
		// The local database now holds all 11 notices.
		assertEquals(11, BaseApplication.getDaoSession().getNoticeDao().count());

		// a notice sent meanwhile shows after a pull-down, which starts again at the newest page
		callAs("13800000001", "teacher", "POST", "v3/person/t0001/notice", notice("Notice", "放假通知", "元旦放假三天"));
		// A read on the third notice, so its count should rise to 1 after the refresh.
		callAs("13900000002", "parent", "PUT", "v3/person/p0002/notice/" + third + "/confirm", null);
		// Pull-down starts again at the newest page: the new notice tops 10 rows, and the local
		// database is cut back to those 10.
		assertTrue(pullOf(list).pullFromStart());
		waitForLoad(list);
		assertEquals("放假通知", title(lv, 0));
		assertEquals(10, rows(lv).size());
		assertEquals(10, BaseApplication.getDaoSession().getNoticeDao().count());
		assertEquals("已读 1  未读 2", counts(lv, "通知3"));

		// leaving the list reads the notice and event pushes: the tab's dots go
		leave(screen);
		assertEquals(View.GONE, tab.findViewById(R.id.msg_table_tv_notice_prompt).getVisibility());
		assertEquals(View.GONE, tab.findViewById(R.id.msg_table_tv_activity_prompt).getVisibility());
		List<String> stored = new ArrayList<String>();
		for (SystemPushMessage m : BaseApplication.getDaoSession().getSystemPushMessageDao().loadAll()) {
			stored.add(m.getType() + " " + m.getIsRead());
		}
		// Both pushes are still stored, now each marked read.
		assertEquals(2, stored.size());
		assertTrue(stored.toString(), stored.containsAll(Arrays.asList("OA.Notice.New true", "OA.Event.New true")));
	}

	private static String notice(String type, String title, String text) throws Exception {
		return new JSONObject().put("type", type).put("confirm", "True").put("klasses", klasses())
				.put("body", new JSONObject().put("title", title)
						.put("content", new JSONArray().put(new JSONObject().put("type", "Text").put("value", text)))).toString();
	}

	private static JSONArray klasses() throws Exception {
		return new JSONArray().put(new JSONObject().put("_id", "k0001").put("name", "小一班"));
	}

	/** The texts of each row, under its title (or its text, when it has no title). */
	private static Map<String, List<String>> rowTexts(ListView lv) {
		Map<String, List<String>> out = new HashMap<String, List<String>>();
		for (View row : rows(lv)) {
			List<String> texts = texts(row);
			// A row whose first text is empty is keyed by its second; rows with the same key
			// overwrite earlier ones.
			out.put(texts.get(0).isEmpty() ? texts.get(1) : texts.get(0), texts);
		}
		return out;
	}

	/** The read / sign-up counts of the row that shows this text. */
	private static String counts(ListView lv, String text) {
		// rowWith finds the row position showing this text, and the count label of that row is
		// returned.
		return textOf(rows(lv).get(rowWith(lv, text)), R.id.tv_left_info_2);
	}

	private static String title(ListView lv, int row) {
		return textOf(rows(lv).get(row), R.id.tv_title);
	}

	private static String desc(ListView lv, int row) {
		return textOf(rows(lv).get(row), R.id.tv_desc);
	}
}
