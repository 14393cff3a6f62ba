/*
 * Title-bar fragment that shows its layout with the left button hidden and a title, and calls
 * ActivityTree1.gotoKlass whenever its views are bound; clicks do nothing.
 */
package com.solsaro.android.teacher2.service;

import android.view.View;

import com.solsaro.android.teacher2.R;
import com.solsaro.android.teacher2.activity.work.ActivityTree1;
import com.solsaro.ui.common.BaseFragmentWithTitleBar;

public class TabFragmentSs extends BaseFragmentWithTitleBar {

	@Override
	public int initContentView() {
		return R.layout.z_tab_fragment_ss;
	}

	@Override
	public void findAndBindViews(View view) {
		setDefaultButtonLeftGone();
		setTitleText(R.string.z_tab_klass);
		ActivityTree1.gotoKlass(getActivity());
	}

	@Override
	public void onViewClick(View v) {

	}

}
