/*
 * Tests the no-disturb settings screen, which is reached from the drawer. It changes the day
 * switches and the working hours through the screen's own widgets and saves them by leaving with
 * the back icon. It then clears app state and reopens the screen to check that the new values come
 * back. The pickTime helper opens the time picker, dragTo moves each wheel the way a finger would,
 * and shownDays reads each day switch from the drawable it displays.
 */
package com.solsaro.android.teacher2.activity.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solsaro.android.teacher2.R;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.mine.MineTestBase;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class NoDisturbSettingsTest extends MineTestBase {

	private MineNoDisturbSettingsActivity openNoDisturb() throws Exception {
		openDrawer();
		main.findViewById(R.id.mine_no_disturb).performClick();
		MineNoDisturbSettingsActivity page = (MineNoDisturbSettingsActivity) nextScreen();
		// Drawing lays out the page, so the day list has created the row views that shownDays and
		// the test reach through getChildAt.
		drawScreen(page);
		return page;
	}

	/** The day switches as the list shows them, Monday first. */
	private static boolean[] shownDays(MineNoDisturbSettingsActivity page) {
		ListView days = (ListView) page.findViewById(R.id.mine_nodisturb_day_list);
		// Only rows the ListView has created are counted, which is why the test picks a screen
		// tall enough for all seven.
		boolean[] on = new boolean[days.getChildCount()];
		for (int i = 0; i < on.length; i++) {
			TextView day = (TextView) days.getChildAt(i).findViewById(R.id.mine_taggle_list_item_btn);
			// Index 2 of the compound drawables is the right-hand one. A switch counts as on only
			// if that drawable was created from the on resource.
			on[i] = shadowOf(day.getCompoundDrawables()[2]).getCreatedFromResId() == R.drawable.x_switchbtn_on;
		}
		return on;
	}

	/** Drags the wheel up or down, as a finger does, until it shows the text. */
	private static void dragTo(PickerView picker, String text) {
		long t = SystemClock.uptimeMillis();
		float y = 100;
		// Dragging up raises the value. For example, going from "16" to "17" moves the finger up 3
		// px per move, and going from "08" to "07" moves it down. Both texts must parse as
		// integers.
		float step = Integer.parseInt(text) > Integer.parseInt(picker.getSelected()) ? -3 : 3;
		picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
		// The drag stops at the wanted text or after 10000 moves (30000 px). If the wheel never
		// shows the text, the drag ends silently and the later text assertions fail instead.
		for (int i = 0; i < 10000 && !text.equals(picker.getSelected()); i++) {
			y += step;
			picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, y, 0));
	}

	private static void pickTime(MineNoDisturbSettingsActivity page, int field, String hour, String minute) {
		page.findViewById(field).performClick();
		// The picker group is visible only while a time is being picked, and pressing done hides
		// it again.
		assertEquals(View.VISIBLE, page.findViewById(R.id.mine_nodisturb_timepicker_group).getVisibility());
		dragTo((PickerView) page.findViewById(R.id.mine_nodisturb_picker_hours), hour);
		dragTo((PickerView) page.findViewById(R.id.mine_nodisturb_picker_minutues), minute);
		page.findViewById(R.id.mine_nodisturb_timepicker_btndone).performClick();
		assertEquals(View.GONE, page.findViewById(R.id.mine_nodisturb_timepicker_group).getVisibility());
	}

	@Test
	@Config(qualifiers = "w360dp-h760dp") // a phone on which the seven days fit
	public void weekdaysAndWorkingHoursAreSavedAndShownOnTheNextOpen() throws Exception {
		MineNoDisturbSettingsActivity page = openNoDisturb();
		assertEquals("08:00", text(page, R.id.mine_nodisturb_worktime_start));
		assertEquals("16:00", text(page, R.id.mine_nodisturb_worktime_end));
		assertArrayEquals(new boolean[]{true, true, true, true, true, true, true}, shownDays(page));

		ListView days = (ListView) page.findViewById(R.id.mine_nodisturb_day_list);
		// With Monday first, rows 5 and 6 are Saturday and Sunday, which are switched from on to
		// off.
		days.getChildAt(5).findViewById(R.id.mine_taggle_list_item_btn).performClick();
		days.getChildAt(6).findViewById(R.id.mine_taggle_list_item_btn).performClick();
		pickTime(page, R.id.mine_nodisturb_worktime_start, "07", "30");
		pickTime(page, R.id.mine_nodisturb_worktime_end, "17", "45");
		assertEquals("07:30", text(page, R.id.mine_nodisturb_worktime_start));
		assertEquals("17:45", text(page, R.id.mine_nodisturb_worktime_end));

		// The back icon saves the settings; the toast confirms the save and the page then
		// finishes.
		page.findViewById(R.id.iv_left).performClick();
		waitForToast("设置成功");
		assertTrue(page.isFinishing());

		// After the state is cleared, the values shown must come from what was saved rather than
		// from the closed screen. The last assertion also checks the app-wide person settings.
		clearAppState(); // the next start of the app
		page = openNoDisturb();
		assertEquals("07:30", text(page, R.id.mine_nodisturb_worktime_start));
		assertEquals("17:45", text(page, R.id.mine_nodisturb_worktime_end));
		assertArrayEquals(new boolean[]{true, true, true, true, true, false, false}, shownDays(page));
		assertEquals("07:30", BaseApplication.getPersonSettings().getWorkingHour().getFrom());
	}
}
