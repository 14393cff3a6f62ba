/*
 * Runs a roll call for class 小一班 twice. First all three kids are selected, one is unselected and
 * the roll is submitted, so that kid goes to the server as Absent. Next, on the check-out tab,
 * both present kids are checked out. Submit is enabled only while the selection differs from what
 * is stored. Each submit finishes the roll-call screen, returns its result to the class tab, and
 * waits for the tab to reload. The shadow TabHost lets the roll call find its tabs before its view
 * is attached to the window.
 */
package com.solsaro.android.teacher2.activity.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.solsaro.android.teacher2.R;
import com.solsaro.ui.views.HeaderGridView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

/**
 * Registers the TabHost shadow below for this test class only.
 */
@Config(shadows = RollCallTest.OwnTabsShadowTabHost.class)
public class RollCallTest extends KlassTabTestBase {

	/**
	 * Robolectric's TabHost looks its TabWidget up in the activity's window, where the roll call's
	 * view is not yet when it sets its tabs up; a device finds it in the TabHost.
	 */
	@Implements(TabHost.class)
	public static class OwnTabsShadowTabHost extends ShadowTabHost {
		/**
		 * The real TabHost this shadow stands in for, injected by Robolectric.
		 */
		@RealObject
		private TabHost host;

		@Implementation
		protected TabWidget getTabWidget() {
			// Looks the tab widget up in the host's own view tree, using the platform's standard
			// tabs id.
			return (TabWidget) host.findViewById(android.R.id.tabs);
		}
	}

	@Test
	public void theTeacherChecksKidsInAndOutAndTheClassTabShowsTheNewCounts() throws Exception {
		TabFragmentKlass tab = openKlassTab();
		Activity rollCall = openRollCall(tab);
		View page = shown(rollCall).getView();
		HeaderGridView grid = (HeaderGridView) page.findViewById(R.id.rollcall_gridview);
		assertEquals("小一班考勤进行中...", text(page, R.id.title));
		assertEquals("该班今日未考勤", drawnHeader(rollCall, grid));
		// No kid of the three is checked in yet.
		assertEquals("已签到: 0/3 人", text(page, R.id.tv_update_info));
		// nobody has a status yet: submitting records the kids not picked as absent
		assertTrue(page.findViewById(R.id.btn_submit).isEnabled());
		// Select all checks in all three kids, which gives 3/3.
		page.findViewById(R.id.tv_select_all).performClick();
		assertEquals("已签到: 3/3 人", text(page, R.id.tv_update_info));
		assertTrue(page.findViewById(R.id.tv_select_all).isSelected());
		// Tapping a selected kid unselects them, so 3/3 drops to 2/3.
		tapItem(grid, R.id.tv_name, "陈乐乐");
		assertEquals("已签到: 2/3 人", text(page, R.id.tv_update_info));
		submit(page, rollCall, tab);
		// The unselected kid is sent as Absent, as the earlier comment says.
		assertEquals("c0001=CheckedIn c0002=CheckedIn c0003=Absent ", serverChecks());
		assertTrue(header(tab).endsWith("实到: 2 人    未到: 1 人"));

		rollCall = openRollCall(tab);
		page = shown(rollCall).getView();
		grid = (HeaderGridView) page.findViewById(R.id.rollcall_gridview);
		// The reopened roll call starts from the stored state, 2 of 3.
		assertEquals("已签到: 2/3 人", text(page, R.id.tv_update_info));
		// nothing changed yet: nothing to send
		assertFalse(page.findViewById(R.id.btn_submit).isEnabled());
		tapItem(grid, R.id.tv_name, "陈乐乐");
		assertTrue(page.findViewById(R.id.btn_submit).isEnabled());
		// The second tap restores the stored state, so submit is disabled again: it follows
		// differences from the stored statuses, not the number of taps.
		tapItem(grid, R.id.tv_name, "陈乐乐");
		assertFalse(page.findViewById(R.id.btn_submit).isEnabled());

		((TabHost) page.findViewById(R.id.tabhost)).setCurrentTabByTag("tab2");
		// Only the two present kids can be checked out, hence the count of 0/2.
		assertEquals("已签退: 0/2 人", text(page, R.id.tv_update_info));
		assertFalse(page.findViewById(R.id.btn_submit).isEnabled());
		page.findViewById(R.id.tv_select_all).performClick();
		assertEquals("已签退: 2/2 人", text(page, R.id.tv_update_info));
		submit(page, rollCall, tab);
		// Checking out leaves the absent kid Absent. Checked-out kids still count as present, so
		// the header stays at 2 present and 1 absent.
		assertEquals("c0001=CheckedOut c0002=CheckedOut c0003=Absent ", serverChecks());
		assertTrue(header(tab).endsWith("实到: 2 人    未到: 1 人"));
	}

	/**
	 * The tab's right button opens the roll call as the next screen.
	 */
	private Activity openRollCall(TabFragmentKlass tab) throws Exception {
		tab.getDefaultButtonRight().performClick();
		return nextScreen();
	}

	/** Submits, hands the result back to the class tab and waits for its reload. */
	private void submit(View page, Activity rollCall, TabFragmentKlass tab) throws Exception {
		// Submitting must finish the screen and show the success toast before the result is handed
		// back.
		page.findViewById(R.id.btn_submit).performClick();
		waitFor(rollCall::isFinishing);
		assertEquals(rollCall.getString(R.string.z_toast_commit_success), ShadowToast.getTextOfLatestToast());
		returnResult(main, rollCall);
		// The progress shown right after returnResult proves the result started a reload of the
		// tab, and the test then waits for that reload to end.
		assertTrue(tab.getProgressIsVisible());
		waitFor(() -> !tab.getProgressIsVisible());
	}

	private static String header(TabFragmentKlass tab) {
		HeaderGridView grid = ((PullToRefreshHeaderGridView) tab.getView().findViewById(R.id.work_gridview)).getRefreshableView();
		return text(grid.getAdapter().getView(0, null, grid), R.id.extension_tv);
	}

	/** Today's statuses of 小一班's kids on the server. */
	private String serverChecks() throws Exception {
		// Reads today's detail of k0001 from the server and joins its kid_checks as id=status,
		// each followed by a space.
		JSONArray checks = new JSONObject(serverCall("GET", "v1/person/{id}/klass/k0001/detail?date=" + day(0), null))
				.getJSONArray("kid_checks");
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < checks.length(); i++) {
			s.append(checks.getJSONObject(i).getString("kid_id")).append('=')
					.append(checks.getJSONObject(i).getString("check_in_status")).append(' ');
		}
		return s.toString();
	}
}
