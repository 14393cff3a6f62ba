/*
 * Shows a list of kids in a fixed-width dialog and keeps at most one selected, echoing the choice
 * into the dialog header and an outside spinner label. init builds the window and the adapter
 * once, from the constructor. Row clicks go through onItemClick, which updates mSelectedKid, and
 * the adapter redraws the check marks by comparing each row's item to it by identity. The caller
 * reads the result with getSelectedKid, for example from the dismiss listener given at
 * construction. cancel and destory drop the dialog, after which show does nothing and isShowing
 * reports false.
 */
package com.solsaro.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.example.client_util.R;
import com.solsaro.dao.parent.Kid;

import java.util.List;

public class DialogSelectKid implements AdapterView.OnItemClickListener{
	private Context context;
	/**
	 * Same list object the caller passed in; destory clears it, which empties the caller's list as
	 * well.
	 */
	private List<Kid> mKidList;
	private Dialog dialog;
	/**
	 * Currently chosen kid or null; compared by reference, not by equals.
	 */
	private Kid mSelectedKid;
	private ListView lv_group;
	private TextView tv_content;
	/** 对话框关闭时回调 */
	private DialogInterface.OnDismissListener mListener;
	private TextView mSpinner_text; //spinner的text

	
	public DialogSelectKid(Context context,List<Kid> kidList, TextView spinner_text,DialogInterface.OnDismissListener listener){
		this.context = context;
		this.mKidList = kidList;
		this.mSpinner_text = spinner_text;
		this.mListener = listener;
		init();
	}

	private void init() {
		int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_group, null);
		tv_content = (TextView) view.findViewById(R.id.tv_content);
		lv_group = (ListView) view.findViewById(R.id.lv_group);
		TextView tv_select_hint = (TextView) view.findViewById(R.id.tv_select_hint);
		tv_select_hint.setText(R.string.v_pop_select_kid);
		tv_content.setText(R.string.v_pop_select_kid);
		dialog = new Dialog(context, R.style.DialogStyle);
		Window window = dialog.getWindow();
		int side = context.getResources().getDimensionPixelOffset(R.dimen.z_notice_create_select_group_side);
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// Screen width less a side inset on each edge: a 1080 px screen with a 60 px inset gives a
		// 960 px dialog.
		layoutParams.width = widthPixels-2*side;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.alpha = 1;
		
		window.setAttributes(layoutParams);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setWindowAnimations(R.style.AnimEnterExit);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		// Attached only when supplied; with a null listener, dismissal goes unobserved.
		if(mListener != null){
			dialog.setOnDismissListener(mListener);
		}
		lv_group.setOnItemClickListener(this);
		//关闭中间
		view.findViewById(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		lv_group.setAdapter(new GroupAdapter());			
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Kid kid = (Kid) parent.getItemAtPosition(position);
		if(kid!=null){
			// Reference comparison: clicking the checked row again clears the selection and
			// restores the prompt text in both labels.
			if(mSelectedKid==kid){ //点击的是当前选中孩子
				mSelectedKid = null; //取消该孩子
				// Unchecks the clicked row directly through its holder instead of redrawing the
				// list; no other row can be checked at this point.
				ViewHolder viewHolder = (ViewHolder) view.getTag();
				viewHolder.cb_group.setChecked(false);
				tv_content.setText(R.string.v_pop_select_kid);
				mSpinner_text.setText(R.string.v_pop_select_kid);
			}else{ // 点击的不是当前选中孩子
				// Picking another kid updates both labels and redraws the list, so getView
				// unchecks the previously checked row.
				mSelectedKid = kid;
				tv_content.setText(kid.getName());
				mSpinner_text.setText(kid.getName());
				((GroupAdapter)parent.getAdapter()).notifyDataSetChanged();
			}
		}
	}
	
	public Kid getSelectedKid(){
		return mSelectedKid;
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
		// False after cancel or destory, since both null the dialog.
		return null != dialog && dialog.isShowing() ? true : false;
	}
	
	public void cancel(){
		if(isShowing()){
			dialog.cancel();
		}
		// Nulled even when not showing, so a later show is ignored.
		dialog = null;
	}
	
	public void setContent(String content){
		// Overwrites the header text; the next row click replaces it again.
		this.tv_content.setText(content);
	}

	class GroupAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return mKidList==null?0:mKidList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns null for positions past the end instead of throwing; getView then leaves
			// that row's recycled content unchanged.
			return mKidList!=null&&position<mKidList.size()?mKidList.get(position):null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Inflates and tags a holder only for a fresh row; recycled rows reuse the holder
			// stored in their tag.
			if(convertView==null){
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_item_select_group, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_group = (TextView) convertView.findViewById(R.id.tv_group);
				viewHolder.cb_group = (CheckBox) convertView.findViewById(R.id.cb_group);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			Kid item = (Kid) getItem(position);
			if(item!=null){
				viewHolder.tv_group.setText(item.getName());
				// The identity check keeps exactly one row checked, matching the reference held in
				// mSelectedKid.
				if(item==mSelectedKid){
					viewHolder.cb_group.setChecked(true);
				}else{
					viewHolder.cb_group.setChecked(false);
				}
			}
			return convertView;
		}
		
	}
	
	/**
	 * Row view cache stored as each row's tag, also read back by onItemClick.
	 */
	static class ViewHolder{
		TextView tv_group;
		CheckBox cb_group;
	}

	public void destory() {
		// Only drops references; a dialog still on screen is not dismissed here.
		dialog = null;
		if(mKidList!=null){
			mKidList.clear();
		}
		mKidList = null;
		mSelectedKid = null;
		context = null;
	}
}
