/*
 * Shows a list of groups in a dialog, records the checked ones as Klasse entries in selectedList,
 * and mirrors their names into a caller-supplied TextView and the dialog's own content line. With
 * more than one group, row 0 is an extra "select all" row, so adapter positions are shifted by
 * one. The Group.isSelected flags drive the checkboxes, mIsAllSelected drives row 0, and
 * onItemClick keeps both consistent with selectedList. destory() empties the caller's group list
 * and resets every flag.
 */
package com.solsaro.ui.views;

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
import com.solsaro.dao.parent.Group;
import com.solsaro.dao.beans.Klasse;

import java.util.ArrayList;
import java.util.List;

public class DialogSelectGroup implements DialogInterface.OnDismissListener, AdapterView.OnItemClickListener
{
	private Dialog dialog;
	private Context context;
	
	/**
	 * The caller's list is held directly; the isSelected flags set here are visible to the caller,
	 * and destory() clears this list.
	 */
	private List<Group> groupList;
	private List<Klasse> selectedList;
	private ListView lv_group;
	
	/**
	 * True only when there are at least two groups; with zero or one group there is no "all" row.
	 */
	private boolean mulGroup = false;
	/**
	 * Public so callers can read whether the "all" row is checked.
	 */
	public boolean mIsAllSelected = false;
	
	private TextView mSpinner_text, tv_content;
	
	public DialogSelectGroup(Context context,
			List<Group> groupList, TextView spinner_text)
	{
		this.context = context;
		this.groupList = groupList;
		this.mSpinner_text = spinner_text;
		selectedList = new ArrayList<>();
		// With a single group, row 0 is that group, not an "all" row.
		if (groupList != null && groupList.size() > 1)
			mulGroup = true;
		init();
	}
	
	private void init()
	{
		int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
		
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_group,
				null);
		tv_content = (TextView) view.findViewById(R.id.tv_content);
		lv_group = (ListView) view.findViewById(R.id.lv_group);
		
