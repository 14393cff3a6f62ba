/*
 * Shows a bottom-style action dialog for an already published item, with recall, modify and copy
 * buttons whose text depends on the item type, plus hold and end for events. Each button click
 * closes this dialog, records which option was chosen in mCurrentClickItem and, except for copy,
 * opens one shared DialogConfirm whose text matches that option. Only when the user confirms is
 * the matching listener callback fired, so the listener sees recall, modify, hold or end only
 * after confirmation, and sees copy at once. Call show after construction; cancel or destory drop
 * the dialog, after which show does nothing.
 */
package com.solsaro.android.teacher2.activity.msg;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.solsaro.android.teacher2.R;
import com.solsaro.ui.views.Dialog;
import com.solsaro.ui.views.DialogConfirm;

/**
 * 
 * 编辑通知对话框选择界面
 * 
 * 
 */
public class DialogNoticEdit implements DialogInterface.OnDismissListener, View.OnClickListener {

	private Dialog dialog;
	private Activity context;
	private OnDialogEditClickListener mListener;
	/**
	 * Type code that picks the button texts and confirm titles: 1 book, 2 class, 4 event, anything
	 * else notice in init.
	 */
	private int noticeType;
	private DialogConfirm mDialogConfirm;
	/**
	 * Read only in init, so changing it after construction does not change which buttons are
	 * shown.
	 */
	public String eventStatus;
	/**
	 * Option last clicked: 1 recall, 2 modify, 3 copy, 4 hold, 5 end; the confirm callback reads
	 * it when the user confirms.
	 */
	private int mCurrentClickItem = 1;// 当前点击的选项

	public interface OnDialogEditClickListener {

		/**
		 * 撤回到草稿
		 */
		public void onBtnRecallClick();

		/**
		 * 编辑已发布的通知等内容
		 */
		public void onBtnModifyClick();

		/**
		 * 复制
		 */
		public void onBtnCopyClick();

		/**
		 * 暂停
		 */
		public void onBtnHoldClick();

		/**
		 * 结束
		 */
		public void onBtnEndClick();
	}

	public DialogNoticEdit(Activity context, OnDialogEditClickListener listener,
			int noticeType) {
		// Passing a null status means neither event-status branch in init runs, so hold and end
		// keep their layout visibility.
		this(context, listener, noticeType, null);
	}

	public DialogNoticEdit(Activity context, OnDialogEditClickListener listener,
			int noticeType, String status) {
		this.mListener = listener;
		this.context = context;
		this.noticeType = noticeType;
		this.eventStatus = status;
		init();
	}

	@SuppressWarnings("deprecation")
	private void init() {
		int wid = context.getResources().getDisplayMetrics().widthPixels;
		View addView = LayoutInflater.from(context).inflate(
				R.layout.dialog_notic_edit, null);
		Button btn_recall = (Button) addView.findViewById(R.id.btn_recall);
		Button btn_modify = (Button) addView.findViewById(R.id.btn_modify);
		Button btn_copy = (Button) addView.findViewById(R.id.btn_copy);
		Button btn_hold = (Button) addView.findViewById(R.id.btn_hold);
		Button btn_end = (Button) addView.findViewById(R.id.btn_end);

		// 1: book, 2: class, 4: event, anything else: notice
		switch (noticeType) {
		case 1:
			btn_recall.setText(R.string.v_btn_recall_book);
			btn_modify.setText(R.string.v_btn_modify_book);
			btn_copy.setText(R.string.v_btn_copy_book);
			break;
		case 2:
			btn_recall.setText(R.string.v_btn_recall_class);
			btn_modify.setText(R.string.v_btn_modify_class);
			btn_copy.setText(R.string.v_btn_copy_class);
			break;
		case 4:
			// An "Active" event can be held or ended; a "Hold" event can only be ended.
			if("Active".equals(eventStatus)){
				btn_hold.setVisibility(View.VISIBLE);
				btn_end.setVisibility(View.VISIBLE);
			} else if("Hold".equals(eventStatus)){
				btn_end.setVisibility(View.VISIBLE);
			}
			btn_recall.setText(R.string.v_btn_recall_event);
			btn_modify.setText(R.string.v_btn_modify_event);
			btn_copy.setText(R.string.v_btn_copy_event);
			break;
		default:
			btn_recall.setText(R.string.v_btn_recall_notice);
			btn_modify.setText(R.string.v_btn_modify_notice);
			btn_copy.setText(R.string.v_btn_copy_notice);
			break;
		}

		dialog = new Dialog(context, R.style.DialogStyle);
		Window window = dialog.getWindow();
		// 左右为0，则是撑满屏幕；具体大小在dimens.xml中定义
		int padding = context.getResources().getDimensionPixelOffset(
				R.dimen.z_notice_create_select_group_side);
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		// The dialog spans the screen minus the side dimension on each side, e.g. a 1080 px wide
		// screen with a 40 px side gives 1000 px.
		lp.width = wid - padding * 2;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.alpha = 1.0f;
		window.setAttributes(lp);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setWindowAnimations(R.style.AnimEnterExit);
		dialog.setContentView(addView);
		// Touching outside does not close it; the iv_del button or back are the ways out unless
		// setCannotCancleBack also blocks back.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(this);

		btn_recall.setOnClickListener(this);
		btn_modify.setOnClickListener(this);
		btn_copy.setOnClickListener(this);
		btn_hold.setOnClickListener(this);
		btn_end.setOnClickListener(this);
		addView.findViewById(R.id.iv_del).setOnClickListener(this);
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
		if (dialog == null) {
			return false;
		}
		return dialog.isShowing();
	}

