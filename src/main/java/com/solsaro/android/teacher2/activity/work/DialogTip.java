/*
 * Shows a full-screen tip dialog with a transparent background, built from a fixed layout and
 * closed by a tap anywhere on its content. The constructor builds the single dialog once. The
 * show, isShowing and cancel-related methods all act on that dialog and become no-ops after cancel
 * clears it.
 */
package com.solsaro.android.teacher2.activity.work;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solsaro.android.teacher2.R;

public class DialogTip implements DialogInterface.OnDismissListener {
    private Dialog dialog;
    private Context context;

    public DialogTip(Context context, int textRes) {
        this.context = context;
        init(textRes);
    }

    private void init(int textRes) {
        View v = LayoutInflater.from(context).inflate(R.layout.z_dialog_klass_tip, null);
        dialog = new Dialog(context, R.style.DialogStyle);
        Window win = dialog.getWindow();
        // Removing the decor view's default padding lets the content reach the window edges once
        // width and height are set to MATCH_PARENT.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        // A fully transparent color replaces the window background, so only the inflated layout
        // shows.
        win.setBackgroundDrawable(new ColorDrawable(0));
        win.setWindowAnimations(R.style.AnimZoomInOutLeft);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setOnDismissListener(this);

        // A tap anywhere on the root view dismisses the dialog. The back key still cancels it
        // unless setCannotCancleBack was called.
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    public void setCannotCancel() {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }

    }

    public void setCannotCancleBack() {
        if (dialog != null) {
            dialog.setCancelable(false);
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void cancel() {

        if (isShowing()) {
            dialog.cancel();
        }
        // Clearing the field means a cancelled DialogTip can never be shown again, so callers need
        // a new instance.
        dialog = null;
    }

}
