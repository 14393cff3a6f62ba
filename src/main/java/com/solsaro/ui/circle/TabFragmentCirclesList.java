package com.solsaro.ui.circle;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.dao.daoHelpers.CircleNewMessageDaoHelper;
import com.solsaro.dao.daoHelpers.TopicNewMessageDaoHelper;
import com.solsaro.publics.R;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.common.BaseFragmentWithTitleBar;
import com.solsaro.ui.sns.ActivitySnsTree2;

import javax.inject.Inject;

/**
 * 蕃茄圈 tab: the title bar with the camera button (new post) and the "my messages" badge, over
 * the feed (CirclesListFragment, a child fragment; its picker and crop results come back through
 * this fragment, the root).
 */
public class TabFragmentCirclesList extends BaseFragmentWithTitleBar {

    @Inject
    CircleNewMessageDaoHelper mCircleNewMessageDaoHelper;
    @Inject
    TopicNewMessageDaoHelper mTopicNewMessageDaoHelper;

    private Activity mActivity;
    private CirclesListFragment mCirclesListFragment;

    private LinearLayout mLLNewMessage;
    private ImageView mLeftImageViewIcon;
    private View mLeftNumberView;
    private TextView mTVNewMessageNumber;

    @Override
    public int initContentView() {
        return R.layout.z_tab_fragment_circles_list;
    }

    @Override
    public void findAndBindViews(View contentView) {
        ((TeacherComponent) BaseApplication.getInstance().getNetComponent()).inject(this);
        mActivity = getActivity();
        setTitleText(R.string.z_tab_sns);
        setImageRight(R.drawable.x_title_camera_icon).setOnClickListener(this);

        // The title bar's left view holds the unread-message badge; its back label is not shown
        // on a tab.
        mLLNewMessage = (LinearLayout) this.mViewLeft;
        for (int i = 0; i < mLLNewMessage.getChildCount(); i++) {
            if (mLLNewMessage.getChildAt(i) instanceof TextView) {
                mLLNewMessage.getChildAt(i).setVisibility(View.GONE);
            }
        }
        mLeftNumberView = LayoutInflater.from(mActivity).inflate(R.layout.x_view_left_number, null);
        mTVNewMessageNumber = (TextView) mLeftNumberView.findViewById(R.id.x_view_left_number_number);
        mLeftImageViewIcon = (ImageView) contentView.findViewById(R.id.image_left_icon);
        mLeftImageViewIcon.setImageResource(R.drawable.x_nav_btn_new_message);
        mLLNewMessage.addView(mLeftNumberView);
        mLLNewMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySnsTree2.gotoCircleMyMessage(mActivity);
            }
        });

        FragmentManager fm = getChildFragmentManager();
        mCirclesListFragment = (CirclesListFragment) fm.findFragmentById(R.id.circles_list_container);
        if (mCirclesListFragment == null) {
            mCirclesListFragment = new CirclesListFragment();
            fm.beginTransaction().add(R.id.circles_list_container, mCirclesListFragment).commit();
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.refreshCircleMyMessageNumber");
        getActivity().registerReceiver(mRefreshBroadcastReceiver, intentFilter);

        updateTopNewMessagetNumber();
    }

    /**
     * Called by the main screen each time the tab is shown again: the badge is counted again and
     * the newest page of the feed is fetched.
     */
    public void refresh() {
        updateTopNewMessagetNumber();
        if (mCirclesListFragment != null && mCirclesListFragment.getView() != null) {
            mCirclesListFragment.loadLatestMessages();
        }
    }

    @Override
    public void onViewClick(View v) {
        // The feed runs the new-post flow: it opens the picker from this fragment and reads the
        // result when it is handed down.
        if (v.getId() == R.id.image_right && mCirclesListFragment != null) {
            mCirclesListFragment.onViewClick(v);
        }
    }

    private void updateTopNewMessagetNumber() {
        int count = mCircleNewMessageDaoHelper.getUnReadCount();
        // With no unread messages the plain icon is shown; otherwise the number, which shrinks as
        // it grows: 1–9 at 10sp, 10–99 at 9sp, above 99 "99+" at 7sp.
        if (count == 0) {
            mLeftImageViewIcon.setVisibility(View.VISIBLE);
            mLeftNumberView.setVisibility(View.GONE);
        } else {
            mLeftImageViewIcon.setVisibility(View.GONE);
            mLeftNumberView.setVisibility(View.VISIBLE);
            if (count < 10) {
                mTVNewMessageNumber.setText(String.valueOf(count));
                mTVNewMessageNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else if (count <= 99) {
                mTVNewMessageNumber.setText(String.valueOf(count));
                mTVNewMessageNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            } else {
                mTVNewMessageNumber.setText("99+");
                mTVNewMessageNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
            }
        }
        mLLNewMessage.setVisibility(View.VISIBLE);
    }

    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action.refreshCircleMyMessageNumber".equals(intent.getAction())) {
                updateTopNewMessagetNumber();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mRefreshBroadcastReceiver);
    }
}
