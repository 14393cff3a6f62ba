/*
 * Shows the teacher's class screen: the groups the user belongs to, a grid of the current group's
 * children, and badges for leave, special care and birthday counts. On start the groups are read
 * from the local DAO and a current group is picked, then loadFromCache reads that group's cached
 * detail on a worker thread and hands it to mHandler. The handler shows the cached detail and then
 * asks the server for fresh detail, which is shown, written back to the file cache and used to
 * store each child's parents as users. The shared state is mGroupList, mCurrentGroup and
 * mKlassDetail, and the click handlers only open detail screens once mKlassDetail is set. Group
 * reloads come from refresh, the "action.refreshGroupList" broadcast, and activity result 4368.
 */
package com.solsaro.android.teacher2.activity.work;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.solsaro.android.teacher2.R;
import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.ui.BaseApplication;
import com.solsaro.dao.parent.Group;
import com.solsaro.dao.parent.User;
import com.solsaro.ui.gallery.MediaStoreUtils;
import com.solsaro.dao.beans.KlassChildren;
import com.solsaro.dao.beans.ResponseKlassDetail;
import com.solsaro.dao.beans.ResponseParent;
import com.solsaro.http.request.ChatRequest;
import com.solsaro.ui.common.BaseFragmentWithTitleBar;
import com.solsaro.util.CallbackAction;
import com.solsaro.util.DateConvertTool;
import com.solsaro.util.FileTools;
import com.solsaro.util.VolleyActivity;
import com.solsaro.util.VolleyResultAction;
import com.solsaro.util.ZSDKUtils;
import com.solsaro.util.ZToastUtils;
import com.solsaro.views.DialogSelectGroupRadio;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Clicks on the title, header images and badge rows reach onClick, and grid cell clicks reach
 * onItemClick.
 */
public class TabFragmentClass extends BaseFragmentWithTitleBar implements AdapterView.OnItemClickListener {
    /**
     * Pull-to-refresh wrapper around the grid; loadDatas sets its mode to BOTH when groups exist
     * and DISABLED when there are none.
     */
    private PullToRefreshGridView mPullToRefreshGridView;
    //title
    private TextView mTv_title;
    // leave
    private View ll_leave;
    //special care
    private View ll_care;
    //birthday users
    private View ll_birth;

    /**
     * The inner grid taken from the wrapper; it is hidden while the user has no group.
     */
    private GridView mGridView;

    /**
     * Built lazily on the first showTitlePop with the mGroupList instance; loadDatas clears and
     * refills that same list object instead of replacing it.
     */
    private DialogSelectGroupRadio mDialogSelectGroup;
    //数据
    private ResponseKlassDetail mKlassDetail;

    /**
     * Badge counters; showDatas hides each one unless the detail carries a non-empty, non-"0"
     * value for it.
     */
    private TextView mTv_count_leave, mTv_count_care, mTv_count_birth;

    /**
     * Created on the first showDatas call and attached to mGridView at that point.
     */
    private AdapterChildrenList mAdapter;
    /**
     * 班级列表
     */
    private List<Group> mGroupList;
    /**
     * The selected group; its id is used in the server path and in the cache file name, and
     * loadDatas keeps it while a group with the same id is still listed.
     */
    private Group mCurrentGroup;

    @Override
    public int initContentView() {
        return R.layout.z_tab_fragment_work;
    }

    /**
     * Returns true only on the first call for this preferences store, because it turns
     * "tab_work_first" (default true) to false with a synchronous commit before returning.
     */
    private boolean isFirstComing() {
        boolean isFirst = true;
        if (PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("tab_work_first", true)) {
            //第一次进来
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("tab_work_first", false).commit();
        } else {
            //第二次进来
            isFirst = false;
        }
        return isFirst;
    }