	public void cancel() {
		if (isShowing()) {
			dialog.cancel();
		}
		// Dropping the reference makes later show and isShowing calls no-ops even if the dialog
		// was never shown.
		dialog = null;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
	}

	public void destory() {
		if (mDialogConfirm != null) {
			mDialogConfirm.destory();
		}
		// The confirm dialog is torn down first because it also holds the activity context.
		dialog = null;
		context = null;
	}

	@Override
	public void onClick(View v) {
		// Created once on the first click and reused; its listener reads mCurrentClickItem when
		// the user confirms, not when it was created.
		if (mDialogConfirm == null) {
			mDialogConfirm = new DialogConfirm(context,
					new DialogConfirm.OnDialogConfirmClickListener() {

						@Override
						public void onBtnConfirmClick() {
							if (mListener != null) {
								// Item 3 never arrives here because copy does not open the confirm
								// dialog.
								if (mCurrentClickItem == 1) {
									mListener.onBtnRecallClick();
								} else if (mCurrentClickItem == 2) {
									mListener.onBtnModifyClick();
								} else if (mCurrentClickItem == 4) {
									mListener.onBtnHoldClick();
								} else if (mCurrentClickItem == 5) {
									mListener.onBtnEndClick();
								}
							}
						}
					});
		}
		switch (v.getId()) {
		case R.id.iv_del:
			dialog.dismiss();
			// Returning skips the shared dismiss and the confirm dialog below.
			return;
		case R.id.btn_recall:

			mCurrentClickItem = 1;
			mDialogConfirm.setBtnLeftTxt(R.string.z_btn_recall);
			mDialogConfirm.setBtnRightTxt(R.string.z_btn_think);

			String typeStr = "";

			// Title inserted into the recall message: 0 notice, 1 book, 2 class, and 4 or any
			// other value uses the event title.
			switch (noticeType) {
			case 0:
				typeStr = getStringFromResId(R.string.v_title_notice);
				break;
			case 1:
				typeStr = getStringFromResId(R.string.v_title_book);
				break;
			case 2:
				typeStr = getStringFromResId(R.string.v_title_class);
				break;
			case 4:
				typeStr = getStringFromResId(R.string.v_title_event);
				break;
			default:
				typeStr = getStringFromResId(R.string.v_title_event);
				break;
			}

			String msgRecall = context.getResources().getString(
					R.string.v_content_dialog_tip_recall, typeStr);
			mDialogConfirm.setTipTxt(true, false, false,
					R.string.v_content_dialog_tip_prompt, msgRecall);
			break;
		case R.id.btn_modify:
			mCurrentClickItem = 2;
			mDialogConfirm.setBtnLeftTxt(R.string.z_btn_confirm);
			mDialogConfirm.setBtnRightTxt(R.string.z_btn_think);

			String modifyStr = "";

			switch (noticeType) {
			case 0:
				modifyStr = getStringFromResId(R.string.v_title_notice);
				break;
			case 1:
				modifyStr = getStringFromResId(R.string.v_title_book);
				break;
			case 2:
				modifyStr = getStringFromResId(R.string.v_title_class);
				break;
			case 4:
				modifyStr = getStringFromResId(R.string.v_title_event);
				break;
			default:
				modifyStr = getStringFromResId(R.string.v_title_event);
				break;
			}

			String msgModify = context.getResources().getString(
					R.string.v_content_dialog_tip_modify, modifyStr);
			mDialogConfirm.setTipTxt(true, false, false,
					R.string.v_content_dialog_tip_prompt, msgModify);
			break;
		case R.id.btn_copy:
			// Copy fires straight away without a confirm step.
			mCurrentClickItem = 3;
			if (mListener != null) {
				mListener.onBtnCopyClick();
			}
			break;
		case R.id.btn_hold:
			mCurrentClickItem = 4;
			mDialogConfirm.setBtnLeftTxt(R.string.z_btn_confirm);
			mDialogConfirm.setBtnRightTxt(R.string.z_btn_think);
			String msgHold = context.getResources().getString(
					R.string.v_content_dialog_tip_hold_event);
			mDialogConfirm.setTipTxt(true, false, false, R.string.v_content_dialog_tip_prompt, msgHold);
			break;
		case R.id.btn_end:
			mCurrentClickItem = 5;
			mDialogConfirm.setBtnLeftTxt(R.string.z_btn_confirm);
			mDialogConfirm.setBtnRightTxt(R.string.z_btn_think);
			String msgEnd = context.getResources().getString(
					R.string.v_content_dialog_tip_end_event);
			mDialogConfirm.setTipTxt(true, false, false, R.string.v_content_dialog_tip_prompt, msgEnd);
			break;
		}
		// Every other button closes this dialog before the confirm dialog appears, so the two
		// never show together.
		dialog.dismiss();
		if (mCurrentClickItem != 3) {
			mDialogConfirm.show();
		}
	}

	private String getStringFromResId(int resId) {
		return context.getResources().getString(resId);
	}

}
