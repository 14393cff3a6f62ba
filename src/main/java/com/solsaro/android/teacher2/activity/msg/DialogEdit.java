/*
 * Shows an edit menu dialog for an item whose kind is given by noticeType, with recall, modify,
 * copy, hold and end buttons. init labels the buttons by kind (1 book, 2 class, 4 event, anything
 * else notice) and, for events, reveals hold and end according to eventStatus. A button click
 * records its action code in mCurrentClickItem and closes the menu. For every action except copy
 * it then opens a shared DialogConfirm whose confirm button calls the matching listener method,
 * while copy calls the listener at once.
 */
package com.solsaro.android.teacher2.activity.msg;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.solsaro.android.teacher2.R;
import com.solsaro.ui.views.Dialog;
import com.solsaro.ui.views.DialogConfirm;

/**
 * 点编辑时弹出
 */
public class DialogEdit implements DialogInterface.OnDismissListener, View.OnClickListener {
	
	private Dialog dialog;
	private DialogConfirm mDialogConfirm;

	public String eventStatus;
	/**
	 * Action code of the last clicked button: 1 recall, 2 modify, 3 copy, 4 hold, 5 end. The
	 * confirm callback reads it when the user confirms.
	 */
	private int mCurrentClickItem = 1;
	private Context context;
	private OnDialogEditClickListener mListener;
	/**
	 * Item kind, where 1 is book, 2 class, 4 event and other values notice. The confirm texts
	 * instead map 0 to notice and every value other than 0, 1 and 2 to event.
	 */
	private int noticeType;

	public interface OnDialogEditClickListener {
		void onBtnRecallClick();

		void onBtnModifyClick();

		void onBtnCopyClick();

		void onBtnHoldClick();

		void onBtnEndClick();
	}

	public DialogEdit(Context context,
			OnDialogEditClickListener clickListener, int noticeType) {
		this(context, clickListener, noticeType, null);
	}

	/**
	 * eventStatus matters only when noticeType is 4.
	 */
	public DialogEdit(Context context,
			OnDialogEditClickListener clickListener, int noticeType,
			String eventStatus) {
		this.mListener = clickListener;
		this.context = context;
		this.noticeType = noticeType;
		this.eventStatus = eventStatus;
		init();
	}

