/*
 * Static helpers that build and show the app's toasts and alert dialogs, and build two custom
 * dialogs the caller must show itself. The loading dialog is made from the x_loading_dialog
 * layout, with its image spinning under x_loading_animation. The image long-press dialog is about
 * screen-wide and has a save button and a close icon. The save button reads the dialog's
 * mImageView when tapped, so the caller sets that image before showing the dialog.
 */
package com.solsaro.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.video.util.ImageLongClickDialog;
import com.example.client_util.R;
import com.solsaro.ui.views.Dialog;

public final class DialogToolbox {
	/** 显示提示信息（短时间显示提示，3500毫秒左右） */
	public final static void showPromptMin(Context context, int id) {
		// Both showPromptMin overloads use Toast.LENGTH_LONG. The Object overload calls toString,
		// so its argument must not be null.
		Toast.makeText(context, context.getString(id), Toast.LENGTH_LONG).show();
	}

	/** 显示提示信息（短时间显示提示，3500毫秒左右） */
	public final static void showPromptMin(Context context, Object string) {
		Toast.makeText(context, string.toString(), Toast.LENGTH_LONG).show();
	}

	/** 显示提示信息（长时间显示提示，需要手动点击按钮取消显示） */
	public final static void showPromptMax(Context context, String title,
			int str, String sure) {
		// With a null listener, tapping the button only closes the dialog.
		new AlertDialog.Builder(context).setPositiveButton(sure, null)
				.setTitle(title).setMessage(context.getString(str)).show();
	}

	/** 显示提示信息（长时间显示提示，需要手动点击按钮取消显示） */
	public final static void showPromptMax(Context context, String title,
			Object string, String sure) {
		new AlertDialog.Builder(context).setPositiveButton(sure, null)
				.setTitle(title).setMessage(string.toString()).show();
	}

	/** 显示提示信息（长时间显示提示，需要手动点击按钮取消显示） */
	public final static void showPromptMax(Context context, int title, int str,
			int sure) {
		new AlertDialog.Builder(context).setPositiveButton(sure, null)
				.setTitle(title).setMessage(str).show();
	}

	/** 显示提示信息（长时间显示提示，需要手动点击按钮取消显示） */
	public final static void showPromptMax(Context context, int title, int str,
			int sure, DialogInterface.OnClickListener click) {
		// The click listener runs when the button is tapped, and the dialog then closes as
		// AlertDialog buttons do.
		new AlertDialog.Builder(context).setPositiveButton(sure, click)
				.setTitle(title).setMessage(str).show();
	}

	/**
	 * The overloads without isCancel pass false, so the back key does not close the dialog.
	 * Resource ids are turned into strings before calling the String version.
	 */
	public static Dialog loadingDialog(Context context, String msg) {
		return loadingDialog(context, msg, false);
	}

	public static Dialog loadingDialog(Context context, int msg) {
		return loadingDialog(context, context.getResources().getString(msg),
				false);
	}

	public static Dialog loadingDialog(Context context, int msg,
			boolean isCancel) {
		return loadingDialog(context, context.getResources().getString(msg),
				isCancel);
	}

	public static Dialog loadingDialog(Context context, String msg,
			boolean isCancel) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// The view is inflated with no parent, so the sizes come from the LayoutParams passed to
		// setContentView below.
		View v = inflater.inflate(R.layout.x_loading_dialog, null);
		// Only the dialog_view layout becomes the dialog's content, not the root view that was
		// inflated.
		LinearLayout layout1 = (LinearLayout) v.findViewById(R.id.dialog_view);
		ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
		// 加载动画
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
				context, R.anim.x_loading_animation);
		// 使用ImageView显示动画
		spaceshipImage.startAnimation(hyperspaceJumpAnimation);
		// A null msg keeps whatever text the layout already has.
		if (msg != null)
			tipTextView.setText(msg);// 设置加载信息
		// The dialog is returned without being shown; the caller calls show() and later dismiss().
		Dialog loadingDialog = new Dialog(context, R.style.x_loading_dialog);// 创建自定义样式dialog
		loadingDialog.setCancelable(isCancel);// 是否可以用"返回键"取消
		loadingDialog.setContentView(layout1, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		return loadingDialog;
	}

	public static ImageLongClickDialog getImageLongClickDialog(Context activity) {
		// 页面布局入口，说明对话框的入口为该控件
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_image_action, null);
		Button btn_l = (Button) view.findViewById(R.id.btn_btn1);
		btn_l.setText(R.string.x_image_save_load);//保存图片到本地

		// 获取屏幕宽度
		int width = activity.getResources().getDisplayMetrics().widthPixels;

		// 风格样式，需要动画设置在当前style里
		final ImageLongClickDialog mImageLongClickDialog = new ImageLongClickDialog(activity,
				R.style.DialogStyle);

		// 获取对话框所在的窗体
		Window win = mImageLongClickDialog.getWindow();

		// 设置对话框的宽高和透明度
		WindowManager.LayoutParams params = win.getAttributes();
		// The dialog leaves a side margin on each edge of the screen. For example, a 1080 px wide
		// screen with a 30 px side gives a window 1020 px wide.
		int side = activity.getResources().getDimensionPixelOffset(R.dimen.z_notice_create_select_group_side);
		// Clearing the decor padding makes the width set below apply to the content itself.
		win.getDecorView().setPadding(0, 0, 0, 0);
		params.width = width - side * 2;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.alpha = 1f;
		win.setAttributes(params);

		// 设置透明背景
		win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// 注明动画类型
		win.setWindowAnimations(R.style.AnimEnterExit);

		mImageLongClickDialog.setContentView(view);
		// Touching outside the dialog does not close it. It closes only through the close icon,
		// the save button or the back key.
		mImageLongClickDialog.setCanceledOnTouchOutside(false);
		mImageLongClickDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				dialog.dismiss();
			}
		});

		view.findViewById(R.id.iv_del).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mImageLongClickDialog.dismiss();
			}
		});

		btn_l.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// mImageView is read when the button is tapped, not when the dialog is built, so
				// an image set after building is the one saved.
				SaveImageLocal.SaveImageLocal(mImageLongClickDialog.mImageView);
				mImageLongClickDialog.dismiss();
			}
		});

		return mImageLongClickDialog;
	}
}
