/*
 * Builds a titled message dialog with a positive button whose clicks go to a caller-supplied
 * listener, created through the nested Builder. The constructor inflates the layout and hides the
 * close and negative buttons. dismiss is overridden to do nothing, so a dismiss call leaves the
 * dialog up, including one made from a button listener. When the dialog stops, an attached
 * CallbackAction receives error with code 0 and null. Builder collects strings and listeners,
 * copies them into a new dialog on each create call, and keeps the last one for its own show.
 */
package com.solsaro.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.client_util.R;
import com.solsaro.util.CallbackAction;

/**
* @ClassName: MineAlertDialog 
* @Description: 自定义dialog
*/
public class MineAlertDialog extends Dialog implements View.OnClickListener {
	private View mBtnClose;
	private TextView mTxtTitle;
	private TextView mTxtMessage;
	private Button mBtnPositive;
	private Button mBtnNegative;
	private OnClickListener mBtnPositiveListener;
	private OnClickListener mBtnNegativeListener;
	private CallbackAction mCallbackAction;

	public MineAlertDialog(Context context) {
		super(context);
		// Color 0 is fully transparent, so only the inflated layout's own background shows.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setContentView(R.layout.mine_alert_dialog);

		mBtnClose = (View) findViewById(R.id.mine_dialog_close);
		mTxtTitle = (TextView) findViewById(R.id.mine_dialog_title);
		mTxtMessage = (TextView) findViewById(R.id.mine_dialog_message);
		mBtnPositive = (Button) findViewById(R.id.mine_dialog_btn_positive);
		mBtnNegative = (Button) findViewById(R.id.mine_dialog_btn_negative);

		mBtnClose.setOnClickListener(this);
		mBtnPositive.setOnClickListener(this);
		mBtnNegative.setOnClickListener(this);

		/** 此处写死，所以隐藏 */
		mBtnClose.setVisibility(View.GONE);
		// Text set through setNegativeButton stays invisible because the button is hidden here.
		mBtnNegative.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Dispatches by id; the close button has no branch, so its clicks do nothing.
		int id = v.getId();
		if (id == R.id.mine_dialog_btn_positive) {
			if (mBtnPositiveListener != null)
				mBtnPositiveListener.onClick(v, MineAlertDialog.this);
		} else if (id == R.id.mine_dialog_btn_negative) {
			if (mBtnNegativeListener != null)
				mBtnNegativeListener.onClick(v, MineAlertDialog.this);
		}
	}
	
	// 不允许关闭对话框
	@Override
	public void dismiss() {
	}
	
	@Override
	protected void onStop() {
		// Runs on every stop of the dialog, so the callback fires whatever led to the stop.
		super.onStop();
		if (mCallbackAction != null) {
			mCallbackAction.error(0, null);
		}
	}

	public static interface OnClickListener {
		public void onClick(View view, Dialog dialog);
	}

	public static class Builder {
		private Context mContext;
		private MineAlertDialog dialog;
		private String title;
		private String message;
		private String positiveBtnStr;
		private OnClickListener positiveBtnListener;
		private String negativeBtnStr;
		private OnClickListener negativeBtnListener;
		private CallbackAction bCallbackAction;

		public Builder(Context c) {
			this.mContext = c;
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
			this.positiveBtnStr = str;
			this.positiveBtnListener = l;
			return this;
		}

		public Builder setNegativeButton(String str, OnClickListener l) {
			this.negativeBtnStr = str;
			this.negativeBtnListener = l;
			return this;
		}

		public Builder setCallbackAction(CallbackAction callbackAction) {
			this.bCallbackAction = callbackAction;
			return this;
		}

		public MineAlertDialog create() {
			// A new dialog on each call; a null title, message or button text leaves that view
			// empty.
			MineAlertDialog d = new MineAlertDialog(mContext);
			d.mTxtTitle.setText(title);
			d.mTxtMessage.setText(message);
			d.mBtnPositive.setText(positiveBtnStr);
			d.mBtnNegative.setText(negativeBtnStr);

			d.mBtnPositiveListener = positiveBtnListener;
			d.mBtnNegativeListener = negativeBtnListener;
			d.mCallbackAction = bCallbackAction;

			// Only the most recently created dialog is kept for show.
			dialog = d;
			return d;
		}

		public void show() {
			// Does nothing until create has been called.
			if (dialog != null) {
				dialog.show();
			}
		}

	}

}