    @Override
    public void findAndBindViews(View contentView) {
        setImageLeft(R.drawable.x_nav_btn_help);
        setImageRight(R.drawable.x_nav_btn_add);
        // Only the right image gets a listener here; the title gets one in loadDatas when there is
        // more than one group.
        getDefaultImageRight().setOnClickListener(this);

        mTv_title = getTitleView();

        ll_leave = contentView.findViewById(R.id.ll_leave);

        ll_care = contentView.findViewById(R.id.ll_care);

        ll_birth = contentView.findViewById(R.id.ll_birth);

        ((TextView) ll_leave.findViewById(R.id.tv_content)).setText("请假");
        ((TextView) ll_care.findViewById(R.id.tv_content)).setText("特殊照顾");
        ((TextView) ll_birth.findViewById(R.id.tv_content)).setText("本月生日");

        // Each badge row layout holds a label and a counter with the same ids, so the counters are
        // looked up inside their own row.
        mTv_count_leave = (TextView) ll_leave.findViewById(R.id.tv_counts);
        mTv_count_care = (TextView) ll_care.findViewById(R.id.tv_counts);
        mTv_count_birth = (TextView) ll_birth.findViewById(R.id.tv_counts);

        // The row ids ll_leave, ll_care and ll_birth are the cases onClick switches on.
        ll_leave.setOnClickListener(this);
        ll_care.setOnClickListener(this);
        ll_birth.setOnClickListener(this);


        // Must run before getRefreshableGridView, which returns null while mPullToRefreshGridView
        // is unset.
        initPullRefreshGridView(contentView);
        mGridView = getRefreshableGridView();
        mGridView.setOnItemClickListener(this);
        // Registered here and unregistered in onDestroy; the receiver reloads the group list from
        // the database.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.refreshGroupList");
        getActivity().registerReceiver(mRefreshFriendListBroadcastReceiver, intentFilter);

        // The help tip dialog appears automatically only on the very first visit.
        if (isFirstComing()) {
            showTips(mGridView);
        }
        refresh();
    }

    /**
     * Rebuilds the screen from the local database, then asks ChatRequest to fetch the groups with
     * null arguments.
     */
    public void refresh() {
        Log.i("TT", "WORK refresh");
        loadDatas();
        ChatRequest.getGroup(this.getActivity(), null, null);
    }

    /**
     * 本地和服务器加载数据和更新ui
     */
    private void loadDatas() {
        List<Group> list;
        // Groups of the current user from the local DAO; a null result is treated as an empty
        // list.
        list = ((TeacherComponent) BaseApplication.getInstance().getNetComponent()).getKlassGroupStaffDaoHelper().getAllBeanToGroupByUserId(BaseApplication.getUserId_2());
        if (list == null) {
            list = new ArrayList<>();
        }
        // The list object is reused so that the dialog, which holds a reference to it, is not left
        // with a stale instance.
        if (mGroupList == null) {
            mGroupList = new ArrayList<>();
        } else {
            mGroupList.clear();
        }
        mGroupList.addAll(list);
        // With no group every entry point is disabled and showDatas(null) clears mKlassDetail, so
        // badge and roll-call clicks do nothing.
        if (list.isEmpty()) {
            mTv_title.setText("");
            if (mAdapter != null) {
                mAdapter.setAdapterContent(new ArrayList<KlassChildren>());
            }
            //没有班级
            mTv_title.setEnabled(false);
            mTv_title.setText(getActivity().getString(R.string.x_no_klass));
            mTv_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            ll_leave.setEnabled(false);
            ll_care.setEnabled(false);
            ll_birth.setEnabled(false);
            getDefaultImageRight().setEnabled(false);
            mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.DISABLED);
            mTv_count_leave.setVisibility(View.GONE);
            mTv_count_care.setVisibility(View.GONE);
            mTv_count_birth.setVisibility(View.GONE);

            mGridView.setVisibility(View.GONE);
            showDatas(null);
        } else {
            //有班级
            mTv_title.setEnabled(true);
            ll_leave.setEnabled(true);
            ll_care.setEnabled(true);
            ll_birth.setEnabled(true);
            mGridView.setVisibility(View.VISIBLE);
            getDefaultImageRight().setEnabled(true);
            mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);

