/*
 * Alert dialog with a title, a message and positive and negative buttons, built through the nested
 * Builder. The constructor inflates the layout, wires all three buttons to the shared onClick and
 * hides the close and negative buttons. create() then copies the Builder's texts, listeners and
 * callback straight into the new dialog's fields. Clicks are routed by view id to the matching
 * OnClickListener, which receives this dialog. When the dialog stops, the optional CallbackAction
 * receives error(0, null).
 */
package com.solsaro.ui.mine;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solsaro.publics.R;
import com.solsaro.ui.views.Dialog;
import com.solsaro.util.CallbackAction;

public class MineAlertDialog extends Dialog implements View.OnClickListener {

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

		// A ColorDrawable of 0 is fully transparent, so only the layout's own background shows.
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

		mBtnClose.setVisibility(View.GONE);
		mBtnNegative.setVisibility(View.GONE);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Clicks on the close button match neither id and are ignored.
		if (id == R.id.mine_dialog_btn_positive) {
			if (mBtnPositiveListener != null) {
				mBtnPositiveListener.onClick(v, this);
			}
		} else if (id == R.id.mine_dialog_btn_negative) {
			if (mBtnNegativeListener != null) {
				mBtnNegativeListener.onClick(v, this);
			}
		}
	}

	public interface OnClickListener {
		public void onClick(View v, Dialog dialog);
	}

	/**
	 * The body is empty, so a dismiss() call on this dialog runs no code.
	 */
	@Override
	public void dismiss() {
	}

	@Override
	protected void onStop() {
		super.onStop();
		// This fires on every stop, whichever button was pressed, always with code 0 and null
		// data.
		if (mCallbackAction != null) {
			mCallbackAction.error(0, null);
		}
	}

	/**
	 * Collects the texts and listeners; any left unset stay null and are handed to setText or
	 * stored as null.
	 */
	public static class Builder {
		private Activity mContext;
		private String title;
		private String message;
		private String positiveBtnStr;
		private String negativeBtnStr;
		private OnClickListener positiveBtnListener;
		private OnClickListener negativeBtnListener;
		private CallbackAction bCallbackAction;
		private MineAlertDialog dialog;

		public Builder(Activity c) {
			mContext = c;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String str, OnClickListener l) {
			positiveBtnStr = str;
			positiveBtnListener = l;
			return this;
		}

		public Builder setNegativeButton(String str, OnClickListener l) {
			negativeBtnStr = str;
			negativeBtnListener = l;
			return this;
		}

		public Builder setCallbackAction(CallbackAction callbackAction) {
			this.bCallbackAction = callbackAction;
			return this;
		}

		/**
		 * Each call builds a new dialog and replaces the one that show() will display.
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
		 * Does nothing unless create() has been called first.
		 */
		public void show() {
			if (dialog != null) {
				dialog.show();
			}
		}
	}
}
