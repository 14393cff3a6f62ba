/*
 * Sends one shared page from the circle feed to WeChat twice from the same share dialog, first to
 * a chat and then to the timeline, and each time reads the request WXAPIFactory recorded last.
 */
package com.solsaro.ui.sharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;

import com.solsaro.android.teacher2.R;
import com.solsaro.ui.circle.CircleTestBase;
import com.solsaro.ui.circle.CirclesListFragment;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ShareToWeChatTest extends CircleTestBase {

	@Test
	public void aSharedPageInTheFeedGoesToAWeChatFriendAndToTheTimeline() throws Exception {
		CirclesListFragment feed = openCircleTab();
		postSharedPage("阳光幼儿园冬季开放日", "推荐大家看看");
		pull(feed).pullFromStart();
		waitForRow(feed, "推荐大家看看", true).findViewById(R.id.cricle_textview_share_number).performClick();
		Dialog sharing = ShadowDialog.getLatestDialog();

		sharing.findViewById(R.id.x_share_btn_wechat).performClick();
		nextScreen();
		// The cast assumes the last recorded request was a send-message request, the one the
		// button just made.
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.getLastReq();
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals(server.baseUrl() + "web/banner/1", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		assertEquals("阳光幼儿园冬季开放日", req.message.title);
		assertEquals("推荐大家看看", req.message.description);
		// The thumbnail bytes only have to be present; their content is not checked.
		assertNotNull(req.message.thumbData);

		// on the timeline the memo is the title
		sharing.findViewById(R.id.x_share_btn_friend).performClick();
		nextScreen();
		req = (SendMessageToWX.Req) WXAPIFactory.getLastReq();
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		// In the chat request the memo was the description and the page title was the title; the
		// timeline request puts the memo in the title.
		assertEquals("推荐大家看看", req.message.title);
	}
}
