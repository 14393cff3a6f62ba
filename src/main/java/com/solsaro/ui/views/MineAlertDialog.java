/*
 * Alert dialog with a title, a message, a positive button and an optional negative button, built
 * through the nested Builder. create() makes the dialog and copies the Builder's texts, listeners
 * and callback into the dialog's private views and fields. The Builder keeps that dialog so that
 * showNegativeButton, setupMessageGravity, show and dismiss act on it. Button clicks are routed by
 * view id to the matching listener, which gets the dialog and has to dismiss it itself. Whenever
 * the dialog stops, a callback set on the Builder is sent error(0, null).
 */
package com.solsaro.ui.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solsaro.publics.R;
import com.solsaro.util.CallbackAction;

public class MineAlertDialog extends Dialog implements View.OnClickListener {

    public static interface OnClickListener {
        public void onClick(View view, Dialog dialog);
    }

    private View mBtnClose;
    private TextView mTxtTitle;
    private TextView mTxtMessage;
    private Button mBtnPositive;
    private Button mBtnNegative;
    private OnClickListener mBtnPositiveListener;
    private OnClickListener mBtnNegativeListener;
    private CallbackAction mCallbackAction;

    public MineAlertDialog(Activity context) {
        super(context);
        // ColorDrawable(0) is fully transparent, so only the drawn layout is visible around the
        // content.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        setContentView(R.layout.mine_alert_dialog);
        mBtnClose = findViewById(R.id.mine_dialog_close);
        mTxtTitle = (TextView) findViewById(R.id.mine_dialog_title);
        mTxtMessage = (TextView) findViewById(R.id.mine_dialog_message);
        mBtnPositive = (Button) findViewById(R.id.mine_dialog_btn_positive);
        mBtnNegative = (Button) findViewById(R.id.mine_dialog_btn_negative);

        mBtnClose.setOnClickListener(this);
        mBtnPositive.setOnClickListener(this);
        mBtnNegative.setOnClickListener(this);
        // The negative button starts hidden and only appears through Builder.showNegativeButton.
        mBtnClose.setVisibility(View.GONE);
        mBtnNegative.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View view) {
        // Only the positive and negative ids are handled, and a click never dismisses the dialog
        // by itself.
        int id = view.getId();
        if (id == R.id.mine_dialog_btn_positive) {
            if (mBtnPositiveListener != null) {
                mBtnPositiveListener.onClick(view, this);
            }
        } else if (id == R.id.mine_dialog_btn_negative) {
            if (mBtnNegativeListener != null) {
                mBtnNegativeListener.onClick(view, this);
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mCallbackAction != null) {
            mCallbackAction.error(0, null);
        }
    }

    public static class Builder {

        private Activity mContext;


        private String title;
        private String message;
        private String positiveBtnStr;
        private String negativeBtnStr;
        private OnClickListener positiveBtnListener;
        private OnClickListener negativeBtnListener;

        //回调
        private CallbackAction bCallbackAction;

        /**
         * Holds the dialog from the latest create() call, and stays null until the first one.
         */
        private MineAlertDialog dialog;

        public Builder(Activity context) {
            this.mContext = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            this.positiveBtnStr = text;
            this.positiveBtnListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            this.negativeBtnStr = text;
            this.negativeBtnListener = listener;
            return this;
        }

        public Builder setCallbackAction(CallbackAction callbackAction) {
            this.bCallbackAction = callbackAction;
            return this;
        }

        /**
         * Each call makes a new dialog and replaces the one this Builder tracks, so later show or
         * dismiss calls only affect the newest dialog.
         */
        public MineAlertDialog create() {
            MineAlertDialog dialog = new MineAlertDialog(mContext);
            dialog.mTxtTitle.setText(title);
            dialog.mTxtMessage.setText(message);
            dialog.mBtnPositive.setText(positiveBtnStr);
            dialog.mBtnNegative.setText(negativeBtnStr);
            dialog.mBtnPositiveListener = positiveBtnListener;
            dialog.mBtnNegativeListener = negativeBtnListener;
            dialog.mCallbackAction = bCallbackAction;
            this.dialog = dialog;
            return dialog;
        }

        /**
         * Must follow create(), since the tracked dialog is dereferenced without a null check.
         */
        public void showNegativeButton() {
            this.dialog.mBtnNegative.setVisibility(View.VISIBLE);
        }

        public void setupMessageGravity() {
            // Left-aligns the message text. Like showNegativeButton, this only works after
            // create().
            this.dialog.mTxtMessage.setGravity(Gravity.LEFT);
        }

        /**
         * Does nothing until create() has run.
         */
        public void show() {
            if (this.dialog != null) {
                this.dialog.show();
            }
        }

        public void dismiss() {
            if (this.dialog != null) {
                this.dialog.dismiss();
            }
        }
    }

}
