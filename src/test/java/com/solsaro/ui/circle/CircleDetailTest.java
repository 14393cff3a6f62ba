/*
 * Follows a post from the circle feed into its author's album and then its detail screen. From
 * there it posts a comment and an answer to a parent's comment through the reply screen. Each send
 * waits for the reply screen to finish and hands its result back to the detail screen. The detail
 * screen's comment list and count are then checked against the server's copy of post s0001 and
 * against the rows in the comment DAO.
 */
package com.solsaro.ui.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.ListView;

import com.solsaro.android.teacher2.R;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.sns.ActivitySnsTree2;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class CircleDetailTest extends CircleTestBase {

	@Test
	public void aPostIsCommentedOnAndACommentAnswered() throws Exception {
		CirclesListFragment feed = openCircleTab();
		// Tapping the seed post's avatar opens its author's album, which holds only that one post.
		row(feed, SEED_POST).findViewById(R.id.cricle_info_avatar).performClick();
		ActivitySnsTree2 albumHost = (ActivitySnsTree2) nextScreen();
		final ListView album = (ListView) albumHost.findViewById(R.id.circle_my_list_lv);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return album.getAdapter().getCount() == 1;
			}
		});
		// Opening the album entry shows the post's detail, which starts with the seed's single
		// comment.
		album.performItemClick(null, 0, 0);
		final ActivitySnsTree2 detail = (ActivitySnsTree2) nextScreen();
		final ListView comments = (ListView) detail.findViewById(R.id.cricle_info_nestlistview_comments);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return comments.getAdapter().getCount() == 1;
			}
		});
		assertEquals(SEED_POST, text(detail.getWindow().getDecorView(), R.id.cricle_textview_text));
		assertEquals("1", text(detail.getWindow().getDecorView(), R.id.cricle_textview_comments_number));

		// a comment on the post; an empty one is refused before sending
		detail.findViewById(R.id.cricle_textview_comments_number).performClick();
		CircleCommentReplyActivity reply = (CircleCommentReplyActivity) nextScreen();
		assertEquals("评论", text(reply.getWindow().getDecorView(), R.id.circle_comment_reply_title));
		reply.findViewById(R.id.circle_comment_reply_send).performClick();
		// Sending an empty field only shows a toast and keeps the reply screen open.
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		assertFalse(reply.isFinishing());
		send(detail, reply, "谢谢分享");
		assertEquals("谢谢分享", commentText(comments, 1));

		// an answer to the parent's comment
		comments.performItemClick(null, 0, 0);
		reply = (CircleCommentReplyActivity) nextScreen();
		assertEquals("回复 小明妈妈", text(reply.getWindow().getDecorView(), R.id.circle_comment_reply_title));
		send(detail, reply, "明明真棒");
		assertEquals("回复小明妈妈 : 明明真棒", commentText(comments, 2));
		// Three comments now: the seed's, the new comment and the answer.
		assertEquals("3", text(detail.getWindow().getDecorView(), R.id.cricle_textview_comments_number));

		JSONArray onServer = new JSONObject(serverCall("GET", "v1/person/{id}/circle/s0001", null)).getJSONArray("comments");
		assertEquals(3, onServer.length());
		assertEquals("谢谢分享", onServer.getJSONObject(1).getString("content"));
		// A plain comment has no to field, while the answer's to names the parent p0001.
		assertFalse(onServer.getJSONObject(1).has("to"));
		assertEquals("p0001", onServer.getJSONObject(2).getJSONObject("to").getString("_id"));
		assertEquals(3, BaseApplication.getDaoSession().getCircleCommentDao().loadAll().size());
	}

	/**
	 * Types the text, taps send, waits until the reply screen is finishing, and then delivers its
	 * result to the detail screen; the assertions after each send depend on the detail screen
	 * having handled that result.
	 */
	private void send(ActivitySnsTree2 detail, final CircleCommentReplyActivity reply, String text) throws Exception {
		((EditText) reply.findViewById(R.id.circle_comment_reply_et)).setText(text);
		reply.findViewById(R.id.circle_comment_reply_send).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return reply.isFinishing();
			}
		});
		returnResult(detail, reply);
	}

	private static String commentText(ListView comments, int position) {
		// Builds a fresh row view from the adapter at that position, so the text can be read even
		// if the list has not been laid out.
		return text(comments.getAdapter().getView(position, null, comments), R.id.view_circle_info_comment_text);
	}
}
