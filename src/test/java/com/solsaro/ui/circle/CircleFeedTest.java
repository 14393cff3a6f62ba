/*
 * Tests the main screen's circle feed against the server: paging through the list, deleting one's
 * own comment and post, blocking another teacher's post, and setting the feed cover from a phone
 * picture. Posts and comments are created directly on the server with postOnServer and serverCall,
 * and a pull to refresh then brings them into the feed. The checks read rows from the fragment's
 * list, the server's JSON and the circle DAOs.
 */
package com.solsaro.ui.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solsaro.android.teacher2.R;
import com.solsaro.dao.parent.CircleComment;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.ClipImageActivity;
import com.solsaro.ui.gallery.MediaShowActivity;

import org.json.JSONObject;
import org.junit.Test;

import java.util.concurrent.Callable;

public class CircleFeedTest extends CircleTestBase {

	@Test
	public void theFeedShowsTheNewestPageAndPagesOnToItsEnd() throws Exception {
		final CirclesListFragment feed = openCircleTab();
		View seed = row(feed, SEED_POST);
		assertEquals("李老师", text(seed, R.id.cricle_info_nickname));
		ListView comments = (ListView) seed.findViewById(R.id.cricle_info_nestlistview_comments);
		// Each shown comment reads as the commenter's name, " : ", and then the text.
		assertEquals("小明妈妈 : " + SEED_COMMENT, comments.getAdapter().getItem(0).toString());
		// The delete action is hidden on another teacher's post.
		assertEquals(View.GONE, seed.findViewById(R.id.cricle_info_delaction).getVisibility());
		// a post without pictures has no picture area on the drawn feed
		assertEquals(0, drawnRow(feed, SEED_POST).findViewById(R.id.cricle_info_gridview).getHeight());

		// Eleven new posts plus the seed make twelve, so the first page of ten holds posts 11 down
		// to 2 and leaves post 1 and the seed for the second page.
		for (int i = 1; i <= 11; i++) {
			postOnServer("post " + i);
		}
		pull(feed).pullFromStart();
		waitForRow(feed, "post 11", true);
		assertEquals(10, postCount(feed));
		assertNull(row(feed, SEED_POST));
		// After a full first page the mode is BOTH, so pulling up can still load more.
		assertEquals(PullToRefreshBase.Mode.BOTH, pull(feed).getMode());

		// the second page is the last: pulling up is switched off
		pull(feed).pullFromEnd();
		waitForRow(feed, SEED_POST, true);
		assertEquals(12, postCount(feed));
		// Once only pulling from the start is allowed, pullFromEnd returns false.
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, pull(feed).getMode());
		assertFalse(pull(feed).pullFromEnd());
	}

	/** The feed's row of the post with this text as the drawn screen shows it (its rows' posted work done). */
	private View drawnRow(CirclesListFragment feed, String text) {
		// The first draw lays out the rows and queues their posted work, the idle runs that work,
		// and the second draw shows its result.
		drawScreen(main);
		idle();
		drawScreen(main);
		ListView lv = feedList(feed);
		// Only children that are laid out are searched, so a row scrolled out of view gives null.
		for (int i = 0; i < lv.getChildCount(); i++) {
			TextView shown = (TextView) lv.getChildAt(i).findViewById(R.id.cricle_textview_text);
			if (shown != null && text.equals(shown.getText().toString())) {
				return lv.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void anOwnCommentAndAnOwnPostAreDeleted() throws Exception {
		final CirclesListFragment feed = openCircleTab();
		String mine = postOnServer("我的动态");
		// A teacher's comment on the seed post, made on the server so that the refresh below
		// brings it in.
		serverCall("POST", "v1/person/{id}/circle/s0001/comment", new JSONObject().put("content", "老师的评论"));
		pull(feed).pullFromStart();
		waitForRow(feed, "我的动态", true);

		// a comment the feed does not show (no text) stands before the teacher's own
		CircleComment hidden = BaseApplication.getDaoSession().getCircleCommentDao().load("m0001");
		hidden.setContent("");
		hidden.update();
		// This broadcast makes the feed rebuild from the local database, so the emptied comment
		// drops out of the shown list.
		BaseApplication.getInstance().sendBroadcast("action.refreshCircleListByLocal");
		idle();
		ListView comments = (ListView) row(feed, SEED_POST).findViewById(R.id.cricle_info_nestlistview_comments);
		assertEquals(1, comments.getAdapter().getCount());
		assertEquals("王老师 : 老师的评论", comments.getAdapter().getItem(0).toString());
		// a tap on it offers to delete that comment (one's own), not to answer the hidden one
		comments.performItemClick(null, 0, 0);
		confirm("确定删除这条评论？");
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				// gone on the server, and in the app once its answer came back
				return !serverCall("GET", "v1/person/{id}/circle/s0001", null).contains("老师的评论")
						&& BaseApplication.getDaoSession().getCircleCommentDao().loadAll().size() == 1;
			}
		});
		// The hidden comment m0001 stays on the server; only the teacher's own comment was
		// deleted.
		assertTrue(serverCall("GET", "v1/person/{id}/circle/s0001", null).contains("m0001"));
		assertEquals(1, BaseApplication.getDaoSession().getCircleCommentDao().loadAll().size());

		View own = row(feed, "我的动态");
		// The delete action is visible on the teacher's own post.
		assertEquals(View.VISIBLE, own.findViewById(R.id.cricle_info_delaction).getVisibility());
		own.findViewById(R.id.cricle_info_delaction).performClick();
		confirm("确定删除这条消息？");
		waitForRow(feed, "我的动态", false);
		// The post is gone from the server and from the local DAO, and the seed post is still
		// shown.
		assertFalse(serverCall("GET", "v1/person/{id}/circle", null).contains(mine));
		assertNull(BaseApplication.getDaoSession().getCircleDao().load(mine));
		assertNotNull(row(feed, SEED_POST));
	}

	@Test
	public void anotherTeachersPostIsBlockedAndUnblocked() throws Exception {
		final CirclesListFragment feed = openCircleTab();
		TextView block = (TextView) row(feed, SEED_POST).findViewById(R.id.cricle_info_blocked);
		// The label reads "屏蔽" while the post is not blocked and "解除屏蔽" once it is.
		assertEquals("屏蔽", block.getText().toString());
		block.performClick();
		confirm("确定屏蔽这条蕃茄圈？");
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "解除屏蔽".equals(text(row(feed, SEED_POST), R.id.cricle_info_blocked));
			}
		});
		// The server stores blocked as the text True or False, and the local Circle row follows
		// it.
		assertTrue(serverCall("GET", "v1/person/{id}/circle/s0001", null).contains("\"blocked\":\"True\""));
		assertEquals("True", BaseApplication.getDaoSession().getCircleDao().load("s0001").getBlocked());

		row(feed, SEED_POST).findViewById(R.id.cricle_info_blocked).performClick();
		confirm("确定解除屏蔽这条蕃茄圈？");
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "屏蔽".equals(text(row(feed, SEED_POST), R.id.cricle_info_blocked));
			}
		});
		assertTrue(serverCall("GET", "v1/person/{id}/circle/s0001", null).contains("\"blocked\":\"False\""));
		assertEquals("False", BaseApplication.getDaoSession().getCircleDao().load("s0001").getBlocked());
	}

	@Test
	public void aPictureFromThePhoneCroppedBecomesTheCover() throws Exception {
		// phonePictures(1) makes one picture available to the picker before the feed opens.
		phonePictures(1);
		CirclesListFragment feed = openCircleTab();
		ListView lv = feedList(feed);
		// The cover lies in the list's last header view, which is built from the adapter at that
		// position and then tapped.
		lv.getAdapter().getView(lv.getHeaderViewsCount() - 1, null, lv).findViewById(R.id.view_top_user_info_bg).performClick();
		MediaShowActivity picker = (MediaShowActivity) nextScreen();
		((android.widget.GridView) picker.findViewById(R.id.media_show_gv)).performItemClick(null, 0, 0);
		// Each screen's result is handed back to the main screen by hand, first the picker's and
		// then the cropper's.
		returnResult(main, picker);
		final ClipImageActivity clip = (ClipImageActivity) nextScreen();
		clip.findViewById(R.id.btn_right).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return clip.isFinishing();
			}
		});
		returnResult(main, clip);
		// The upload is complete once the login user has a cover URL.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !TextUtils.isEmpty(BaseApplication.getLoginUser().getCircleCover());
			}
		});
		String cover = BaseApplication.getLoginUser().getCircleCover();
		// The cover must point under the server's files/ path and match the person's circleCover
		// on the server.
		assertTrue(cover, cover.startsWith(server.baseUrl() + "files/"));
		assertEquals(cover, new JSONObject(serverCall("GET", "v1/person/{id}", null)).getString("circleCover"));
	}
}
