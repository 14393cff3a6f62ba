/*
 * Checks that a poster's album lists only that person's posts. Tapping the second teacher's avatar
 * shows her single seeded post, whose stored owner is t0002. Tapping one's own name above the feed
 * shows one's two posts, newest first. A row recycled for a post with no text must come out
 * cleared.
 */
package com.solsaro.ui.circle;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.solsaro.android.teacher2.R;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.sns.ActivitySnsTree2;

import org.junit.Test;

import java.util.concurrent.Callable;

public class PersonalCirclesListTest extends CircleTestBase {

	@Test
	public void aTapOnAPostersAvatarOrOnOnesOwnNameListsTheirPostsOnly() throws Exception {
		CirclesListFragment feed = openCircleTab();
		// Both of these posts are made on the server by the logged-in teacher, the text post
		// first.
		postOnServer("我的文字动态");
		postSharedPage("开放日", "");

		// the second teacher's album: her one post, stored
		row(feed, SEED_POST).findViewById(R.id.cricle_info_avatar).performClick();
		final ListView album = album((ActivitySnsTree2) nextScreen());
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return album.getAdapter().getCount() == 1;
			}
		});
		assertEquals(SEED_POST, text(album.getAdapter().getView(0, null, album), R.id.view_cricle_myinfo_item_text));
		assertEquals("t0002", BaseApplication.getDaoSession().getCircleDao().load("s0001").getUser_id());

		// one's own, from one's name over the cover: newest first
		ListView lv = feedList(feed);
		// The last header view is the cover that carries the user's name.
		lv.getAdapter().getView(lv.getHeaderViewsCount() - 1, null, lv).findViewById(R.id.view_top_user_info_name).performClick();
		final ListView own = album((ActivitySnsTree2) nextScreen());
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return own.getAdapter().getCount() == 2;
			}
		});
		// Position 1 is the older text post. Position 0 is the shared page posted after it.
		View text = own.getAdapter().getView(1, null, own);
		assertEquals("我的文字动态", text(text, R.id.view_cricle_myinfo_item_text));
		// the shared page (no text) shown in that recycled row keeps none of its text
		assertEquals("", text(own.getAdapter().getView(0, text, own), R.id.view_cricle_myinfo_item_text));
	}

	/**
	 * The album list lives inside the fragment placed in the host's container_main.
	 */
	private static ListView album(FragmentActivity host) {
		return (ListView) host.getSupportFragmentManager().findFragmentById(R.id.container_main).getView()
				.findViewById(R.id.circle_my_list_lv);
	}
}