            // Keeps the current group if its id is still listed, otherwise falls back to the
            // first; e.g. current "B" with list [A, C] resets to A.
            if (mCurrentGroup != null) {
                boolean isReset = true;
                for (Group g : list) {
                    if (g.getGroup_id().equals(mCurrentGroup.getGroup_id())) {
                        isReset = false;
                        break;
                    }
                }
                if (isReset) {
                    mCurrentGroup = mGroupList.get(0);
                }
            } else {
                mCurrentGroup = mGroupList.get(0);
                mTv_title.setText(mCurrentGroup.getName());
            }
            // An empty group name gives a blank title instead of showing null or "".
            if (TextUtils.isEmpty(mCurrentGroup.getName())) {
                mTv_title.setText("");
            } else {
                mTv_title.setText(mCurrentGroup.getName());
            }
            mTv_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            // The arrow and title click are added only with two or more groups; showTitlePop
            // repeats the two-group check when it is called.
            if (mGroupList.size() > 1) {
                mTv_title.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.grid_horizontal_spacing) * 2);
                mTv_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.x_nav_btn_an_white, 0);
                mTv_title.setOnClickListener(this);
            }

            // Starts the cache read, and the server request follows once the cache read finishes.
            loadFromCache();
        }

    }

    /**
     * Reads the cached detail off the main thread and posts it as message 1; the handler does not
     * look at the what value.
     */
    private void loadFromCache() {
        new Thread() {
            @Override
            public void run() {
                Message message = new Message();
                message.obj = getKlassDetailFromCache();
                message.what = 1;
                mHandler.sendMessage(message);
            }

            ;
        }.start();
    }

    /**
     * Bound to the looper of the thread that creates the fragment; it drops the message once the
     * fragment is destroyed or detached, and otherwise ends every message with loadServerDatas.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (mFragmentHasDestroyed || getActivity() == null) {
                return;
            }
            // 刷新
            if (msg.obj != null) {
                ResponseKlassDetail data = (ResponseKlassDetail) msg.obj;
                showDatas(data);
            } else {
                showDatas(null);
            }
            loadServerDatas();
        }

        ;
    };

    /**
     * 显示ui..
     */
    private void showDatas(ResponseKlassDetail data) {
        // Badges are hidden first, so a badge left over from the previous group cannot remain when
        // the new data lacks that value.
        mTv_count_leave.setVisibility(View.GONE);
        mTv_count_care.setVisibility(View.GONE);
        mTv_count_birth.setVisibility(View.GONE);
        // The click handlers pass this object on to the detail screens, so null here disables
        // them.
        mKlassDetail = data;

        if (mAdapter == null) {
            mAdapter = new AdapterChildrenList(getActivity());
            mGridView.setAdapter(mAdapter);
        }
        if (data == null) {
            mAdapter.setAdapterContent(new ArrayList<KlassChildren>());
        } else {
            mAdapter.setAdapterContent(data.children);

            // Leave and care arrive as strings, e.g. "3" is shown while "0" or an empty value
            // keeps the badge hidden; the birthday badge shows the array length.
            if (!TextUtils.isEmpty(data.leave) && !data.leave.equals("0")) {
                mTv_count_leave.setVisibility(View.VISIBLE);
                mTv_count_leave.setText(data.leave);
            }
            if (!TextUtils.isEmpty(data.care) && !data.care.equals("0")) {
                mTv_count_care.setVisibility(View.VISIBLE);
                mTv_count_care.setText(data.care);
            }
            if (data.birthday != null && data.birthday.length > 0) {
                mTv_count_birth.setVisibility(View.VISIBLE);
                mTv_count_birth.setText("" + data.birthday.length);
            }
        }
    }

    /**
     * 从服务器加载小孩的个人信息
     */
    private void loadServerDatas() {
        // Without network only the pull indicator is stopped, and the cached data stays on screen.
        if (DateConvertTool.checkNetworkEnable(getActivity().getApplicationContext())) {
            // The visible progress bar acts as an in-flight guard: a second call while a request
            // runs does nothing, and the running request's callback ends the pull indicator.
            if (!getProgressIsVisible()) {
                setProgressBarVisible(true);
                // The group id is captured so each callback can tell whether the user switched
                // groups while the request was running.
                final String kid = mCurrentGroup.getGroup_id();
                VolleyResultAction responseAction = new VolleyResultAction() {
                    @Override
                    public void requestSuccess(Object response) {
                        if (mFragmentHasDestroyed) {
                            return;
                        }
                        // The progress bar is hidden before the group check, so that the follow-up
                        // loadServerDatas passes the in-flight guard.
                        setProgressBarVisible(false);
                        onPullComplete();
                        // A reply for an old group is dropped and the current one is requested;
                        // e.g. request for A, switch to B, A's reply triggers a request for B.
                        if (!TextUtils.equals(kid, mCurrentGroup.getGroup_id())) {
                            loadServerDatas();
                            return;
                        }
                        if (response != null) {
                            // The response is converted to text and parsed with mGson into the
                            // same bean type that the cache stores.
                            ResponseKlassDetail data = mGson.fromJson(response.toString(), ResponseKlassDetail.class);
                            showDatas(data);

                            //更新成功后缓存数据
                            saveCache();
                        }
                    }

                    @Override
                    public void requestError(VolleyError error) {
                        if (mFragmentHasDestroyed) {
                            return;
                        }
                        setProgressBarVisible(false);
                        onPullComplete();
                        if (!TextUtils.equals(kid, mCurrentGroup.getGroup_id())) {
                            loadServerDatas();
                            return;
                        }
                        ZToastUtils.toastLoadingFail(getActivity().getApplicationContext());
                    }
                };

                // These values fill the {id} and {kid} placeholders of the path, and the query
                // adds today's date as yyyy-MM-dd from the device clock.
                HashMap<String, String> pathParams = new HashMap<>();
                pathParams.put("id", BaseApplication.getUserId_2());
                pathParams.put("kid", kid);

                HashMap<String, String> paramsMap = new HashMap<>();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                paramsMap.put("date", dateFormat.format(new Date()));

                VolleyActivity.getVolleyActivity().getJsonObjectRequest("/v1/person/{id}/klass/{kid}/detail", Request.Method.GET,
                        responseAction, pathParams, paramsMap, null);
            }
        } else {
            onPullComplete();
        }
    }

    /**
     * Callback from the group dialog: it switches the current group and runs the same
     * cache-then-server sequence as a fresh load; errors are ignored.
     */
    private CallbackAction mSwitchGroup = new CallbackAction() {


        @Override
        public void success(Object obj) {
            if (obj != null) {
                Group group = (Group) obj;
                if (group != null) {
                    mCurrentGroup = group;
                    mTv_title.setText(mCurrentGroup.getName());
                    loadFromCache();
                }
            }
        }

        @Override
        public void error(int code, Object obj) {

        }
    };

    /**
     * Opens the picker only when there are at least two groups, preselecting the current one.
     */
    public void showTitlePop(View v) {
        if (mGroupList != null && mGroupList.size() >= 2) {
            if (mDialogSelectGroup == null) {
                mDialogSelectGroup = new DialogSelectGroupRadio(getActivity(), mGroupList, mSwitchGroup);
            }
            mDialogSelectGroup.initSelectedGroup(mCurrentGroup);
            mDialogSelectGroup.show();
        }
    }


    @Override
    public void onViewClick(View v) {
    }

    /**
     * The view argument is not read; the dialog always shows the class-detail tip image.
     */
    private void showTips(View v) {
        DialogTip showTip = new DialogTip(getActivity(), R.drawable.tip_klass_detail);
        showTip.show();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            case R.id.title:
                //show popupwindow to change group
                showTitlePop(v);
                break;
            case R.id.image_left:
                //show tips
                showTips(v);
                break;
            case R.id.ll_birth:
                // Detail screens open only after cached or server data has set mKlassDetail.
                if (mKlassDetail != null) {
                    ActivityTree2.gotoBirth(getActivity(), mKlassDetail);
                }
                break;
            case R.id.image_right:
                if (mKlassDetail != null) {
                    // The fragment itself is passed so that the roll-call result arrives in this
                    // onActivityResult.
                    ActivityTree2.gotoRollCallForResult(this, mKlassDetail);
                }
                break;
            case R.id.ll_leave:
                if (mKlassDetail != null) {
                    ActivityTree2.gotoLeave(getActivity(), mKlassDetail);
                }
                break;
            case R.id.ll_care:
                if (mKlassDetail != null) {
                    ActivityTree2.gotoCare(getActivity(), mKlassDetail);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mAdapter != null) {
            KlassChildren item = mAdapter.getItem(position);
            if (item != null) {
                ActivityTree2.gotoDetail(getActivity(), item);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful 1001 result carrying needFresh=true refetches the class detail, while 4368
        // reloads the group list whatever the result code.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001 && data != null
                && data.getBooleanExtra("needFresh", false)) {
            loadServerDatas();
        } else if (requestCode == 4368) {
            loadDatas();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The file name pattern KlassDetail_<userId>_<groupId> must match the one used by
     * getKlassDetailFromCache.
     */
    private void saveCache() {
        try {
            // The path is built on the caller's thread, so it uses the group that is current when
            // the save starts.
            final File file = new File(MediaStoreUtils.getFileCacheDir(getActivity().getApplicationContext()), "KlassDetail_" + BaseApplication.getUserId_2() + "_" + mCurrentGroup.getGroup_id());
            // Snapshot taken so that the worker thread writes the detail that was just shown, even
            // if mKlassDetail changes meanwhile.
            final ResponseKlassDetail klassDetail = mKlassDetail;
            if (klassDetail != null) {
                new Thread() {
                    @Override
                    public void run() {
                        FileTools.saveObject(file, klassDetail);
                        //保存家长数据
                        try {
                            // Each non-null parent of each non-null child is stored as a User with
                            // only the fields the parent bean provides; any failure here is only
                            // printed.
                            if (klassDetail.children != null && klassDetail.children.size() > 0) {
                                for (KlassChildren child : klassDetail.children) {
                                    if (child != null) {
                                        if (child.parents != null && child.parents.size() != 0) {
                                            for (ResponseParent parent : child.parents) {
                                                if (parent != null) {
                                                    BaseApplication.getInstance().getNetComponent().getUserDaoHelper().saveParent(new User(parent._id, parent.emname, null, parent.name,
                                                            parent.nickname, parent.mobile, parent.avatar, parent.gender, null,
                                                            parent.signature, null, null, parent.describe, null, null, null,
                                                            null, null, null, null, null, null, null));
                                                }

                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    ;
                }.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the loader thread and reads mCurrentGroup there; any exception yields null, which
     * the handler shows as an empty grid.
     */
    private Object getKlassDetailFromCache() {
        Object obj = null;
        try {
            obj = FileTools.readObject(new File(MediaStoreUtils.getFileCacheDir(getActivity()), "KlassDetail_" + BaseApplication.getUserId_2() + "_" + mCurrentGroup.getGroup_id()));
        } catch (Exception e) {

        }
        return obj;
    }

    private void initPullRefreshGridView(View contentV) {
        mPullToRefreshGridView = (PullToRefreshGridView) contentV.findViewById(R.id.gridview);
        if (mPullToRefreshGridView != null) {
            mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);

            // Pulling down refetches from the server, while pulling up only ends the pull right
            // away.
            mPullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
                @Override
                public void onPullDownToRefresh(
                        PullToRefreshBase<GridView> gridViewPullToRefreshBase) {
                    loadServerDatas();
                }

                @Override
                public void onPullUpToRefresh(
                        PullToRefreshBase<GridView> gridViewPullToRefreshBase) {
                    mPullToRefreshGridView.onRefreshComplete();
                }

            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in findAndBindViews.
        getActivity().unregisterReceiver(mRefreshFriendListBroadcastReceiver);
    }

    ;

    /**
     * 如果刷新数据成功，更新ui
     */
    private BroadcastReceiver mRefreshFriendListBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On a group-list refresh the groups are reread from the database, which may change
            // the current group and then reload the detail.
            if (intent.getAction().equals("action.refreshGroupList")) {
                loadDatas();
            }

        }
    };
    /**
     * Ends the pull animation after 200 ms on a new Handler of the calling thread; the null check
     * covers a missing wrapper view.
     */
    protected void onPullComplete() {
        // Call onRefreshComplete when the list has been refreshed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPullToRefreshGridView != null) {
                    mPullToRefreshGridView.onRefreshComplete();
                }
            }
        }, 200); // 延时200毫秒

    }

    /**
     * Returns null if the wrapper was not found; on Gingerbread and later, where setOverScrollMode
     * exists, the overscroll effect is turned off.
     */
    @SuppressLint("NewApi")
    protected GridView getRefreshableGridView() {
        if (mPullToRefreshGridView == null) {
            return null;
        }
        if (ZSDKUtils.hasGingerbread()) {
            // Set the Overscroll mode
            mPullToRefreshGridView.getRefreshableView().setOverScrollMode(
                    View.OVER_SCROLL_NEVER);
        }
        return mPullToRefreshGridView.getRefreshableView();
    }

}
