/*
 * Offers three fixed leave types in a fixed-width dialog and keeps at most one selected, mirroring
 * its display name into the dialog header and an outside spinner label. The constructor fills the
 * type list and then runs init, which builds the window, hooks this object up as the list's click
 * handler and attaches the adapter. onItemClick toggles mSelectedType, and the adapter redraws the
 * check marks by comparing each row to it by identity. getSelectedRequest yields the type code
 * rather than the shown name. cancel and destory drop the dialog, so later show calls do nothing.
 */
package com.solsaro.views;

import android.app.Dialog;
import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;

/**
* @ClassName: DialogSelectRequestType 
* @Description: 家长请假的请假类型
*/
public class DialogSelectRequestType implements AdapterView.OnItemClickListener {
	private Context context;
	/**
	 * Filled in the constructor with three entries; their order sets the row order.
	 */
	private List<RequestType> mListType;
	private Dialog dialog;
	/**
	 * Chosen entry or null, compared by reference.
	 */
	private RequestType mSelectedType;
	private ListView lv_group;
	private TextView tv_content;
	private TextView mSpinner_text; //spinner的text

	public DialogSelectRequestType(Context context, TextView spinner_text) {
		this.context = context;
		this.mSpinner_text = spinner_text;
		// Each entry pairs a code, which getSelectedRequest returns, with the label shown in the
		// list and in both labels.
		mListType = new ArrayList<DialogSelectRequestType.RequestType>();
		mListType.add(new RequestType("Sick", "病假"));
		mListType.add(new RequestType("Absent", "事假"));
		mListType.add(new RequestType("Care", "特殊照顾"));
		init();
	}

	private void init() {
		int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_group, null);
		tv_content = (TextView) view.findViewById(R.id.tv_content);
		lv_group = (ListView) view.findViewById(R.id.lv_group);
		TextView tv_select_hint = (TextView) view.findViewById(R.id.tv_select_hint);
		tv_select_hint.setText(R.string.v_pop_select_request_type);
		tv_content.setText(R.string.v_pop_select_request_type);
		dialog = new Dialog(context, R.style.DialogStyle);
		Window window = dialog.getWindow();
		int side = context.getResources().getDimensionPixelOffset(R.dimen.z_notice_create_select_group_side);
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// Screen width less a side inset on each edge, e.g. 1080 - 2*60 = 960 px.
		layoutParams.width = widthPixels - 2 * side;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.alpha = 1;

		window.setAttributes(layoutParams);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setWindowAnimations(R.style.AnimEnterExit);
		dialog.setContentView(view);
		// Outside touches do not close it; the back key still does unless setCannotCancleBack is
		// called.
		dialog.setCanceledOnTouchOutside(false);
		lv_group.setOnItemClickListener(this);
		// 关闭中间
		view.findViewById(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		lv_group.setAdapter(new GroupAdapter());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RequestType type = (RequestType) parent.getItemAtPosition(position);
		if (type != null) {
			// A second click on the checked entry clears the choice and restores the prompt in
			// both labels.
			if (mSelectedType == type) { // 点击的是当前选中请假类型
				mSelectedType = null; // 取消该请假类型
				// Unchecks only this row through its holder; no other row can be checked at this
				// point.
				ViewHolder viewHolder = (ViewHolder) view.getTag();
				viewHolder.cb_group.setChecked(false);
				tv_content.setText(R.string.v_pop_select_request_type);
				mSpinner_text.setText(R.string.v_pop_select_request_type);
			} else { // 点击的不是当前选中请假类型
				// Picking a new entry redraws the list, so getView clears the old row's check.
				mSelectedType = type;
				tv_content.setText(type.typeName);
				mSpinner_text.setText(type.typeName);
				((GroupAdapter) parent.getAdapter()).notifyDataSetChanged();
			}
		}
	}

	public String getSelectedRequest() {
		// Returns the code, e.g. "Sick" for the first entry, or null when nothing is selected.
		return mSelectedType==null?null:mSelectedType.type;
	}

	/**
	 * 设置不能取消
	 */
	public void setCannotCancel() {
		if (null != dialog) {
			dialog.setCanceledOnTouchOutside(false);
		}
	}

	/** 返回键不能退出 */
	public void setCannotCancleBack() {
		if (null != dialog) {
			dialog.setCancelable(false);
		}
	}

	public void show() {
		if (null != dialog) {
			dialog.show();
		}
	}

	public boolean isShowing() {
		// False once cancel or destory has nulled the dialog.
		return null != dialog && dialog.isShowing() ? true : false;
	}

	public void cancel() {
		if (isShowing()) {
			dialog.cancel();
		}
		// Nulled whether or not it was showing, so this instance cannot be shown again.
		dialog = null;
	}

	public void setContent(String content) {
		this.tv_content.setText(content);
	}

	class GroupAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mListType == null ? 0 : mListType.size();
		}

		@Override
		public Object getItem(int position) {
			// Out-of-range positions give null, and getView then binds nothing for that row.
			return mListType != null && position < mListType.size() ? mListType.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Fresh rows get a holder in their tag; recycled rows read it back.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_item_select_group, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_group = (TextView) convertView.findViewById(R.id.tv_group);
				viewHolder.cb_group = (CheckBox) convertView.findViewById(R.id.cb_group);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			RequestType item = (RequestType) getItem(position);
			if (item != null) {
				viewHolder.tv_group.setText(item.typeName);
				// The identity test keeps exactly one row checked, matching mSelectedType.
				if (item == mSelectedType) {
					viewHolder.cb_group.setChecked(true);
				} else {
					viewHolder.cb_group.setChecked(false);
				}
			}
			return convertView;
		}

	}

	static class ViewHolder {
		TextView tv_group;
		CheckBox cb_group;
	}

	/**
	 * Inner class, so each entry holds a reference to the dialog object that created it.
	 */
	public class RequestType {
		public String type;
		public String typeName;

		public RequestType(String type, String typeName) {
			this.type = type;
			this.typeName = typeName;
		}
	}

	public void destory() {
		// Drops references only; a visible dialog is not dismissed here.
		dialog = null;
		mListType = null;
		mSelectedType = null;
		context = null;
	}
}
