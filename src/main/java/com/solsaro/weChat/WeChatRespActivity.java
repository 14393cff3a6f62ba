package com.solsaro.weChat;

import com.solsaro.ui.sharing.ShareWXEntryBaseActivity;

/**
 * 微信回调: the base of the activities WeChat calls back in the app's own package (wxapi). The
 * answers are handled by ShareWXEntryBaseActivity (prompt, closing the share dialog,
 * DoShareBridge).
 */
public class WeChatRespActivity extends ShareWXEntryBaseActivity {
}
