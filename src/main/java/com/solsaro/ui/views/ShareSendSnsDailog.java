/*
 * Dialog subclass that only passes the activity and theme up.
 */
package com.solsaro.ui.views;

import android.app.Activity;

public class ShareSendSnsDailog extends Dialog {

    public ShareSendSnsDailog(Activity context, int theme) {
        super(context, theme);
    }

}
