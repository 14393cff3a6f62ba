package com.solsaro.android.teacher2.activity.work;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.tendcloud.tenddata.TCAgent;
import com.solsaro.android.teacher2.R;
import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.android.teacher2.TeacherNewFeatureHelpGuideManager;
import com.solsaro.dao.daoHelpers.KlassDailyCheckDaoHelper;
import com.solsaro.dao.daoHelpers.KlassGroupDaoHelper;
import com.solsaro.dao.daoHelpers.KlassGroupStaffDaoHelper;
import com.solsaro.dao.daoHelpers.KlassKidDaoHelper;
import com.solsaro.dao.daoHelpers.KlassRequestDaoHelper;
import com.solsaro.dao.parent.Group;
import com.solsaro.dao.parent.Kid;
import com.solsaro.dao.parent.KidCheck;
import com.solsaro.dao.parent.KlassCheck;
import com.solsaro.dao.parent.RequestTT;
import com.solsaro.dao.request.ChatRequest;
import com.solsaro.repositories.KlassRepository;
import com.solsaro.repositories.KlassRequestRepository;
import com.solsaro.ui.common.BaseFragmentWithTitleBar;
import com.solsaro.ui.views.HeaderGridView;
import com.solsaro.util.CallbackAction;
import com.solsaro.util.DateConverter;
import com.solsaro.util.HttpClient;
import com.solsaro.util.VolleyError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Class tab for a teacher: shows one of the teacher's classes at a time, today's attendance for it
 * in a grid, and counters for leave, special care and this month's birthdays. Local data is shown
 * first and then replaced when server calls return.
 */
public class TabFragmentKlass extends BaseFragmentWithTitleBar implements AdapterView.OnItemClickListener {

    private static String TAG = TabFragmentKlass.class.getSimpleName();

    @Inject
    KlassRepository mKlassRepository;
    @Inject
    KlassRequestRepository mKlassRequestRepository;
    @Inject
    KlassGroupDaoHelper mKlassGroupDaoHelper;
    @Inject
    KlassRequestDaoHelper mKlassRequestDaoHelper;
    @Inject
    KlassDailyCheckDaoHelper klassDailyCheckDaoHelper;
    @Inject
    KlassKidDaoHelper klassKidDaoHelper;
    @Inject
    KlassGroupDaoHelper klassGroupDaoHelper;
    @Inject
    KlassGroupStaffDaoHelper klassGroupStaffDaoHelper;

    private TextView ll_birth;
    private TextView ll_care;
    private TextView ll_leave;

    private HeaderGridView mGridView;
    private PullToRefreshHeaderGridView mPullToRefreshGridView;
    private List<Group> mGroupList;
    private Group mCurrentGroup = null;
    private KlassCheck mKlassCheck;
    private AdapterChildrenList mAdapter;
    private KlassViewExtensionInfo mGroupViewExtensionInfo;
    /**
     * The adapter is built on this exact list instance, so it must only be cleared and refilled,
     * never reassigned, or the grid stops seeing updates.
     */
    private List<KidCheck> mKidChecks = null;

