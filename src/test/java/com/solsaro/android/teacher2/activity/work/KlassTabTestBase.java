package com.solsaro.android.teacher2.activity.work;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.solsaro.AppTestBase;
import com.solsaro.android.teacher2.R;
import com.solsaro.android.teacher2.activity.MainActivity;
import com.solsaro.ui.views.HeaderGridView;
import com.solsaro.util.MainMenuRedDotUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.Callable;

/**
 * The class tab's job tests: the seeded teacher logged in, the class tab open on 小一班 (kids
 * 张小明 c0001, 刘小红 c0002, 陈乐乐 c0003). The seed's requests and birthdays are dated from
 * today: 刘小红's sick leave starts at 09:00 today, 张小明's special care runs from yesterday to
 * today+3, 陈乐乐 has his birthday this month.
 */
public abstract class KlassTabTestBase extends AppTestBase {

	protected MainActivity main;

	/** Logs in, opens the class tab and waits until today's check and counters came from the server. */
	protected TabFragmentKlass openKlassTab() throws Exception {
		main = loginAsTeacher();
		return showKlassTab();
	}

	/** Opens the class tab of the logged-in main screen, as openKlassTab does. */
	protected TabFragmentKlass showKlassTab() throws Exception {
		main.findViewById(R.id.tab_ss).performClick();
		idle();
		final TabFragmentKlass tab = (TabFragmentKlass) MainMenuRedDotUtil.getVisibleFragment(main.getSupportFragmentManager());
		waitForText(tab.getView(), R.id.ll_leave, "请假(1)");
		return tab;
	}

	/** The day this many days from today, as the app writes days (yyyy-MM-dd). */
	protected static String day(int fromToday) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, fromToday);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The grid's header text as the drawn screen shows it: the header lies within the screen. */
	protected static String drawnHeader(Activity screen, HeaderGridView grid) {
		drawScreen(screen);
		View header = grid.getChildAt(0).findViewById(R.id.extension_tv);
		int[] at = new int[2];
		header.getLocationOnScreen(at);
		assertTrue("header drawn from x " + at[0], at[0] >= 0
				&& at[0] + header.getWidth() <= screen.getWindow().getDecorView().getWidth());
		return ((TextView) header).getText().toString();
	}

	protected static void waitForText(final View root, final int id, final String expected) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return expected.equals(text(root, id));
			}
		});
	}

	/** The fragment an ActivityTree2 screen shows. */
	@SuppressWarnings("unchecked")
	protected static <F extends Fragment> F shown(Activity screen) {
		return (F) ((ActivityTree2) screen).getSupportFragmentManager().findFragmentById(R.id.container_main);
	}

	/** The first position of the list or grid whose item is bound to a view showing this text. */
	protected static int positionOf(AdapterView<?> list, int textId, String text) {
		ListAdapter adapter = (ListAdapter) list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.isEnabled(i)) {
				TextView tv = (TextView) adapter.getView(i, null, list).findViewById(textId);
				if (tv != null && text.equals(tv.getText().toString())) {
					return i;
				}
			}
		}
		return -1;
	}

	/** Taps the item that shows this text, as a user taps it. */
	protected static void tapItem(AdapterView<?> list, int textId, String text) {
		int position = positionOf(list, textId, text);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
		idle();
	}
}
