package com.solsaro.ui.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.solsaro.android.teacher2.R;
import com.solsaro.android.teacher2.wxapi.WXEntryActivity;
import com.solsaro.ui.sharing.DoShareBridge;
import com.solsaro.ui.sharing.ShareWXActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WeChatShareTest extends FindTestBase {

	@Test
	public void theInAppPageGoesToAWeChatFriendOrTheTimelineAndWeChatsAnswerIsShown() throws Exception {
		main = loginAsTeacher();
		String activity = server.baseUrl() + "web/activity/teacher";
		ActivityFindTree1 page = followFindLink(activity);
		WebView web = pageWeb(page);
		pageLoads(web, activity);

		// to a friend: WeChat gets the page's title, text and address with a thumbnail; it answers "sent"
		Dialog dialog = askToShare(page, web);
		dialog.findViewById(R.id.x_share_btn_wechat).performClick();
		SendMessageToWX.Req req = sentToWeChat();
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals("活动", req.message.title);
		assertEquals("本月的老师活动。", req.message.description);
		assertEquals(activity, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		assertTrue(req.message.thumbData.length > 0);
		Activity entry = weChatAnswers(BaseResp.ErrCode.ERR_OK, req.transaction);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertEquals(req.transaction, DoShareBridge.getInstance().getLastResp().transaction);
		assertFalse(dialog.isShowing());
		assertTrue(entry.isFinishing());

		// to the timeline, where the page's text is the title; a failed send leaves the choice open, a cancel closes it
		dialog = askToShare(page, web);
		dialog.findViewById(R.id.x_share_btn_friend).performClick();
		req = sentToWeChat();
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		assertEquals("本月的老师活动。", req.message.title);
		assertEquals(activity, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		weChatAnswers(BaseResp.ErrCode.ERR_SENT_FAILED, req.transaction);
		assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, req.transaction);
		assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
	}

	/** Taps the share icon: the app asks the page for its share info, the page's script answers. */
	private Dialog askToShare(ActivityFindTree1 page, WebView web) throws Exception {
		page.findViewById(R.id.image_right).performClick();
		assertEquals("javascript:window.solsaRoJs.invoke(\"getShareInfo\",\"\");", shadowOf(web).getLastLoadedUrl());
		bridge(web).callback(pageCall(fetch(server.baseUrl() + "web/activity/teacher"), "callback"));
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	/** The request WeChat got from the share screen the program started. */
	private SendMessageToWX.Req sentToWeChat() throws Exception {
		Activity share = nextScreen();
		assertTrue(share instanceof ShareWXActivity);
		assertTrue(share.isFinishing());
		return (SendMessageToWX.Req) WXAPIFactory.getLastReq();
	}

	/** WeChat calls the app back at its wxapi entry with its answer. */
	private static Activity weChatAnswers(int errCode, String transaction) {
		SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
		resp.errCode = errCode;
		resp.transaction = transaction;
		Bundle extras = new Bundle();
		resp.toBundle(extras);
		Intent intent = new Intent().putExtras(extras);
		Activity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
		idle();
		return entry;
	}
}
