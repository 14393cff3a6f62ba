/*
 * Opens the care list and then the leave list from the class tab's counters. It moves the leave
 * list's date with the picker and the arrows, and acknowledges the seeded sick note. The sick note
 * is expected today and tomorrow but not yesterday or the day after. Each date change must be
 * followed by waiting for the load to finish before the list is read. The acknowledgement must
 * show in the local klass requests and in the server's leave list for today.
 */
package com.solsaro.android.teacher2.activity.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.solsaro.android.teacher2.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

public class LeaveCareListTest extends KlassTabTestBase {

	@Test
	public void theDaysLeaveAndCareListsFollowTheDateAndARequestIsAcknowledged() throws Exception {
		TabFragmentKlass tab = openKlassTab();
		tab.getView().findViewById(R.id.ll_care).performClick();
		Activity care = nextScreen();
		FragmentLeaveCareList careList = shown(care);
		assertEquals(care.getString(R.string.v_title_care), text(careList.getView(), R.id.title));
		waitForCard(careList, "张小明", true);
		assertEquals("刚拔牙，午饭请给软一点的食物", text(card(careList, "张小明"), R.id.tv_desc));
		// The care screen is finished before the leave screen is opened from the same tab.
		care.finish();

		tab.getView().findViewById(R.id.ll_leave).performClick();
		Activity leave = nextScreen();
		FragmentLeaveCareList list = shown(leave);
		View page = list.getView();
		assertEquals(leave.getString(R.string.v_title_leave), text(page, R.id.title));
		assertDate(page, 0);
		waitForCard(list, "刘小红", true);
		assertEquals("感冒发烧，在家休息", text(card(list, "刘小红"), R.id.tv_desc));

		// Two days ahead the sick note no longer applies, so its card must be gone after the load.
		pick(page, 2);
		assertDate(page, 2);
		waitForCard(list, "刘小红", false);
		step(page, R.id.iv_date_left, 1);
		assertDate(page, 1);
		waitForCard(list, "刘小红", true);
		// Two taps go from +1 to -1, and step waits only after both, so one load follows the final
		// date.
		step(page, R.id.iv_date_left, 2);
		assertDate(page, -1);
		waitForCard(list, "刘小红", false);
		step(page, R.id.iv_date_right, 1);
		assertDate(page, 0);
		waitForCard(list, "刘小红", true);

		Button known = (Button) card(list, "刘小红").findViewById(R.id.btn_known);
		assertTrue(known.isEnabled());
		known.performClick();
		waitFor(() -> !known.isEnabled());
		assertEquals(leave.getString(R.string.x_teacher_know), known.getText().toString());
		// Only Sick and Absent requests of k0001 today that are not cancelled are read, and the
		// sole one is the acknowledged note.
		assertEquals("True", list.mKlassRequestDaoHelper.getListNotCancel("k0001", day(0), "Sick", "Absent").get(0).getAccepted());
		JSONArray onServer = new JSONArray(serverCall("GET", "v1/person/{id}/klass/k0001/leave?date=" + day(0), null));
		assertEquals("True", onServer.getJSONObject(0).getString("accepted"));
	}

	/** The date bar shows the day this many days from today. */
	private static void assertDate(View page, int fromToday) {
		// The check uses startsWith, so the bar may show more text after the date itself.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, fromToday);
		String shown = text(page, R.id.tv_date);
		assertTrue(shown, shown.startsWith(new SimpleDateFormat("yyyy年MM月dd日").format(c.getTime())));
	}

	/** Taps the arrow this many times in a row, then lets the list load once the taps stop. */
	private static void step(View page, int arrow, int taps) {
		for (int i = 0; i < taps; i++) {
			page.findViewById(arrow).performClick();
		}
		// Advancing the main looper's clock by 400 ms runs the work the taps left pending, so the
		// load happens once for the last date.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}

	/** Picks the day this many days from today in the date bar's date picker. */
	private static void pick(View page, int fromToday) {
		page.findViewById(R.id.tv_date).performClick();
		// The tap on the date bar opens the picker, which is the latest dialog.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, fromToday);
		// Calendar.MONTH is zero-based, the same as the month argument of
		// DatePickerDialog.updateDate.
		picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static View card(FragmentLeaveCareList list, String child) {
		ListView lv = list.getRefreshableListView();
		int position = positionOf(lv, R.id.tv_child_name, child);
		// Returns null when no row shows the child, which is what waitForCard tests for.
		return position < 0 ? null : lv.getAdapter().getView(position, null, lv);
	}

	/** Waits until the list's load ends with (or without) the request of this child. */
	private static void waitForCard(FragmentLeaveCareList list, String child, boolean shown) throws Exception {
		// The list is read only after its progress indicator hides, so a stale list from the
		// previous date is not checked.
		waitFor(() -> !list.getProgressIsVisible());
		assertEquals(shown, card(list, child) != null);
	}
}
