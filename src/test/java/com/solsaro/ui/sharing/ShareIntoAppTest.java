/*
 * Follows a shared page from the circle feed as it is sent back into the app, where the main
 * screen offers to pass it on. One branch posts it to the teacher's own circle with a memo and
 * checks the post kept on the server. The other picks a friend from a list and checks the last
 * message in that friend's chat conversation. shareIntoApp replays the main screen's pause, new
 * intent and resume by hand, because the activity already on top receives the intent instead of
 * being started again.
 */
package com.solsaro.ui.sharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.solsaro.android.teacher2.R;
import com.solsaro.android.teacher2.activity.MainActivity;
import com.solsaro.ui.circle.CircleTestBase;
import com.solsaro.ui.circle.CirclesListFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class ShareIntoAppTest extends CircleTestBase {

	/**
	 * The same title is matched in the offer, the send dialog, the server's post and the chat
	 * text.
	 */
	private static final String TITLE = "阳光幼儿园冬季开放日";

	@Test
	public void aSharedPageIsOfferedOnTheMainScreenAndGoesToTheCircleOrAFriend() throws Exception {
		CirclesListFragment feed = openCircleTab();
		postSharedPage(TITLE, "推荐大家看看");
		pull(feed).pullFromStart();
		View row = waitForRow(feed, "推荐大家看看", true);

		// into the circle, with the teacher's words
		shareIntoApp(row).findViewById(R.id.share_solsaro_btn_sns).performClick();
		idle();
		// The circle button switches the main screen to the circle tab before the send dialog
		// appears.
		assertTrue(main.findViewById(R.id.tab_sns).isSelected());
		Dialog send = ShadowDialog.getLatestDialog();
		assertEquals(TITLE, text(send.getWindow().getDecorView(), R.id.share_send_tv_content));
		((EditText) send.findViewById(R.id.share_send_et_memo)).setText("转给家长们");
		send.findViewById(R.id.share_send_btn_send).performClick();
		waitForRow(feed, "转给家长们", true);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		// The post is read straight from the server, and the first entry of the returned array is
		// taken as the one just shared.
		JSONObject post = new JSONArray(serverCall("GET", "v1/person/{id}/circle", null)).getJSONObject(0);
		assertEquals("Share", post.getString("type"));
		assertEquals(TITLE, post.getJSONObject("content").getString("title"));
		// The expected link is built from the server's base url, so it holds whatever address the
		// server runs on.
		assertEquals(server.baseUrl() + "web/banner/1", post.getJSONObject("content").getString("link"));

		// to a friend, as a chat message
		shareIntoApp(row).findViewById(R.id.share_solsaro_btn_friends).performClick();
		ListView targets = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_lv_list_radio);
		// friend stays -1 if no row reads "李老师"; when the name repeats, the last matching row
		// wins.
		int friend = -1;
		for (int i = 0; i < targets.getAdapter().getCount(); i++) {
			if ("李老师".equals(targets.getAdapter().getItem(i).toString())) {
				friend = i;
			}
		}
		targets.performItemClick(null, friend, friend);
		send = ShadowDialog.getLatestDialog();
		assertEquals("李老师", text(send.getWindow().getDecorView(), R.id.share_send_tv_title));
		send.findViewById(R.id.share_send_btn_send).performClick();
		idle();
		List<EMMessage> sent = EMChatManager.getInstance().getConversation("tt_t0002").getAllMessages();
		// Text sent to a friend is the title, a newline, then the link, read from the newest
		// message in conversation tt_t0002.
		assertEquals(TITLE + "\n" + server.baseUrl() + "web/banner/1",
				((TextMessageBody) sent.get(sent.size() - 1).getBody()).getMessage());
	}

	/**
	 * Taps the row's share button and the dialog's tomato button: the app is asked back to its
	 * main screen, which (already on top) gets the intent and resumes; returns the offer it shows.
	 */
	private View shareIntoApp(View row) {
		row.findViewById(R.id.cricle_textview_share_number).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.x_share_btn_tomato).performClick();
		Intent back = nextIntent();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		Instrumentation android = ShadowInstrumentation.getInstrumentation();
		// The pause comes before onNewIntent and the resume after, the order an activity on top
		// goes through when it gets a new intent.
		android.callActivityOnPause(main);
		android.callActivityOnNewIntent(main, back);
		android.callActivityOnResume(main);
		idle();
		assertEquals(TITLE, text(main.getWindow().getDecorView(), R.id.share_solsaro_tv_title));
		return main.getWindow().getDecorView();
	}
}
