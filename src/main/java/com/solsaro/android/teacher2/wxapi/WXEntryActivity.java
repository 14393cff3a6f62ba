/*
 * Declares an activity that adds nothing to WeChatRespActivity's inherited behaviour.
 */
package com.solsaro.android.teacher2.wxapi;

import com.solsaro.weChat.WeChatRespActivity;

public class WXEntryActivity extends WeChatRespActivity {
}