		dialog = new Dialog(context,R.style.DialogStyle);
		Window win = dialog.getWindow();
		// Same width rule as the confirmation dialog: screen width minus twice the side dimension.
		int side = context.getResources().getDimensionPixelOffset(R.dimen.z_notice_create_select_group_side);
		win.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.width = widthPixels - side * 2;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.alpha = 1.0f;
		win.setAttributes(lp);
		win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		win.setWindowAnimations(R.style.AnimEnterExit);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(this);
		lv_group.setOnItemClickListener(this);
		// Tapping the content area closes the dialog; the selection made so far is kept.
		view.findViewById(R.id.ll_content).setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View arg0)
			{
				dialog.dismiss();
			}
		});
		lv_group.setAdapter(new GroupAdapter());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id)
	{
		// Row 0 toggles every group at once: selectedList is rebuilt from scratch, so no
		// duplicates appear, and it is left empty when unchecking.
		if (mulGroup && position == 0)
		{
			mIsAllSelected = !mIsAllSelected;
			selectedList.clear();
			for (Group group : groupList)
			{
				group.isSelected = mIsAllSelected;
				if (mIsAllSelected)
				{
					selectedList.add(new Klasse(group.getGroup_id(), group.getName()));
				}
			}
			((GroupAdapter) parent.getAdapter()).notifyDataSetChanged();
		} else
		{
			// In multi-group mode getItemAtPosition already shifts by one, so position 2 yields
			// groupList.get(1).
			Group group = (Group) parent.getItemAtPosition(position);
			if (group != null)
			{
				group.isSelected = !group.isSelected;
				// The row's holder was attached in getView, so only this row's checkbox is updated
				// without redrawing the list.
				ViewHolder holder = (ViewHolder) view.getTag();
				holder.cb_group.setChecked(group.isSelected);
				if (group.isSelected)
				{
					selectedList.add(new Klasse(group.getGroup_id(), group.getName()));
					// Checking the last unchecked group also checks the "all" row, e.g. with 3
					// groups the third selection makes the list size 3.
					if (mulGroup && selectedList.size() == groupList.size())
					{
						mIsAllSelected = true;
						((GroupAdapter) parent.getAdapter()).notifyDataSetChanged();
					}
				} else
				{
					// List.remove relies on Klasse.equals to match this new instance against the
					// entry added earlier.
					selectedList.remove(new Klasse(group.getGroup_id(), group.getName()));
					// Unchecking any group while "all" was checked unchecks row 0 and redraws it.
					if (mulGroup && mIsAllSelected)
					{
						mIsAllSelected = false;
						((GroupAdapter) parent.getAdapter()).notifyDataSetChanged();
					}
				}
			}
		}
		// Names are joined with a trailing space each, e.g. "A B "; an empty selection restores
		// the placeholder string and its color.
		if (selectedList.size() != 0)
		{
			String content = "";
			for (Klasse klasse : selectedList)
			{
				content += klasse.name + " ";
			}
			mSpinner_text.setTextColor(Color.parseColor("#333333"));
			tv_content.setTextColor(Color.parseColor("#333333"));
			tv_content.setText(content);
			mSpinner_text.setText(content);
		} else
		{
			mSpinner_text.setTextColor(Color.parseColor("#999999"));
			tv_content.setTextColor(Color.parseColor("#999999"));
			tv_content.setText(R.string.v_pop_select_group);
			mSpinner_text.setText(R.string.v_pop_select_group);
		}
	}
	
	/**
	 * Returns the live list, so later clicks change what the caller holds.
	 */
	public List<Klasse> getSelectedGroup()
	{
		return selectedList;
	}
	
	/**
	 * Replaces the list but does not touch Group.isSelected, so the checkboxes show the group
	 * flags, not this list; a null argument gives an empty list.
	 */
	public void initSelectedGroup(List<Klasse> list)
	{
		if (list == null)
			selectedList = new ArrayList<>();
		else
			selectedList = list;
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

	public void cancel()
	{
		if(isShowing())
			dialog.cancel();
		dialog = null;
	}

	public void setContent(String content)
	{
		tv_content.setText(content);
	}
	
	@Override
	public void onDismiss(DialogInterface dialog)
	{
		
	}

	/**
	 * Clears the caller's group list and sets selectedList to null, so the other methods must not
	 * be used afterwards.
	 */
	public void destory()
	{
		dialog = null;
		mIsAllSelected = false;
		if (groupList != null)
		{
			for (Group group : groupList)
				group.isSelected = false;
			groupList.clear();
		}
		groupList = null;
		selectedList.clear();
		selectedList = null;
		context = null;
	}

	class GroupAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			// One extra row for the "all" entry in multi-group mode, e.g. 3 groups give 4 rows.
			return groupList == null ? 0 : (mulGroup ? groupList.size() + 1 : groupList.size());
		}

		@Override
		public Object getItem(int position)
		{
			if (groupList == null || groupList.size() == 0)
				return null;
			if (mulGroup)
			{
				// 第一项为“所有班级”，没有对应的Group
				if (position == 0)
					return null;
				return groupList.get(position - 1);
			} else
			{
				return groupList.get(position);
			}
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			if (convertView == null)
			{
				// New rows get a ViewHolder tag that onItemClick later reads back from the clicked
				// view.
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_item_select_group, null);
				holder = new ViewHolder();
				holder.tv_group = (TextView) convertView.findViewById(R.id.tv_group);
				holder.cb_group = (CheckBox) convertView.findViewById(R.id.cb_group);
				convertView.setTag(holder);
			} else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			
			if (mulGroup && position == 0)
			{
				holder.tv_group.setText("所有班级");
				holder.cb_group.setChecked(mIsAllSelected);
			} else
			{
				Group group = (Group) getItem(position);
				if (group != null)
				{
					holder.tv_group.setText(group.getName());
					holder.cb_group.setChecked(group.isSelected);
				}
			}
			return convertView;
		}
		
	}
	
	static class ViewHolder
	{
		CheckBox cb_group;
		TextView tv_group;
	}
}
