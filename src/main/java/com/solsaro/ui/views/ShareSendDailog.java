/*
 * Dialog subclass that stores the share target passed to show(...) in a public field just before
 * showing, so that code handling the dialog can read it.
 */
package com.solsaro.ui.views;

import android.app.Activity;

import com.solsaro.dao.bean.ShareSendTargetBean;

public class ShareSendDailog extends Dialog {

    public ShareSendTargetBean mShareSendTargetBean;

    public ShareSendDailog(Activity context, int theme) {
        super(context, theme);
    }

    public void show(ShareSendTargetBean shareSendTargetBean) {
        this.mShareSendTargetBean = shareSendTargetBean;
        super.show();
    }
}
