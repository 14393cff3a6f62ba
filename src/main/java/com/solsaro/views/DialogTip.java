/*
 * Shows a drawable resource as a full-screen dialog at 0.8 window alpha that closes when tapped
 * anywhere. The constructor builds the dialog once, and cancel nulls it, after which show does
 * nothing and isShowing reports false.
 */
package com.solsaro.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.client_util.R;

/**
* @ClassName: DialogTip 
* @Description: 全屏弹出提示框，点击关闭
*/
public class DialogTip implements DialogInterface.OnDismissListener{
	private Context context;
	
	private Dialog dialog;
	public DialogTip(Context context,int biankuangRes){
		this.context = context;
		init(biankuangRes);
	}

	private void init(int biankuangRes) {
		// A bare view with the given resource as its background is the whole content, so the tap
		// target covers the full window.
		View view = new View(context);
		view.setBackgroundResource(biankuangRes);
		dialog = new Dialog(context, R.style.DialogStyle);
		Window window = dialog.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.alpha = 0.8f;
		
		window.setAttributes(layoutParams);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setWindowAnimations(R.style.AnimZoomInOutLeft);
		dialog.setContentView(view);
		// With a full-screen window, the view's own click handler is what closes it on a tap; the
		// back key still cancels unless setCannotCancleBack is called.
		dialog.setCanceledOnTouchOutside(false);
		// Registers this object as the dismiss listener; its onDismiss takes no action.
		dialog.setOnDismissListener(this);
		//关闭
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * 设置不能取消
	 */
	public void setCannotCancel(){
		if(null != dialog){
			dialog.setCanceledOnTouchOutside(false);
		}
	}
	
	/** 返回键不能退出*/
	public void setCannotCancleBack(){
		if(null != dialog){
			dialog.setCancelable(false);
		}
	}
	
	public void show() {
		if (null != dialog){
			dialog.show();
		}
	}
	
	public boolean isShowing(){
		return null != dialog && dialog.isShowing() ? true : false;
	}
	
	public void cancel(){
		if(isShowing()){
			dialog.cancel();
		}
		// Nulled even when not showing, so this instance cannot be shown again.
		dialog = null;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		
	}

}
