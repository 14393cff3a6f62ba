/*
 * Opens the in-app page screen from three places and checks its back and close behaviour. A share
 * card posted to the server and pulled into the feed opens its link with no share button. The
 * message tab's banner, once loaded, opens a shareable page whose title comes from the document. A
 * find-page link steps back through the page's history with the left image and closes at the first
 * page. Its close button, shown only after moving on, closes the screen at once.
 */
package com.solsaro.ui.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.solsaro.android.teacher2.R;
import com.solsaro.ui.circle.CirclesListFragment;
import com.solsaro.util.BannerAction;

import org.json.JSONObject;
import org.junit.Test;

import java.util.concurrent.Callable;

public class InAppPageTest extends FindTestBase {

	@Test
	public void aShareCardABannerAndAFindLinkOpenTheInAppPageWhichGoesBackAndCloses() throws Exception {
		// a share card in the circle feed; back before the page has finished closes it
		CirclesListFragment feed = openCircleTab();
		String shop = server.baseUrl() + "web/redmail/teacher";
		serverCall("POST", "v1/person/{id}/circle", new JSONObject().put("type", "Share")
				.put("content", new JSONObject().put("title", "红花商城").put("link", shop).put("memo", "换礼物啦")));
		pull(feed).pullFromStart();
		// The row is found by its memo, which is the text the feed shows for a share post.
		View card = waitForRow(feed, "换礼物啦", true).findViewById(R.id.cricle_info_content_link_rl);
		assertEquals("红花商城", text(card, R.id.cricle_info_content_link_text));
		card.performClick();
		ActivityFindTree1 page = (ActivityFindTree1) nextScreen();
		assertEquals(shop, shadowOf(pageWeb(page)).getLastLoadedUrl());
		assertEquals(View.GONE, page.findViewById(R.id.image_right).getVisibility());
		page.findViewById(R.id.image_left).performClick();
		// Back finishes the screen here even though the page never reported a finished load.
		assertTrue(page.isFinishing());

		// the server's banner on the message tab, which may be shared
		final String open = server.baseUrl() + "web/banner/1";
		// The banner list fills in the background, so the wait holds until its first entry is the
		// server's banner page.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return open.equals(BannerAction.getInstance().getBannerList().get(0).getUrl());
			}
		});
		main.findViewById(R.id.tab_msg).performClick();
		idle();
		// The screen is drawn before the tap, which is dispatched at x 10, y 10 inside the
		// switcher.
		drawScreen(main);
		tap(main.findViewById(R.id.msg_table_imageswitcher));
		page = (ActivityFindTree1) nextScreen();
		assertEquals(open, shadowOf(pageWeb(page)).getLastLoadedUrl());
		assertEquals(View.VISIBLE, page.findViewById(R.id.image_right).getVisibility());
		// Replaying the load hands the document's title to the screen, which shows it as its own
		// title.
		pageLoads(pageWeb(page), open);
		assertEquals("阳光幼儿园冬季开放日", pageTitle(page));
		page.findViewById(R.id.image_left).performClick();
		assertTrue(page.isFinishing());

		// a link of the find page; inside it back steps back, and at its first page closes; "close" closes at once
		String activity = server.baseUrl() + "web/activity/teacher";
		String rules = server.baseUrl() + "web/safflower/teacher";
		page = followFindLink(activity);
		WebView web = pageWeb(page);
		assertEquals(activity, shadowOf(web).getLastLoadedUrl());
		pageLoads(web, activity);
		assertEquals("活动", pageTitle(page));
		// On the first page the close button is hidden. It appears after moving on to a second
		// page.
		assertEquals(View.GONE, page.findViewById(R.id.btn_left).getVisibility());
		pageLoads(web, rules);
		assertEquals("红花规则", pageTitle(page));
		assertEquals(View.VISIBLE, page.findViewById(R.id.btn_left).getVisibility());

		// With two history entries, back steps to the first page and keeps the screen open. A
		// second back at the first page finishes it.
		page.findViewById(R.id.image_left).performClick();
		assertEquals(activity, web.getUrl());
		assertFalse(page.isFinishing());
		page.findViewById(R.id.image_left).performClick();
		assertTrue(page.isFinishing());

		// A fresh page is opened and moved on to the rules page, where the close button finishes
		// it without stepping back.
		page = followFindLink(activity);
		pageLoads(pageWeb(page), activity);
		pageLoads(pageWeb(page), rules);
		page.findViewById(R.id.btn_left).performClick();
		assertTrue(page.isFinishing());
	}

	/**
	 * Sends a touch down and, 50 ms later, a touch up at the same point straight to the view. Then
	 * idle runs, so any screen the tap starts is already queued.
	 */
	private static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		idle();
	}
}
