/*
 * Lets the user pick a class group. The list shows the logged-in user's groups from the local
 * helper, marks the group passed in the GROUP_ID extra, and returns the chosen id in a RESULT_OK
 * result before finishing. loadDate calls ChatRequest.getGroup and reads the local groups, and
 * each "action.refreshGroupList" broadcast reads them again. The receiver is registered in
 * initDates and unregistered in onDestroy. getLocalData needs the list and adapter that initDates
 * creates.
 */
package com.solsaro.android.teacher2.activity.work;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solsaro.android.teacher2.R;
import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.dao.daoHelpers.KlassGroupStaffDaoHelper;
import com.solsaro.dao.parent.Group;
import com.solsaro.dao.request.ChatRequest;
import com.solsaro.ui.common.BaseFragmentSimpleTitle;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 展示班级切换列表
 */
public class KlassSwitchFragment extends BaseFragmentSimpleTitle implements
        View.OnClickListener, AdapterView.OnItemClickListener {


    /**
     * The same key names the incoming selected id and the returned chosen id.
     */
    public static final String GROUP_ID = "groupId";

    PullToRefreshListView mPullToRefreshListView;
    KlassSwitchAdapter mAdapter;
    List<Group> mGroupList;

    @Inject
    KlassGroupStaffDaoHelper klassGroupStaffDaoHelper;

    @Override
    public int initContentView() {
        return R.layout.group_swtich;
    }

    @Override
    public void initViewsAndEvent(View contentView) {
        setTitleText(R.string.class_group_swtich_title);
        ((TeacherComponent) getNetComponent()).inject(this);

        getDefaultImageLeft().setVisibility(View.GONE);
        getDefaultButtonRight().setText(R.string.x_close);

        mPullToRefreshListView = (PullToRefreshListView) contentView.findViewById(R.id.group_swtich_lv);
        mPullToRefreshListView.setOnItemClickListener(this);

        ListView lv = mPullToRefreshListView.getRefreshableView();
        // Pull refresh is disabled, but the list's refresh header still takes position 0, which is
        // why onItemClick subtracts one.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        lv.setFooterDividersEnabled(false);
        lv.setHeaderDividersEnabled(false);

    }

    @Override
    public void initDates() {
        mGroupList = new ArrayList<>();
        mAdapter = new KlassSwitchAdapter(getActivity(), mGroupList);
        mPullToRefreshListView.setAdapter(mAdapter);

        // A missing extra gives null, so no row is checked.
        mAdapter.setupCheck(mIntent.getStringExtra(GROUP_ID));

        // 注册广播接收器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.refreshGroupList");
        getActivity().registerReceiver(mBroadcastReceiver,
                intentFilter);
    }

    /**
     * Each matching broadcast rereads the local groups for the logged-in user.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action.refreshGroupList")) {
                getLocalData();
            }
        }
    };

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_right:
                getActivity().finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // 列表带有下拉刷新头部，位置需减一
        intent.putExtra(GROUP_ID, mGroupList.get(position - 1).getGroup_id());
        // The caller reads the chosen id under GROUP_ID from this result.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void loadDate() {
        ChatRequest.getGroup(getActivity());
        getLocalData();
    }

    private void getLocalData() {
        List<Group> list = klassGroupStaffDaoHelper.getAllBeanToGroupByUserId(getLoginUser().getUser_id());
        // A null result keeps the rows already shown. A non-null result, even an empty one,
        // replaces them.
        if (list != null) {
            mGroupList.clear();
            mGroupList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Sets the closing animation for the activity.
        getActivity().overridePendingTransition(0, R.anim.v_roll_down);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initDates.
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }
}
