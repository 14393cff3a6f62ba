/*
 * Tab fragment with a logout button: findAndBindViews hides the title bar's left button, sets the
 * title, and makes the button call UserOut on UserInfoAction.getInstance().
 */
package com.solsaro.android.teacher2.activity.mine;

import android.view.View;
import android.widget.Button;

import com.solsaro.android.teacher2.R;
import com.solsaro.ui.common.BaseFragmentWithTitleBar;
import com.solsaro.ui.login.UserInfoAction;

public class TabFragmentMine extends BaseFragmentWithTitleBar {


	@Override
	public int initContentView() {
		return R.layout.z_tab_fragment_mine;
	}

	@Override
	public void findAndBindViews(View contentView) {
		setDefaultButtonLeftGone();
		setTitleText(R.string.z_tab_mine);

		// The layout returned by initContentView must hold a Button with id login_out, or the cast
		// or the listener call below fails.
		Button outButton = (Button)contentView.findViewById(R.id.login_out);
		outButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserInfoAction.getInstance().UserOut();
			}
		});

	}

	@Override
	public void onViewClick(View v) {

	}



}
