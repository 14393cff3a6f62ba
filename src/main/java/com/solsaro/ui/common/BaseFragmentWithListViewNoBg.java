/*
 * Gives the same list frame as BaseFragmentWithListView, only inflating z_fragment_listview_nobg,
 * so that layout must carry the same view ids.
 */
package com.solsaro.ui.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.client_util.R;

/**
 * 同 BaseFragmentWithListView，默认布局没有页面背景（z_fragment_listview_nobg）
 */
public abstract class BaseFragmentWithListViewNoBg extends BaseFragmentWithListView {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.z_fragment_listview_nobg, container, false);
	}
}
