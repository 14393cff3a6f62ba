/*
 * Builds an option dialog from one inflated layout. The constructor finds the title, content area,
 * button bar and single button, puts the root into a Dialog styled with DialogStyle, and then lets
 * the subclass fill the content. Callers configure it through the setters and then call show();
 * every click this class handles closes the dialog.
 */
package com.solsaro.ui.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solsaro.publics.R;
import com.solsaro.util.CallbackAction;

/**
 * Frame of the app's option dialogs: a title, a content area the subclass fills in
 * addContentView() (called while constructing), and a button bar whose button reports success to
 * the callback and closes the dialog.
 */
public abstract class DialogBasics implements View.OnClickListener {

	protected Activity mActivity;
	protected CallbackAction mCallbackAction;
	private Dialog mDialog;
	private View mRoot;
	private TextView mTitleLeft;
	private View mBtnBar;
	private Button mBtnOne;
	private ViewGroup mContentRL;

	public DialogBasics(Activity activity, CallbackAction ca) {
		mActivity = activity;
		mCallbackAction = ca;
		mRoot = LayoutInflater.from(activity).inflate(R.layout.dialog_basics, null);
		mTitleLeft = (TextView) mRoot.findViewById(R.id.dialog_basics_tv_title);
		mContentRL = (ViewGroup) mRoot.findViewById(R.id.dialog_basics_rl_content);
		mBtnBar = mRoot.findViewById(R.id.dialog_basics_ll_btn);
		mBtnOne = (Button) mRoot.findViewById(R.id.dialog_basics_btn_one);
		mBtnOne.setOnClickListener(this);
		mDialog = new Dialog(activity, R.style.DialogStyle);
		mDialog.setContentView(mRoot);
		// Runs from this constructor, before the subclass constructor body, so the subclass sees
		// mActivity, mCallbackAction and the content area but not fields it sets itself.
		addContentView();
	}

	public abstract void addContentView();

	public void setTitleLeft(int res) {
		mTitleLeft.setText(res);
	}

	/**
	 * 显示/隐藏按钮栏
	 */
	public void switchBtn(boolean show) {
		mBtnBar.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * 内容区是否使用白色背景
	 */
	public void switchBg(boolean white) {
		mContentRL.setBackgroundResource(white ? R.color.standard_white : android.R.color.transparent);
	}

	public View getBtnOne() {
		return mBtnOne;
	}

	public ViewGroup getContentRL() {
		return mContentRL;
	}

	public void setCancelable(boolean cancelable) {
		mDialog.setCancelable(cancelable);
		mDialog.setCanceledOnTouchOutside(cancelable);
	}

	public void show() {
		mDialog.show();
	}

	public void dismiss() {
		mDialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		// Only the one button reports success, with a null result; without a callback the click
		// still closes the dialog.
		if (v == mBtnOne && mCallbackAction != null) {
			mCallbackAction.success(null);
		}
		mDialog.dismiss();
	}
}
