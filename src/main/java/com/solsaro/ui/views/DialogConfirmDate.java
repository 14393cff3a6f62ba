/*
 * Confirmation dialog identical to DialogConfirm, paired with a listener type that can carry one
 * extra value for the callback.
 */
package com.solsaro.ui.views;

import android.content.Context;

/**
 * 仅仅返回确认Dialog，并附带一个日期参数信息
 *
 */
public class DialogConfirmDate extends DialogConfirm
{

	public DialogConfirmDate(Context context, OnDialogConfirmClickListener listener)
	{
		super(context, listener);
	}

	/**
	 * Callers set mDate before showing, then read it back in onBtnConfirmClick; it stays null
	 * until assigned.
	 */
	public static abstract class MyDialogConfirmClickListener implements OnDialogConfirmClickListener {

		public Object mDate = null;
	}
}
