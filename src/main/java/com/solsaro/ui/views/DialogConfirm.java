/*
 * Builds and shows a fixed-width, transparent-background confirmation dialog with two buttons and
 * one or two tip lines. The constructor inflates the layout and configures the window, so the
 * setters can be called right away, before show(). Only the left button reports to the listener;
 * either button closes the dialog. After cancel() or destory() the dialog reference is null, and
 * show() and isShowing() become no-ops.
 */
package com.solsaro.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.example.client_util.R;

public  class DialogConfirm implements DialogInterface.OnDismissListener, View.OnClickListener
{

	/**
	 * Null once cancel() or destory() has run; the public methods that check it then do nothing.
	 */
	private Dialog dialog;
	/**
	 * May be null; onClick checks it before calling.
	 */
	private OnDialogConfirmClickListener mListener;
	private Button mBtn_left;
	private Button mBtn_right;
	private TextView mTv_tip_1;
	private TextView mTv_tip_2;
	private Context context;

	/**
	 * The listener is stored before init() runs, and init() already attaches the click handlers.
	 */
	public DialogConfirm(Context context, OnDialogConfirmClickListener listener)
	{
		this.mListener = listener;
		this.context = context;
		init();
	}
	
	private void init()
	{
		// The window width is the screen width minus the side dimension on each edge, e.g. 1080 px
		// with a 60 px side gives 960 px.
		int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
		
		View view = LayoutInflater.from(context).inflate(R.layout.z_dialog_confirm,
				null);
		mBtn_left = (Button) view.findViewById(R.id.btn_left);
		mBtn_right = (Button) view.findViewById(R.id.btn_right);
		mTv_tip_1 = (TextView) view.findViewById(R.id.tv_tip_1);
		mTv_tip_2 = (TextView) view.findViewById(R.id.tv_tip_2);
		
		dialog = new Dialog(context,R.style.DialogStyle);
		Window win = dialog.getWindow();
		int side = context.getResources().getDimensionPixelOffset(R.dimen.z_notice_create_edit_group_side);
		// The decor padding is cleared so the computed width is not reduced by the window's
		// default insets.
		win.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.width = widthPixels - side * 2;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.alpha = 1.0f;
		win.setAttributes(lp);
		// The transparent background lets the layout's own shape show instead of the theme's
		// window frame.
		win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		win.setWindowAnimations(R.style.AnimEnterExit);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(this);
		mBtn_left.setOnClickListener(this);
		mBtn_right.setOnClickListener(this);
	}
	
	/**
	 * 设置左边按钮文字内容
	 * @param left_res 资源id
	 */
	public void setBtnLeftTxt(int left_res)
	{
		if(mBtn_left != null)
			mBtn_left.setText(left_res);
	}
	
	/**
	 * 设置右边按钮文字内容
	 * @param right_res 资源id
	 */
	public void setBtnRightTxt(int right_res)
	{
		if(mBtn_right != null)
			mBtn_right.setText(right_res);
	}
	
	/**
	 * 设置提示文字内容
	 * @param hasTwoTips 是否有两条提示
	 * @param tip_res1 资源id
	 * @param tip_res2 第二条提示文字
	 */
	public void setTipTxt(boolean hasTwoTips, boolean tip_1Center, boolean tip_2Center, int tip_res1, String tip_res2)
	{
		// Tip 1 is always set; its gravity changes only when it should not be centered, otherwise
		// the layout's default gravity stays.
		mTv_tip_1.setText(tip_res1);
		if(!hasTwoTips)
		{
			if(!tip_1Center)
				mTv_tip_1.setGravity(Gravity.START);
		}else
		{
			// Tip 2 is shown only in the two-tip case; when tip_2Center is false its gravity is
			// left as the layout defines it.
			mTv_tip_2.setVisibility(View.VISIBLE);
			mTv_tip_2.setText(tip_res2);
			if(!tip_1Center)
				mTv_tip_1.setGravity(Gravity.START);
			if(tip_2Center)
				mTv_tip_2.setGravity(Gravity.CENTER);
		}
	}
	
	/**
	 *  设置对话框外部点击时不可消失
	 */
	public void setCannotCancel()
	{
		if(dialog != null)
			dialog.setCanceledOnTouchOutside(false);
	}
	
	/**
	 *  设置对话框按返回键时不可消失
	 */
	public void setCannotCancleBack()
	{
		if(dialog != null)
			dialog.setCancelable(false);
	}

	public void show()
	{
		if(dialog != null)
			dialog.show();
	}

	public boolean isShowing()
	{
		return dialog !=null ? (dialog.isShowing()) : false;
	}

	/**
	 * After this the dialog reference is dropped, so this object cannot be shown again.
	 */
	public void cancel()
	{
		if(isShowing())
			dialog.cancel();
		dialog = null;
	}

	@Override
	public void onDismiss(DialogInterface arg0)
	{
	}

	/**
	 * Drops the dialog and the context without dismissing a dialog that is still showing.
	 */
	public void destory()
	{
		dialog = null;
		context = null;
	}

	@Override
	public void onClick(View v) {
		// Any click that is not the left button, such as the right button, only closes the dialog.
		if (v.getId() == R.id.btn_left && mListener != null)
			mListener.onBtnConfirmClick();
		// 发出通知之后，再关闭dialog
		dialog.dismiss();
	}

	/**
	 * 点击继续操作之后回调接口（该接口可自定义)
	 */
	public interface OnDialogConfirmClickListener
	{
		void onBtnConfirmClick();
	}
}
