/*
 * List adapter for a single-choice dialog list. Each string in the supplied array becomes one
 * CheckBox row, and the row whose text equals the value passed to setDefault is shown checked.
 * Rows are recycled through a holder kept in the view tag, so each bind clears the checked state
 * before it marks the match again.
 */
package com.solsaro.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.solsaro.publics.R;

public class AdapterListRaido extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	
	private String mDefaultValue;
	private String[] mContents;
	
	public AdapterListRaido(Context cxt,String[] contents) {
		this.mContext	= cxt;
		this.mContents	= contents;
		
		this.mInflater	= (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Stores the value to mark as checked and redraws the list; a null or empty value leaves every
	 * row unchecked.
	 */
	public void setDefault(String title){
		this.mDefaultValue = title;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mContents.length;
	}

	@Override
	public String getItem(int position) {
		return mContents[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PeoplerViews viewHolder;
		// A recycled row is reused only if it carries a holder tag; otherwise a fresh row is
		// inflated and given one.
		if (convertView != null && convertView.getTag() != null) {
			viewHolder = (PeoplerViews) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.item_dialog_list_radio,null);
			viewHolder			= new PeoplerViews();
			viewHolder.btn		= (CheckBox) convertView.findViewById(R.id.dailog_b_list_radio);
			convertView.setTag(viewHolder);
		}
		
		String peopler = getItem(position);
		viewHolder.btn.setText(TextUtils.isEmpty(peopler)?"":peopler);
		// The reset is needed because a recycled row keeps the checked state of the item it showed
		// before.
		viewHolder.btn.setChecked(false);
		
		// If the array holds duplicates equal to the default, each of those rows is checked.
		if(!TextUtils.isEmpty(mDefaultValue) && !TextUtils.isEmpty(peopler) && peopler.equals(mDefaultValue)){
			viewHolder.btn.setChecked(true);
		}

		return convertView;
	}

	public class PeoplerViews {
		public CheckBox btn;
	}

}
