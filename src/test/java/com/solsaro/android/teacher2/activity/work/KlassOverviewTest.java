/*
 * Checks the class tab after login: the leave, care and birthday counters, the class title, a
 * roll-call header saying no roll call has been taken today, and a grid with no status marks. A
 * roll call is then written straight to the server and a pull from the start reloads the tab.
 * After the reload the tab must show the new header counts, one status icon per kid, and the
 * statuses stored in the local daily check for class k0001 today.
 */
package com.solsaro.android.teacher2.activity.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.solsaro.android.teacher2.R;
import com.solsaro.dao.parent.KidCheck;
import com.solsaro.ui.views.HeaderGridView;

import org.json.JSONObject;
import org.junit.Test;

public class KlassOverviewTest extends KlassTabTestBase {

	@Test
	public void theClassTabShowsTodaysRollCallKidsAndCountersAndAPullReloadsThem() throws Exception {
		TabFragmentKlass tab = openKlassTab();
		View root = tab.getView();
		// the sick leave that starts at 09:00 today counts for today
		assertEquals("请假(1)", text(root, R.id.ll_leave));
		assertEquals("特殊照顾(1)", text(root, R.id.ll_care));
		assertEquals("本月生日(1)", text(root, R.id.ll_birth));
		assertEquals("小一班", tab.getTitleView().getText().toString());
		HeaderGridView grid = ((PullToRefreshHeaderGridView) root.findViewById(R.id.work_gridview)).getRefreshableView();
		assertEquals("该班今日未考勤", drawnHeader(main, grid));
		// The adapter counts five positions besides the three kids of the class.
		assertEquals(5 + 3, grid.getAdapter().getCount());
		assertEquals(View.GONE, mark(grid, "陈乐乐").getVisibility());

		// the other teacher of the class calls the roll; a pull down shows it
		serverCall("PUT", "v1/person/{id}/klass/k0001/rollcall", new JSONObject("{date:'" + day(0) + "',children:["
				+ "{_id:'c0001',checkInStatus:'CheckedIn'},{_id:'c0002',checkInStatus:'Absent'},{_id:'c0003',checkInStatus:'CheckedOut'}]}"));
		// The pull triggers the reload; the header text changes only once the server's roll call
		// has been loaded.
		assertTrue(((PullToRefreshHeaderGridView) root.findViewById(R.id.work_gridview)).pullFromStart());
		waitFor(() -> header(grid).startsWith("上次考勤时间"));
		// CheckedIn and CheckedOut both count as present, so c0001 and c0003 give 2 present and
		// Absent c0002 gives 1 absent.
		assertTrue(header(grid), drawnHeader(main, grid).endsWith("实到: 2 人    未到: 1 人"));
		assertEquals(R.drawable.student_status_in, markImage(grid, "张小明"));
		assertEquals(R.drawable.student_status_not_in, markImage(grid, "刘小红"));
		assertEquals(R.drawable.student_status_out, markImage(grid, "陈乐乐"));

		StringBuilder stored = new StringBuilder();
		// The local store holds the day's statuses in kid order, each written as id=status
		// followed by a space, which is why the expected string ends in a space.
		for (KidCheck check : tab.klassDailyCheckDaoHelper.getListByKlassAndDate("k0001", day(0)).getKid_checks()) {
			stored.append(check.getKid_id()).append('=').append(check.getCheck_in_status()).append(' ');
		}
		assertEquals("c0001=CheckedIn c0002=Absent c0003=CheckedOut ", stored.toString());
	}

	/**
	 * Position 0 of the grid's adapter is the header view, and its text sits in extension_tv.
	 */
	private static String header(HeaderGridView grid) {
		return text(grid.getAdapter().getView(0, null, grid), R.id.extension_tv);
	}

	/**
	 * The kid is found by the name shown in the row, and a new view is built for that position.
	 */
	private static ImageView mark(HeaderGridView grid, String name) {
		int position = positionOf(grid, R.id.tv_name, name);
		return (ImageView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.iv_mark);
	}

	/**
	 * The mark must be visible before its drawable is read. The Robolectric shadow then reports
	 * which drawable resource the image was created from.
	 */
	private static int markImage(HeaderGridView grid, String name) {
		ImageView mark = mark(grid, name);
		assertEquals(View.VISIBLE, mark.getVisibility());
		return shadowOf(mark.getDrawable()).getCreatedFromResId();
	}
}
