/*
 * Shows a list of radio-style choices inside the dialog frame provided by DialogBasics.
 * addContentView sets up the frame's title and buttons and inflates the ListView, setDate then
 * fills that list through an adapter, and show(key) marks the entry matching key as the default.
 * mList is only assigned in addContentView and mAdapter only in setDate, so that order must hold
 * before show(key).
 */
package com.solsaro.ui.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solsaro.publics.R;
import com.solsaro.ui.adapter.AdapterListRaido;
import com.solsaro.util.CallbackAction;

/**
 * 与关系选项弹出框
 * 
 * 
 */
public class DialogListRadio extends DialogBasics {

	public ListView mList;

	public String[] mContents;

	public AdapterListRaido mAdapter;

	public DialogListRadio(Activity context, CallbackAction ca) {
		super(context, ca);
	}

	@Override
	public void addContentView() {
		setTitleLeft(R.string.x_choice);
		switchBtn(true);
		getBtnOne().setVisibility(View.GONE);
		setCancelable(true);
		switchBg(false);

		LayoutInflater inflate = LayoutInflater.from(mActivity);
		// Passing the content container as parent with attach set to false lets the layout's
		// parameters resolve, and the view is added explicitly further down.
		View v = inflate.inflate(R.layout.dialog_list_radio, getContentRL(),
				false);

		mList = (ListView) v.findViewById(R.id.dialog_lv_list_radio);

		getContentRL().addView(v);
	};

	public void setDate(String[] contents) {
		this.mContents = contents;
		mAdapter = new AdapterListRaido(mActivity, mContents);
		mList.setAdapter(mAdapter);
	};

	/**
	 * Each call builds a new adapter, so the previous selection state is discarded.
	 */
	public void setDate(String[] contents, AdapterView.OnItemClickListener listener) {
		this.mContents = contents;
		mAdapter = new AdapterListRaido(mActivity, mContents);
		mList.setAdapter(mAdapter);
		mList.setOnItemClickListener(listener);
	};

	/**
	 * 显示dialog
	 * 
	 * @param key
	 */
	public void show(String key) {
		super.show();
		// The default is applied after super.show(), so it marks the adapter that setDate last
		// installed.
		mAdapter.setDefault(key);
	}
}
