/*
 * Checks that the birthday counter of class 小一班 opens a one-row list of the kids born this month,
 * with each row's name, birthday and class. It also checks that the back arrow finishes the
 * screen.
 */
package com.solsaro.android.teacher2.activity.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.solsaro.android.teacher2.R;

import org.junit.Test;

import java.util.Calendar;

public class BirthdayListTest extends KlassTabTestBase {

	@Test
	public void theBirthdayListShowsTheKidsOfTheClassBornThisMonth() throws Exception {
		TabFragmentKlass tab = openKlassTab();
		waitForText(tab.getView(), R.id.ll_birth, "本月生日(1)");
		tab.getView().findViewById(R.id.ll_birth).performClick();
		Activity screen = nextScreen();
		View page = shown(screen).getView();
		assertEquals(screen.getString(R.string.v_title_birth), text(page, R.id.title));
		ListView list = (ListView) page.findViewById(R.id.listview);
		assertEquals(1, list.getAdapter().getCount());
		// A null convertView makes the adapter build a new row view for position 0.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("陈乐乐", text(row, R.id.tv_child_name));
		Calendar today = Calendar.getInstance();
		// The row is expected to show today's month and day. Calendar.MONTH counts from 0, so +1
		// turns, for example, 11 into 12月.
		assertEquals(screen.getString(R.string.v_time_birth, (today.get(Calendar.MONTH) + 1) + "月" + today.get(Calendar.DAY_OF_MONTH) + "日"),
				text(row, R.id.tv_birth));
		assertEquals("小一班", text(row, R.id.tv_group));

		page.findViewById(R.id.iv_left).performClick();
		assertTrue(screen.isFinishing());
	}
}