	/**
	 * Builds the whole menu once per instance, and show reuses this dialog until cancel or destory
	 * drops it.
	 */
	private void init() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_edit, null);

		Button btn_recall = (Button) view.findViewById(R.id.btn_recall);
		Button btn_modify = (Button) view.findViewById(R.id.btn_modify);
		Button btn_copy = (Button) view.findViewById(R.id.btn_copy);
		Button btn_hold = (Button) view.findViewById(R.id.btn_hold);
		Button btn_end = (Button) view.findViewById(R.id.btn_end);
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
			// "Active" shows both hold and end, and "Hold" shows only end; any other status leaves
			// both as the layout defines them.
			if ("Active".equals(eventStatus)) {
				btn_hold.setVisibility(View.VISIBLE);
				btn_end.setVisibility(View.VISIBLE);
			} else if ("Hold".equals(eventStatus)) {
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

		Window win = dialog.getWindow();
		int margin = context.getResources().getDimensionPixelOffset(
				R.dimen.z_notice_create_select_group_side);
		win.getDecorView().setPadding(0, 0, 0, 0);
		android.view.WindowManager.LayoutParams lp = win.getAttributes();
		// Width is the screen width minus the margin on both sides; for example, a 1080 px screen
		// with a 40 px margin gives 1000 px.
		lp.width = dm.widthPixels - margin * 2;
		lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
		lp.alpha = 1.0f;
		win.setAttributes(lp);
		// Color 0 is fully transparent, so only the inflated layout's own background shows.
		win.setBackgroundDrawable(new ColorDrawable(0));
		win.setWindowAnimations(R.style.AnimEnterExit);

		dialog.setContentView(view);
		// Touching outside does not close the menu; iv_del and the action buttons do.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(this);

		btn_recall.setOnClickListener(this);
		btn_modify.setOnClickListener(this);
		btn_copy.setOnClickListener(this);
		btn_hold.setOnClickListener(this);
		btn_end.setOnClickListener(this);

		view.findViewById(R.id.iv_del).setOnClickListener(this);
	}

	public void setCannotCancel() {
		if (dialog != null)
			dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Also blocks closing with the back key, on top of the outside-touch rule.
	 */
	public void setCannotCancleBack() {
		if (dialog != null)
			dialog.setCancelable(false);
	}

	public void show() {
		if (dialog != null)
			dialog.show();
	}

	public boolean isShowing() {
		return (dialog != null) && dialog.isShowing();
	}

	/**
	 * After cancel the dialog reference is null, so show does nothing and isShowing returns false
	 * from then on.
	 */
	public void cancel() {
		if (isShowing())
			dialog.cancel();
		dialog = null;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}

	/**
	 * Releases the confirm dialog and drops the menu dialog and context references.
	 */
	public void destory() {
		if (mDialogConfirm != null) {
			mDialogConfirm.destory();
		}
		dialog = null;
		context = null;
	}

	@Override
	public void onClick(View v) {
		// The confirm dialog is made on the first click and then reused. Its callback reads
		// mCurrentClickItem when confirm is pressed, so the latest click picks the listener
		// method. Code 3 has no branch because copy never opens it.
		if (mDialogConfirm == null) {
			mDialogConfirm = new DialogConfirm(context, new DialogConfirm.OnDialogConfirmClickListener() {

						@Override
						public void onBtnConfirmClick() {
							if (mListener != null) {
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
			// Returns early so the confirm dialog is not shown.
			dialog.dismiss();// close
			return;
		case R.id.btn_recall:
			mCurrentClickItem = 1;
			mDialogConfirm.setBtnLeftTxt(R.string.z_btn_recall);
			mDialogConfirm.setBtnRightTxt(R.string.z_btn_think);
			// Tip text takes the kind name: noticeType 0 gives notice, 1 book, 2 class and any
			// other value event. For example, 2 fills v_content_dialog_tip_recall with
			// v_title_class.
			mDialogConfirm.setTipTxt(true, false, false,
					R.string.v_content_dialog_tip_prompt, context
							.getResources()
							.getString(
									R.string.v_content_dialog_tip_recall,
									noticeType == 0
											? getStringFromResId(R.string.v_title_notice)
											: noticeType == 1
													? getStringFromResId(R.string.v_title_book)
													: noticeType == 2
															? getStringFromResId(R.string.v_title_class)
															: getStringFromResId(R.string.v_title_event)));
			break;
		case R.id.btn_modify:
			mCurrentClickItem = 2;
			mDialogConfirm.setBtnLeftTxt(R.string.z_btn_confirm);
			mDialogConfirm.setBtnRightTxt(R.string.z_btn_think);
			mDialogConfirm.setTipTxt(true, false, false,
					R.string.v_content_dialog_tip_prompt, context
							.getResources()
							.getString(
									R.string.v_content_dialog_tip_modify,
									noticeType == 0
											? getStringFromResId(R.string.v_title_notice)
											: noticeType == 1
													? getStringFromResId(R.string.v_title_book)
													: noticeType == 2
															? getStringFromResId(R.string.v_title_class)
															: getStringFromResId(R.string.v_title_event)));
			break;
		case R.id.btn_copy:
			mCurrentClickItem = 3;
			if (mListener != null) {
				mListener.onBtnCopyClick();
			}
			break;
		case R.id.btn_hold:
			mCurrentClickItem = 4;
			mDialogConfirm.setBtnLeftTxt(R.string.z_btn_confirm);
			mDialogConfirm.setBtnRightTxt(R.string.z_btn_think);
			mDialogConfirm
					.setTipTxt(true, false, false,
							R.string.v_content_dialog_tip_prompt, context
									.getResources()
									.getString(
											R.string.v_content_dialog_tip_hold_event));
			break;
		case R.id.btn_end:
			mCurrentClickItem = 5;
			mDialogConfirm.setBtnLeftTxt(R.string.z_btn_confirm);
			mDialogConfirm.setBtnRightTxt(R.string.z_btn_think);
			mDialogConfirm
					.setTipTxt(true, false, false,
							R.string.v_content_dialog_tip_prompt, context
									.getResources()
									.getString(
											R.string.v_content_dialog_tip_end_event));
			break;
		default:
			break;
		}

		// The menu closes before any confirm dialog appears, so the two are never on screen
		// together.
		dialog.dismiss();
		// Copy needs no confirmation, since its listener call already happened in the switch.
		if (mCurrentClickItem != 3) {
			mDialogConfirm.show();
		}
	}

	private String getStringFromResId(int resId) {
		return context.getResources().getString(resId);
	}
}
