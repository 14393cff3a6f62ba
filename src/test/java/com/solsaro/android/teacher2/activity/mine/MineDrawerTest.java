package com.solsaro.android.teacher2.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.TextView;

import com.solsaro.android.teacher2.R;
import com.solsaro.ui.find.ActivityFindTree1;
import com.solsaro.ui.mine.MineTestBase;

import org.json.JSONObject;
import org.junit.Test;

public class MineDrawerTest extends MineTestBase {

	@Test
	public void theDrawerShowsTheServersProfileEachTimeItOpensAndChecksInOncePerDay() throws Exception {
		openDrawer();
		assertEquals("王老师", text(main, R.id.mine_nickname));
		assertEquals("每天进步一点点", text(main, R.id.mine_status_signature));
		// Fifty rounds of idling plus 10 ms of real sleep give background loads about half a
		// second to finish, so their answers land before the profile is changed on the server
		// below.
		for (int i = 0; i < 50; i++) { // lets the loads of the start and of this opening end
			idle();
			Thread.sleep(10);
		}
		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
		drawer.closeDrawer(Gravity.LEFT);
		// Frames let the closing animation run; without them isDrawerOpen would still report the
		// drawer open.
		frames();
		assertFalse(drawer.isDrawerOpen(Gravity.LEFT));

		// changed on the server meanwhile (another phone): the next opening shows it
		serverCall("PUT", "v1/person/{id}", new JSONObject().put("name", "nickname").put("value", "芳芳老师"));
		serverCall("PUT", "v1/person/{id}", new JSONObject().put("name", "signature").put("value", "今天也要开心"));
		openDrawer();
		// The reload is asynchronous, so the test waits for the new nickname and then reads the
		// signature and flower count as they stand.
		waitForText((TextView) main.findViewById(R.id.mine_nickname), "芳芳老师");
		assertEquals("今天也要开心", text(main, R.id.mine_status_signature));
		// Twenty is the seeded point total; the check-in below adds 5, giving the 25 checked on
		// screen and in the server's person record.
		assertEquals("20", text(main, R.id.mine_num_flower));

		main.findViewById(R.id.mine_btn_checkin).performClick();
		waitForToast("签到成功");
		waitForText((TextView) main.findViewById(R.id.mine_num_flower), "25");
		assertEquals(25, serverPerson().getInt("points"));

		// a second check-in the same day is refused by the server and changes nothing
		main.findViewById(R.id.mine_btn_checkin).performClick();
		// The refusal comes back as a toast, and the count stays at 25 both on screen and on the
		// server.
		waitForToast("今天已经签到过了");
		assertEquals("25", text(main, R.id.mine_num_flower));
		assertEquals(25, serverPerson().getInt("points"));
	}

	@Test
	public void theShopOrderAndWalletEntriesOpenTheirPages() throws Exception {
		openDrawer();
		// Entries and page paths pair by index, so the first entry must open the first path.
		int[] entries = {R.id.mine_flower_eshop, R.id.mine_flower_order, R.id.mine_wallet};
		String[] pages = {"web/redmail/teacher", "web/flower/order/teacher", "web/wallet/teacher"};
		for (int i = 0; i < entries.length; i++) {
			main.findViewById(entries[i]).performClick();
			ActivityFindTree1 page = (ActivityFindTree1) nextScreen();
			WebView web = (WebView) page.findViewById(R.id.x_find_maxview_webviwe);
			// Robolectric's WebView shadow records the last URL it was asked to load, which is
			// checked here.
			assertEquals(server.baseUrl() + pages[i], shadowOf(web).getLastLoadedUrl());
			assertFalse(serverCall("GET", pages[i], null).isEmpty()); // the page answers
		}
	}
}