    @Override
    public int initContentView() {
        return R.layout.z_tab_fragment_work;
    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void findAndBindViews(View contentView) {
        ((TeacherComponent) getNetComponent()).inject(this);

        getDefaultImageLeft().setVisibility(View.GONE);
        getDefaultImageRight().setVisibility(View.GONE);
        setButtonRight("开始考勤", -1);
        getDefaultButtonRight().setOnClickListener(this);

        ll_leave = (TextView) contentView.findViewById(R.id.ll_leave);
        ll_care = (TextView) contentView.findViewById(R.id.ll_care);
        ll_birth = (TextView) contentView.findViewById(R.id.ll_birth);

        ll_leave.setText("请假");
        ll_care.setText("特殊照顾");
        ll_birth.setText("本月生日");

        ll_leave.setOnClickListener(this);
        ll_care.setOnClickListener(this);
        ll_birth.setOnClickListener(this);

        initPullRefreshGridView(contentView);
        mGridView = getRefreshableGridView();

        mGroupViewExtensionInfo = new KlassViewExtensionInfo(getActivity());
        mGroupViewExtensionInfo.tvInfo.setTextColor(getResources().getColor(R.color.standard_black));
        // The header is added as non-selectable, so taps on it are not treated as picks of a
        // child.
        mGridView.addHeaderView(mGroupViewExtensionInfo, null, false);
        mGridView.setOnItemClickListener(this);

        mKidChecks = new ArrayList<>();

        mAdapter = new AdapterChildrenList(getActivity(), mKidChecks);
        // The adapter is wrapped with an empty header list; the header view itself was added to
        // the grid just above.
        HeaderGridView.HeaderViewGridAdapter headerViewGridAdapter = new HeaderGridView.HeaderViewGridAdapter(new ArrayList<>(), mAdapter);
        mGridView.setAdapter(headerViewGridAdapter);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.refreshGroupList");
        // Registered here and unregistered in onDestroy; the two must stay paired on the same
        // activity.
        getActivity().registerReceiver(mRefreshFriendListBroadcastReceiver, filter);

        refresh();
    }

    /**
     * Forced load, so the current class's attendance and counters are fetched again even when the
     * selected class has not changed.
     */
    public void refresh() {
        Log.i("TT", "WORK refresh");
        loadKlassDatas(true);

        ChatRequest.getGroup(getActivity());
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            case R.id.title:
                showTitlePop(v);
                break;
            case R.id.btn_right:
                if (mCurrentGroup != null && !TextUtils.isEmpty(mCurrentGroup.getGroup_id())) {
                    ActivityTree2.gotoRollCallForResult(TabFragmentKlass.this, mCurrentGroup.getGroup_id(),
                            mKlassCheck == null ? new SimpleDateFormat("yyyy-MM-dd").format(new Date()) : mKlassCheck.getDate());
                }
                break;
            case R.id.ll_birth:
                if (mCurrentGroup != null && !TextUtils.isEmpty(mCurrentGroup.getGroup_id())) {
                    TCAgent.onEvent(getActivity(), "园所_班级", "查看学生生日列表");
                    ActivityTree2.gotoBirth(getActivity(), mCurrentGroup.getGroup_id());
                }
                break;
            case R.id.ll_leave:
                if (mCurrentGroup != null && !TextUtils.isEmpty(mCurrentGroup.getGroup_id())) {
                    TCAgent.onEvent(getActivity(), "园所_班级", "查看学生请假列表");
                    ActivityTree2.gotoLeave(getActivity(), mCurrentGroup.getGroup_id(),
                            mKlassCheck == null ? new SimpleDateFormat("yyyy-MM-dd").format(new Date()) : mKlassCheck.getDate());
                }
                break;
            case R.id.ll_care:
                if (mCurrentGroup != null && !TextUtils.isEmpty(mCurrentGroup.getGroup_id())) {
                    TCAgent.onEvent(getActivity(), "园所_班级", "查看学生特殊照顾列表");
                    ActivityTree2.gotoCare(getActivity(), mCurrentGroup.getGroup_id(),
                            mKlassCheck == null ? new SimpleDateFormat("yyyy-MM-dd").format(new Date()) : mKlassCheck.getDate());
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mAdapter != null) {
            // each header row spans the grid's 5 columns
            int i = position - mGridView.getHeaderViewCount() * 5;
            TCAgent.onEvent(getActivity(), "园所_班级", "查看学生详情");
            KidCheck child = mAdapter.getItem(i);
            if (child != null) {
                ActivityTree2.gotoDetail(getActivity(), child.getKid_id());
            }
        }
    }

    public void showTitlePop(View v) {
        // The event is logged on every title tap, including when there is nothing to switch to.
        TCAgent.onEvent(getActivity(), "园所_班级", "切换班级");

        // Switching only makes sense with two or more classes; the title's click listener is also
        // only set in that case.
        if (mGroupList == null || mGroupList.size() < 2) {
            return;
        }

        String groupIdString = "";
        if (mCurrentGroup != null && !TextUtils.isEmpty(mCurrentGroup.getGroup_id())) {
            groupIdString = mCurrentGroup.getGroup_id();
        }

        // An empty id is passed when no class is selected yet.
        ActivityTree2.gotoGroupSwitchForResult(this, groupIdString, 1002);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1001 && data != null) {
            boolean needFresh = data.getBooleanExtra("needFresh", false);
            // A missing extra counts as false, so only an explicit true reloads attendance.
            if (needFresh) {
                loadCheckByService();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1002 && data != null) {
            String groupIdString = data.getStringExtra("groupId");
            // The picked class is looked up in the local database by id; an unknown id leaves the
            // current class and its data untouched.
            Group group = klassGroupDaoHelper.loadBean(groupIdString);
            if (group != null) {
                mCurrentGroup = group;
                mTextTitle.setText(mCurrentGroup.getName());
                showKlassInfo();
            }
        }
    }

    private BroadcastReceiver mRefreshFriendListBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action.refreshGroupList")) {
                // Not forced: if the current class still exists, nothing is reloaded.
                loadKlassDatas(false);
            }
        }
    };

    /**
     * 获取班级列表、选择班级(按老师所在的班级查询)
     */
    private void loadKlassDatas(boolean isForceRefresh) {
        // Only classes the logged-in user is staff of are listed.
        List<Group> groupList = klassGroupStaffDaoHelper.getAllBeanToGroupByUserId(getLoginUser().getUser_id());
        if (groupList == null) {
            groupList = new ArrayList<>();
        }
        if (mGroupList == null) {
            mGroupList = new ArrayList<>();
        } else {
            mGroupList.clear();
        }

        // mGroupList is refilled in place, so it always mirrors the latest query result.
        mGroupList.addAll(groupList);
        if (groupList.isEmpty()) {
            mTextTitle.setText("");

            mKidChecks.clear();
            mAdapter.notifyDataSetChanged();

            mTextTitle.setEnabled(false);
            mTextTitle.setText(getActivity().getString(R.string.x_no_klass));
            mTextTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            ll_leave.setEnabled(false);
            ll_care.setEnabled(false);
            ll_birth.setEnabled(false);
            getDefaultButtonRight().setEnabled(false);

            mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.DISABLED);
            mGridView.setVisibility(View.GONE);
            // A null date makes every counter show (0).
            loadColumnInfoByLocal(null);
            // Cleared last, so the next load with classes falls back to the first class.
            mCurrentGroup = null;
        } else {
            mTextTitle.setEnabled(true);

            ll_leave.setEnabled(true);
            ll_care.setEnabled(true);
            ll_birth.setEnabled(true);
            mGridView.setVisibility(View.VISIBLE);
            getDefaultButtonRight().setEnabled(true);

            mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
            // Default selection is the first class, used when nothing was selected or the selected
            // class is gone.
            Group newGroup = mGroupList.get(0);
            boolean sameGroup = false;
            // 查看下当前mCurrentGroup是否还存在
            if (mCurrentGroup != null) {
                for(Group g : groupList) {
                    if (g.getGroup_id().equals(mCurrentGroup.getGroup_id())) {
                        newGroup = g;
                        break;
                    }
                }

                // 新的group是当前加载的  并且是正常加载而非强制刷新 只更新标题, 不重新加载
                sameGroup = mCurrentGroup.getGroup_id().equalsIgnoreCase(newGroup.getGroup_id()) && !isForceRefresh;
            }

            mCurrentGroup = newGroup;
            mTextTitle.setText(TextUtils.isEmpty(mCurrentGroup.getName()) ? "" : mCurrentGroup.getName());
            // The arrow is cleared first so a single class never shows it, even if an earlier list
            // had several.
            mTextTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            if (mGroupList.size() > 1) {
                mTextTitle.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.grid_horizontal_spacing) * 2);
                mTextTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.nav_btn_switch_open, 0);
                mTextTitle.setOnClickListener(this);
            }

            if (!sameGroup) {
                showKlassInfo();
            }
        }
    }

    /**
     * 显示班级信息
     */
    private void showKlassInfo() {
        String dateString = DateConverter.today().toDateString();

        // Today's cached record is read first so the grid fills at once; the server result
        // replaces it when it arrives.
        mKlassCheck = klassDailyCheckDaoHelper.getListByKlassAndDate(mCurrentGroup.getGroup_id(), dateString);
        loadCheckByLocal();
        loadCheckByService();
        loadColumnInfoByLocal(dateString);
        loadColumnInfoByServer(dateString);
    }

    /**
     * 从服务请求考勤以及考勤详情
     */
    private void loadCheckByService() {
        loadServerKlassCheck(DateConverter.today().toDateString());
    }

    private void loadServerKlassCheck(final String date) {
        setProgressBarVisible(true);
        mKlassRepository.getKlassDetail(
                mCurrentGroup.getGroup_id(),
                date,
                new CallbackAction() {
                    @Override
                    public void success(Object obj) {
                        // The server record replaces the cached one, and both the grid and the
                        // counters are rebuilt from it.
                        super.success(obj);
                        onPullComplete();
                        setProgressBarVisible(false);
                        mKlassCheck = (KlassCheck) obj;
                        loadCheckByLocal();
                        loadColumnInfoByLocal(date);
                    }

                    @Override
                    public void error(int type, Object obj) {
                        super.error(type, obj);
                        onPullComplete();
                        setProgressBarVisible(false);
                        VolleyError err = null;
                        // Only a VolleyError is passed on; any other error object is reported as
                        // null.
                        if (obj != null && obj instanceof VolleyError)
                            err = (VolleyError) obj;
                        HttpClient.requestVolleyError(err, getActivity());
                    }
                }
        );
    }

    private void loadCheckByLocal() {
        // Refilled on every call, so a missing record or missing kid list leaves the grid empty.
        mKidChecks.clear();
        if (mKlassCheck != null && mKlassCheck.getKid_checks() != null) {
            mKidChecks.addAll(mKlassCheck.getKid_checks());
        }

        // Without an update time the class counts as not checked today, even if kid entries exist.
        if (mKlassCheck == null || mKlassCheck.getUpdatedAt() == null) {
            mGroupViewExtensionInfo.tvInfo.setText("该班今日未考勤");
        } else {
            int checkInCount = 0;
            int absentCount = 0;
            if (mKlassCheck.getKid_checks() != null) {
                for (KidCheck ck : mKlassCheck.getKid_checks()) {
                    // CheckedIn and CheckedOut both count as present, Absent as absent; empty or
                    // other statuses count in neither, so present plus absent can be less than the
                    // class size.
                    if (!TextUtils.isEmpty(ck.getCheck_in_status())) {
                        if (ck.getCheck_in_status().equals("CheckedIn")
                                || ck.getCheck_in_status().equals("CheckedOut")) {
                            checkInCount++;
                        } else if (ck.getCheck_in_status().equals("Absent")) {
                            absentCount++;
                        }
                    }
                }
            }

            mGroupViewExtensionInfo.tvInfo.setText("上次考勤时间 : " + DateConverter.date(mKlassCheck.getUpdatedAt()).toShortDateTimeString() + "    实到: " + checkInCount +" 人    未到: " + absentCount + " 人");
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * 加载请假、特殊照顾、生日栏信息，从本地
     */
    private void loadColumnInfoByLocal(String dateString) {
        // Any missing class id or date resets all three counters to zero instead of querying.
        if (mCurrentGroup == null || TextUtils.isEmpty(mCurrentGroup.getGroup_id()) || TextUtils.isEmpty(dateString)) {
            ll_leave.setText("请假(0)");
            ll_care.setText("特殊照顾(0)");
            ll_birth.setText("本月生日(0)");
            return;
        }

        // Leave counts both Sick and Absent requests that are not cancelled; care counts only Care
        // requests.
        List<RequestTT> sickAndAbsentList = mKlassRequestDaoHelper.getListNotCancel(mCurrentGroup.getGroup_id(), dateString, "Sick", "Absent");
        List<RequestTT> careList = mKlassRequestDaoHelper.getListNotCancel(mCurrentGroup.getGroup_id(), dateString, "Care");
        List<Kid> birthKidList = mKlassGroupDaoHelper.getBirthdayKidByGroup(mCurrentGroup.getGroup_id(), dateString);

        if (sickAndAbsentList != null && !sickAndAbsentList.isEmpty())
            ll_leave.setText("请假(" + sickAndAbsentList.size() + ")");
        else
            ll_leave.setText("请假(0)");

        if (careList != null && !careList.isEmpty())
            ll_care.setText("特殊照顾(" + careList.size() + ")");
        else
            ll_care.setText("特殊照顾(0)");

        if (birthKidList != null && !birthKidList.isEmpty())
            ll_birth.setText("本月生日(" + birthKidList.size() + ")");
        else
            ll_birth.setText("本月生日(0)");
    }

    /**
     * 加载请假、特殊照顾、生日栏信息，从服务器
     */
    private void loadColumnInfoByServer() {
        loadColumnInfoByServer(DateConverter.today().toDateString());
    }
    private void loadColumnInfoByServer(final String dateString) {
        mKlassRequestRepository.getRequestByKlassAndDate(
                mCurrentGroup.getGroup_id(),
                dateString,
                new CallbackAction() {
                    @Override
                    public void success(Object obj) {
                        // The returned object is not used; the counters are recounted from local
                        // data once the call finishes.
                        onPullComplete();
                        setProgressBarVisible(false);
                        loadColumnInfoByLocal(dateString);
                    }

                    @Override
                    public void error(int type, Object obj) {
                        onPullComplete();
                        setProgressBarVisible(false);
                        VolleyError err = null;
                        if (obj != null && obj instanceof VolleyError)
                            err = (VolleyError) obj;
                        HttpClient.requestVolleyError(err, getActivity());
                    }
                }
        );
    }

    private void initPullRefreshGridView(View contentView) {
        mPullToRefreshGridView = (PullToRefreshHeaderGridView) contentView.findViewById(R.id.work_gridview);
        if (mPullToRefreshGridView != null) {
            mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
            mPullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<HeaderGridView>() {
                @Override
                public void onPullDownToRefresh(
                        PullToRefreshBase<HeaderGridView> refreshView) {
                    loadCheckByService();
                    loadColumnInfoByServer();
                }

                @Override
                public void onPullUpToRefresh(
                        PullToRefreshBase<HeaderGridView> refreshView) {
                    // Pulling up only ends the refresh animation; nothing is loaded.
                    onPullComplete();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mRefreshFriendListBroadcastReceiver);
    }

    /**
     * 加载完成状态
     */
    protected void onPullComplete() {
        // Completion is delayed 200 ms rather than applied at once.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                if (mPullToRefreshGridView != null) {
                    mPullToRefreshGridView.onRefreshComplete();
                }

            }
        }, 200);
    }

    protected HeaderGridView getRefreshableGridView() {
        if (mPullToRefreshGridView == null) {
            return null;
        } else {
            // Overscroll is turned off on the inner grid each time it is fetched.
            mPullToRefreshGridView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
            return mPullToRefreshGridView.getRefreshableView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        TeacherNewFeatureHelpGuideManager.showKlassHelp1(getActivity());
    }
}
