/*
 * Friends tab screen that gives its title-bar base class the friend-list layout and adds no view
 * binding or click handling of its own.
 */
package com.solsaro.android.teacher2.activity.friends;

import android.view.View;

import com.solsaro.android.teacher2.R;
import com.solsaro.ui.common.BaseFragmentWithTitleBar;

public class TabFragmentFriends extends BaseFragmentWithTitleBar{

    @Override
    public int initContentView() {
        return R.layout.activity_friend_list;
    }

    @Override
    public void findAndBindViews(View contentView) {

    }

    @Override
    public void onViewClick(View v) {

    }
}
