/*
 * Shows a dialog listing a child's parents, one row per KidUser as "name (relation)", and acts on
 * a tapped row. With type 1 it opens the phone dialer with that parent's mobile number; with type
 * 2 it starts a single chat through the application's messaging helper. updateParent rebuilds the
 * row data in place and refreshes one SimpleAdapter that is created on first use.
 */
package com.solsaro.android.teacher2.activity.msg;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.solsaro.android.teacher2.R;
import com.solsaro.dao.parent.KidUser;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.views.Dialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 家长列表弹出
 */
public class DialogSelectParent implements DialogInterface.OnDismissListener,AdapterView.OnItemClickListener {
	private Dialog dialog;

	private ListView lv_parent;
	/**
	 * Row data backing mSimpleAdapter; it is cleared and refilled, never replaced, so the adapter
	 * keeps pointing at it.
	 */
	private List<Map<String, Object>> mList=new ArrayList<Map<String,Object>>();
	private SimpleAdapter mSimpleAdapter;
	private Context context;
	private List<KidUser> kiduserList;
	/**1是直接打电话，2是会话*/
	private int type=1;

	public DialogSelectParent(Context context, List<KidUser> list) {
		this.context = context;
		this.kiduserList = list;
		init();
	}
	
	/**
	 * Can be called again with a new list, and a null list gives an empty dialog.
	 */
	public void updateParent(List<KidUser> list) {
		this.kiduserList = list;
		mList.clear();
		if (kiduserList != null) {
			Map<String, Object> map;
			for (KidUser kiduser : kiduserList) {
				if (kiduser == null||kiduser.getUser()==null) {
					// An empty map keeps row positions equal to indexes in kiduserList; such a row
					// shows no text and clicks on it are ignored.
					mList.add(new HashMap<String, Object>());
					continue;
				}
				map = new HashMap<String, Object>();
				map.put("name",kiduser.getUser().getName()+" ("+kiduser.getRelation()+")");
				mList.add(map);
			}
		}
		// The first call comes from init after lv_parent is found, so the adapter is created and
		// attached only once.
		if (mSimpleAdapter==null) {
			mSimpleAdapter = new SimpleAdapter(context, mList, android.R.layout.simple_list_item_1,new String[]{"name"},new int[]{android.R.id.text1});
			lv_parent.setAdapter(mSimpleAdapter);
		}
		mSimpleAdapter.notifyDataSetChanged();
	}
	
	private void init(){
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_parents, null);
		
		lv_parent = (ListView) view.findViewById(R.id.listview);

		dialog = new Dialog(context, R.style.DialogStyle);
		Window win = dialog.getWindow();
		int margin = context.getResources().getDimensionPixelOffset(
				R.dimen.z_notice_create_select_group_side);
		win.getDecorView().setPadding(0, 0, 0, 0);
		android.view.WindowManager.LayoutParams lp = win.getAttributes();
		lp.width = dm.widthPixels - margin * 2;
		lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
		lp.alpha = 1.0f;
		win.setAttributes(lp);
		win.setBackgroundDrawable(new ColorDrawable(0));
		win.setWindowAnimations(R.style.AnimEnterExit);

		dialog.setContentView(view);
		// Touching outside closes the dialog unless setCannotCancel is called.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnDismissListener(this);
		
		lv_parent.setOnItemClickListener(this);
		updateParent(kiduserList);
		
	}
	
	/**1是直接打电话，2是会话*/
	public void setType(int type){
		this.type=type;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Ignores a position outside the current kiduserList.
		if (position<kiduserList.size()) {
			KidUser kiduser = kiduserList.get(position);
			if (kiduser==null||kiduser.getUser()==null) {
				return;
			}
			if (type==1) {
				try {
			        Intent intent = new Intent();
			        // The dial action opens the dialer with the number filled in, and the user
			        // still places the call; a failure to start it is caught and printed.
			        intent.setAction("android.intent.action.DIAL");
			        intent.setData(Uri.parse("tel:"+kiduser.getUser().getMobile()));
			        context.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if (type==2) {
				// Casts context to Activity, so chat mode needs the dialog to be built from an
				// Activity.
				BaseApplication.getInstance().getIim().launchSingleChat((Activity) context, kiduser.getUser().getEmname(), kiduser.getUser().getUser_id());
			}
		}
	
	}
	
	public void setCannotCancel() {
		if (dialog != null)
			dialog.setCanceledOnTouchOutside(false);
	}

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
	 * After cancel the dialog reference is null, so show does nothing and isShowing returns false.
	 */
	public void cancel() {
		if (isShowing())
			dialog.cancel();
		dialog = null;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}

	public void destory() {
		dialog = null;
		context = null;
	}

}
