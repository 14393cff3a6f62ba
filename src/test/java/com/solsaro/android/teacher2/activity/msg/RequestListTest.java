/*
 * Exercises the teacher's parent-request list from the message tab through to leaving it. A parent
 * account first posts eleven more requests to the server, and a request push is stored. The list
 * screen opened from the tab is then checked in order: its first page of ten, a pull-up that loads
 * the older rest, the acknowledgement of one request both locally and on the server, and the push
 * being read once the screen closes. Each step relies on the rows and state left by the one
 * before, so the row indexes used later assume all thirteen requests are loaded.
 */
package com.solsaro.android.teacher2.activity.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.solsaro.android.teacher2.R;
import com.solsaro.dao.parent.RequestTT;
import com.solsaro.ui.BaseApplication;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public class RequestListTest extends MsgTestBase {

	@Test
	public void theParentsRequestsArePagedOneIsAcknowledgedAndLeavingReadsTheirPushes() throws Exception {
		// eleven more, newer than the two seeded ones (刘小红 sick, 张小明 care)
		String[] types = {"Absent", "Sick", "Care"};
		// i % 3 cycles through the types: i=1 gives Sick, i=2 gives Care and i=3 gives Absent. The
		// last post, 请求11, is the newest and so is expected as the first row.
		for (int i = 1; i <= 11; i++) {
			callAs("13900000003", "parent", "POST", "v1/person/p0003/child/c0003/request", new JSONObject()
					.put("type", types[i % 3]).put("from", "2025-12-10").put("to", "2025-12-11").put("body", "请求" + i).toString());
		}
		// The push body names r0001, the seeded sick note that is acknowledged further down. The
		// tab's prompt assertion expects this unread push to be shown.
		push("OA.Request.New", "新请假", "陈乐乐请假", "{\"_id\":\"r0001\"}");
		View tab = openMessageTab();
		assertEquals(View.VISIBLE, tab.findViewById(R.id.msg_table_tv_request_prompt).getVisibility());

		ActivityController<ActivityTree1> screen = openList(tab, R.id.ll_request);
		ActivityTree1 list = screen.get();
		assertTrue(shown(list) instanceof RequestListFragment);
		assertEquals("家长请求", textOf(list, R.id.title));
		ListView lv = listOf(list);
		List<View> rows = rows(lv);
		// Thirteen requests exist (eleven new plus two seeded), but the first page holds ten,
		// newest first.
		assertEquals(10, rows.size());
		List<String> row = texts(rows.get(0));
		assertEquals(Arrays.asList("陈乐乐", "小一班"), row.subList(0, 2));
		assertEquals(Arrays.asList("陈敏", "请求11", "我知道了"), row.subList(4, 7));

		// a pull-up brings the older page: the seeded two
		assertTrue(pullOf(list).pullFromEnd());
		waitForLoad(list);
		rows = rows(lv);
		// The second page adds the remaining three: 10 + 3 = 13. The two seeded requests sit last,
		// at rows 11 and 12.
		assertEquals(13, rows.size());
		assertEquals("刚拔牙，午饭请给软一点的食物", textOf(rows.get(11), R.id.tv_desc));
		assertEquals("感冒发烧，在家休息", textOf(rows.get(12), R.id.tv_desc));
		assertEquals("刘小红", textOf(rows.get(12), R.id.tv_child_name));

		// "I know": the parent's sick note is acknowledged
		final Button known = (Button) rows.get(12).findViewById(R.id.btn_known);
		assertTrue(known.isEnabled());
		known.performClick();
		// The acknowledgement completes asynchronously, and the button is disabled only once it
		// has, so the test polls for that instead of asserting right away.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !known.isEnabled();
			}
		});
		assertEquals("已知道", known.getText().toString());
		assertEquals("已确认", ShadowToast.getTextOfLatestToast());
		RequestTT stored = BaseApplication.getDaoSession().getRequestTTDao().load("r0001");
		assertEquals("True", stored.getAccepted());
		JSONArray onServer = new JSONArray(serverCall("GET", "v1/person/{id}/request?size=50", null));
		for (int i = 0; i < onServer.length(); i++) {
			JSONObject q = onServer.getJSONObject(i);
			// Every request on the server other than r0001 must still read False, which shows that
			// only the tapped request changed.
			assertEquals(q.getString("_id"), "r0001".equals(q.getString("_id")) ? "True" : "False", q.getString("accepted"));
		}
		// shown again, the row says so
		assertEquals("已知道", textOf(rows(lv).get(12), R.id.btn_known));
		assertFalse(rows(lv).get(12).findViewById(R.id.btn_known).isEnabled());

		// leaving the list reads the request pushes: the tab's dot goes
		leave(screen);
		assertEquals(View.GONE, tab.findViewById(R.id.msg_table_tv_request_prompt).getVisibility());
		// The request push stored above is the only push, so get(0) is that one.
		assertTrue(BaseApplication.getDaoSession().getSystemPushMessageDao().loadAll().get(0).getIsRead());
	}
}
