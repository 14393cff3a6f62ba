/*
 * Shows the children of the teacher's selected class in a pull-to-refresh grid, with badge counts
 * for leave, special care and this month's birthdays. findAndBindViews calls loadDatas, which
 * reads the class list from the local store and selects the first class. loadFromCache then reads
 * that class's saved detail on a worker thread and passes it through mHandler to the main thread.
 * The handler shows the cached detail and then starts a server request, whose result replaces the
 * grid and is written back to the cache. mCurrentGroup and mKlassDetail are shared by all these
 * steps, and every click action uses the last detail shown.
 */
package com.solsaro.android.teacher2.activity.work;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.solsaro.android.teacher2.R;
import com.solsaro.ui.BaseApplication;
import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.dao.parent.Group;
import com.solsaro.dao.parent.User;
import com.solsaro.ui.gallery.MediaStoreUtils;
import com.solsaro.dao.beans.KlassChildren;
import com.solsaro.dao.beans.ResponseKlassDetail;
import com.solsaro.dao.beans.ResponseParent;
import com.solsaro.ui.common.BaseFragmentWithTitleBar;
import com.solsaro.util.DateConvertTool;
import com.solsaro.util.FileTools;
import com.solsaro.util.VolleyActivity;
import com.solsaro.util.VolleyResultAction;
import com.solsaro.util.ZSDKUtils;
import com.solsaro.util.ZToastUtils;
import com.solsaro.ui.views.PopWindMenu;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Handles grid item clicks itself, opening the detail screen for the tapped child.
 */
public class TabFragmentWork extends BaseFragmentWithTitleBar implements AdapterView.OnItemClickListener{

    private GridView mGridView;

    private AdapterChildrenList mAdapter;

    /**
     * Set by loadDatas and never null after it runs; the entry at index 0 is the default
     * selection.
     */
    private List<Group> mGroupList;
    /** 当前的班级 */
    private Group mCurrentGroup;

    private TextView mTv_title;
    /**
     * The three entry rows share one layout, with a tv_content label and a tv_counts badge.
     */
    private View ll_leave,ll_care,ll_birth;

    private TextView mTv_count_leave,mTv_count_care,mTv_count_birth;

    /**
     * The detail last passed to showDatas, or null when nothing has loaded or the cache missed;
     * every click action checks it first.
     */
    private ResponseKlassDetail mKlassDetail;

    /** 班级选择气泡 */
    private PopWindMenu mPopWindMenu;

    /**
     * Runs on the main thread with the cache read result: it shows the cached detail, or an empty
     * grid on a miss, and then always asks the server for fresh data.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The worker thread may finish after the fragment is gone, so a late message must not
            // touch the views.
            if (mFragmentHasDestroyed || getActivity() == null) {
                return;
            }
            if (msg.obj != null) {
                showDatas((ResponseKlassDetail)msg.obj);
            }else {
                showDatas(null);
            }
            loadServerDatas();
        };
    };

    private PullToRefreshGridView mPullToRefreshGridView;

    @Override
    public int initContentView() {
        return R.layout.z_tab_fragment_work;
    }


    /** 是否首次进入 */
    private boolean isFirstComing(){
        // The flag defaults to true and is set to false on the first read, so this returns true
        // only once for the app's preference store.
        boolean result = false;
        result = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("tab_work_first", true);
        if (result) {
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("tab_work_first", false).commit();
        }
        return result;
    }

    /** 屏蔽回调监听方法 */
    @Override
    public void onViewClick(View v){};

    @Override
    public void findAndBindViews(View contentView) {
        setImageLeft(R.drawable.x_nav_btn_help);
        setImageRight(R.drawable.x_nav_btn_add);
        // The right image opens roll call through onClick, which needs the class detail to be
        // loaded.
        getDefaultImageRight().setOnClickListener(this);
        mTv_title = getTitleView();

        ll_leave = contentView.findViewById(R.id.ll_leave);
        ll_care = contentView.findViewById(R.id.ll_care);
        ll_birth = contentView.findViewById(R.id.ll_birth);

        ((TextView)ll_leave.findViewById(R.id.tv_content)).setText("请假");
        ((TextView)ll_care.findViewById(R.id.tv_content)).setText("特殊照顾");
        ((TextView)ll_birth.findViewById(R.id.tv_content)).setText("本月生日");

        mTv_count_leave = (TextView)ll_leave.findViewById(R.id.tv_counts);
        mTv_count_care = (TextView)ll_care.findViewById(R.id.tv_counts);
        mTv_count_birth = (TextView)ll_birth.findViewById(R.id.tv_counts);

        // All three rows route to onClick, which switches on the row id.
        ll_leave.setOnClickListener(TabFragmentWork.this);
        ll_care.setOnClickListener(TabFragmentWork.this);
        ll_birth.setOnClickListener(TabFragmentWork.this);

        initPullRefreshGridView(contentView);
        mGridView = getRefreshableGridView();

        mGridView.setOnItemClickListener(this);

        // The help dialog is shown only on the first visit; later visits go straight to loading.
        if (isFirstComing()) {
            showTips(mGridView);
        }
        loadDatas();
    }

    /** 刷新方法 */
    public void refresh(){
        loadDatas();
    }

    /** 加载本地信息 */
    private void loadDatas(){
        // A null result from the store is treated as an empty class list.
        List<Group> list = ((TeacherComponent) BaseApplication.getInstance().getNetComponent()).getKlassGroupDaoHelper().loadAll();
        if (list == null) {
            list = new ArrayList<Group>();
        }
        mGroupList = list;
        // With no classes, every entry, the add button and pull refresh are disabled and the
        // badges are hidden; mCurrentGroup keeps whatever value it had before.
        if (mGroupList.isEmpty()) {
            mTv_title.setText("");
            if (mAdapter != null) {
                mAdapter.setAdapterContent(new ArrayList<KlassChildren>());

            }
            mTv_title.setEnabled(false);
            ll_leave.setEnabled(false);
            ll_care.setEnabled(false);
            ll_birth.setEnabled(false);
            getDefaultImageRight().setEnabled(false);
            //不允许下拉刷新
            mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.DISABLED);

            //隐藏红点
            mTv_count_leave.setVisibility(View.GONE);
            mTv_count_care.setVisibility(View.GONE);
            mTv_count_birth.setVisibility(View.GONE);
        }else {

            mTv_title.setEnabled(true);
            ll_leave.setEnabled(true);
            ll_care.setEnabled(true);
            ll_birth.setEnabled(true);
            getDefaultImageRight().setEnabled(true);
            //允许下拉刷新
            mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);

            // Each reload resets the selection to the first class, even if another class was
            // chosen in the popup.
            mCurrentGroup = mGroupList.get(0);
            mTv_title.setText(mCurrentGroup.getName());
            // The dropdown arrow and title click are set only when there is more than one class to
            // choose from.
            if (mGroupList.size()>1) {
                mTv_title.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.grid_horizontal_spacing)*2);
                mTv_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.x_nav_btn_an_white, 0);
                mTv_title.setOnClickListener(this);
            }
            loadFromCache();
        }
    }

    /** 从缓存中加载数据 */
    private void loadFromCache(){
        // Reads the cache file off the main thread; the handler posts the result back so views are
        // updated on the UI thread.
        new Thread(){
            @Override
            public void run() {
                Message msg = new Message();
                msg.obj = getKlassDetailFromCache();
                msg.what = 1;
                mHandler.sendMessage(msg);
            };
        }.start();
    }

    /** 显示数据 */
    private void showDatas(ResponseKlassDetail responseKlassDetail){

        // Badges are hidden first so counts from the previously shown class do not linger when the
        // new detail lacks them.
        mTv_count_leave.setVisibility(View.GONE);
        mTv_count_care.setVisibility(View.GONE);
        mTv_count_birth.setVisibility(View.GONE);

        mKlassDetail = responseKlassDetail;

        // The adapter is created on the first call, after mGridView has been set up.
        if (mAdapter == null) {
            mAdapter = new AdapterChildrenList(getActivity());
            mGridView.setAdapter(mAdapter);
        }

        if (responseKlassDetail == null) {
            mAdapter.setAdapterContent(new ArrayList<KlassChildren>());
        }else {
            mAdapter.setAdapterContent(responseKlassDetail.children);

            // leave and care arrive as strings; a badge appears only when the value is non-empty
            // and not "0", e.g. "2" shows 2 and "0" shows nothing.
            if (!TextUtils.isEmpty(responseKlassDetail.leave) && !responseKlassDetail.leave.equals("0")) {
                mTv_count_leave.setVisibility(View.VISIBLE);
                mTv_count_leave.setText(responseKlassDetail.leave);
            }

            if (!TextUtils.isEmpty(responseKlassDetail.care) && !responseKlassDetail.care.equals("0")) {
                mTv_count_care.setVisibility(View.VISIBLE);
                mTv_count_care.setText(responseKlassDetail.care);
            }

            // birthday is an array, so the badge shows its length, e.g. three entries show "3".
            if (responseKlassDetail.birthday != null && responseKlassDetail.birthday.length > 0) {
                mTv_count_birth.setVisibility(View.VISIBLE);
                mTv_count_birth.setText(responseKlassDetail.birthday.length+"");
            }

        }
    }

    /** 加载网络请求数据 */
    private void loadServerDatas(){
        // A visible progress bar marks a request already in flight, so a second request is
        // skipped; the pull indicator is still closed in that case.
        if (!DateConvertTool.checkNetworkEnable(getActivity().getApplicationContext()) || getProgressIsVisible()) {
            onPullComplete();
            return;
        }
        setProgressBarVisible(true);
        // The class is captured at send time so the callbacks can tell whether the user switched
        // class while the request was running.
        final Group requestGroup = mCurrentGroup;
        VolleyResultAction action = new VolleyResultAction() {

            @Override
            // 请求成功回调方法
            public void requestSuccess(Object response) {
                if (!mFragmentHasDestroyed) {
                    setProgressBarVisible(false);
                    onPullComplete();

                    // Example: a request for class A is sent and the user then picks class B; the
                    // reply for A is dropped and B is requested. This works because the progress
                    // bar was hidden just above, so the in-flight check passes.
                    if (!TextUtils.equals(requestGroup.getGroup_id(), mCurrentGroup.getGroup_id())) {
                        loadServerDatas();
                        return;
                    }
                    if (response != null) {
                        // The response object's string form is parsed as JSON into the detail
                        // bean.
                        ResponseKlassDetail detail = mGson.fromJson(response.toString(), ResponseKlassDetail.class);
                        showDatas(detail);

                        //缓存
                        saveCache();
                    }
                }

            }
            //请求错误方法
            @Override
            public void requestError(VolleyError e) {
                if (!mFragmentHasDestroyed) {
                    setProgressBarVisible(false);
                    onPullComplete();
                    if (!TextUtils.equals(requestGroup.getGroup_id(), mCurrentGroup.getGroup_id())) {
                        loadServerDatas();
                        return;
                    }
                    // A failure keeps whatever was shown before, whether cached or empty, and only
                    // shows a toast.
                    ZToastUtils.toastLoadingFail(getActivity().getApplicationContext());
                }
            }
        };
        // m1 holds the values for the {id} and {kid} placeholders by name: the user id and the
        // current class id.
        String m = "/v1/person/{id}/klass/{kid}/detail";
        HashMap<String,String> m1 = new HashMap<String, String>();
        m1.put("id", BaseApplication.getUserId_2());
        m1.put("kid", mCurrentGroup.getGroup_id());

        HashMap<String,String> m2 = new HashMap<String, String>();
        // m2 carries today's date in yyyy-MM-dd form, so the detail is fetched for the current
        // day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        m2.put("date", sdf.format(new Date()));



        VolleyActivity.getVolleyActivity().getJsonObjectRequest(m, Method.GET, action, m1, m2, null);

    }


    /** 显示選擇班級的pop */
    public void showTitlePop(final View v){
        // The popup only makes sense with at least two classes.
        if (mGroupList == null || mGroupList.size() < 2) {
            return;
        }
        // Acts as a toggle: a new menu is built and shown when none is open, and an open menu is
        // closed.
        if (mPopWindMenu == null || !mPopWindMenu.isPopWindowShowing()) {
            String[] arr = new String[mGroupList.size()];
            for (int i = 0; i < mGroupList.size(); i++) {
                arr[i] = mGroupList.get(i).getName();
            }
            mPopWindMenu = new PopWindMenu(getActivity(), arr);
            mPopWindMenu.setOnMenuClickListener(new PopWindMenu.OnMenuClickListener() {

                @Override
                public void onMenuClick(int site) {
                    // site indexes mGroupList in the same order used to build arr. Loading from
                    // the cache also triggers the server request through mHandler.
                    mCurrentGroup = mGroupList.get(site);
                    mTv_title.setText(mCurrentGroup.getName());
                    loadFromCache();
                }
            });
            mPopWindMenu.showAsViewCenter(v);
        }else {
            mPopWindMenu.cancel();
        }
    }

    /** 显示帮助tips */
    private void showTips(final View v){
        // v is not used; the dialog always shows the same tip image.
        DialogTip dialog = new DialogTip(getActivity(), R.drawable.tip_klass_detail);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_left:
                showTips(v);
                break;
            case R.id.image_right:
                if (mKlassDetail != null) {
                    // Passes the fragment rather than the activity, so the roll-call result comes
                    // back to onActivityResult.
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
            case R.id.ll_birth:
                if (mKlassDetail != null) {
                    ActivityTree2.gotoBirth(getActivity(), mKlassDetail);
                }
                break;
            case R.id.title:
                showTitlePop(v);
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mAdapter != null) {
            KlassChildren children = mAdapter.getItem(position);
            if (children != null) {
                ActivityTree2.gotoDetail(getActivity(), children);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1001 refetches from the server only when the result is OK and the needFresh
        // extra is true. Request code 4368 reloads the class list from the local store whatever
        // the result code is.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001 && data != null) {//刷新
            if (data.getBooleanExtra("needFresh", false)) {
                loadServerDatas();
            }
        }else if (requestCode == 4368) {
            loadDatas();
        }
    }

    @Override
    public void onDestroyView() {
        // Only delegates; mFragmentHasDestroyed guards the async callbacks instead.
        super.onDestroyView();
    }

    /** 缓存 */
    private void saveCache(){
        try {
            // The file name joins the user id and class id, so each user and class pair has its
            // own cache file; getKlassDetailFromCache builds the same name. mCurrentGroup matches
            // the request here, because stale replies were rejected earlier.
            final File file = new File(MediaStoreUtils.getFileCacheDir(getActivity().getApplicationContext()),"KlassDetail"+"_"+BaseApplication.getUserId_2()+"_"+mCurrentGroup.getGroup_id());
            // The detail is captured before the thread starts, so a later showDatas call cannot
            // change what gets written.
            final ResponseKlassDetail klassDetail = mKlassDetail;
            if (klassDetail != null) {
                new Thread(){
                    @Override
                    public void run() {
                        // The detail file is written before the parent loop, so a failure while
                        // saving parents does not lose the cached detail.
                        FileTools.saveObject(file, klassDetail);

                        //缓存家长信息
                        try {
                            if (klassDetail == null) {
                                return;
                            }
                            if (klassDetail.children == null || klassDetail.children.size() <= 0) {
                                return;
                            }
                            // Null children, children without parents and null parents are
                            // skipped; every remaining parent is saved to the user store.
                            for (KlassChildren child : klassDetail.children) {
                                if (child == null) {
                                    continue;
                                }
                                if (child.parents == null || child.parents.size() == 0) {
                                    continue;
                                }
                                for(ResponseParent resParent : child.parents){
                                    if (resParent == null) {
                                        continue;
                                    }
                                    // Only id, names, mobile, avatar, gender, signature and
                                    // description are copied; every other User field is passed as
                                    // null.
                                    User parent = new User(resParent._id, resParent.emname, null, resParent.name, resParent.nickname, resParent.mobile, resParent.avatar, resParent.gender, null, resParent.signature, null, null, resParent.describe, null, null, null, null, null, null, null, null, null, null);
                                    BaseApplication.getInstance().getNetComponent().getUserDaoHelper().saveParent(parent);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    };
                }.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 读取缓存 */
    private Object getKlassDetailFromCache(){
        // Returns null on a missing or unreadable file, because any exception is swallowed; the
        // handler then shows an empty grid. It runs on the worker thread and reads mCurrentGroup
        // at that moment.
        Object t = null;
        try {
            final File file = new File(MediaStoreUtils.getFileCacheDir(getActivity()),"KlassDetail"+"_"+BaseApplication.getUserId_2()+"_"+mCurrentGroup.getGroup_id());
            t = FileTools.readObject(file);
        } catch (Exception e) {
        }
        return t;
    }



    //-----------------------------------------------------------------------------
    /** 初始化下拉刷新 */
    private void initPullRefreshGridView(View view){
        mPullToRefreshGridView = (PullToRefreshGridView)view.findViewById(R.id.gridview);
        if (mPullToRefreshGridView != null) {
            // Both pull directions are enabled, but only pull-down fetches data; pull-up completes
            // at once.
            mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);

            mPullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                    loadServerDatas();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                    //不允许上拉加载
                    mPullToRefreshGridView.onRefreshComplete();
                }
            });
        }
    }

    /**
     * 刷新完毕
     */
    protected void onPullComplete() {
        // Completion is posted 200 ms later; the null check covers a layout without the refresh
        // view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPullToRefreshGridView != null) {
                    mPullToRefreshGridView.onRefreshComplete();
                }
            }
        }, 200);
    }

    @SuppressLint("NewApi")
    protected GridView getRefreshableGridView() {
        GridView gridView = null;
        if (mPullToRefreshGridView == null) {
            gridView = null;
        } else {
            // setOverScrollMode is API 9 and later, hence the version check and the NewApi
            // suppression. Returns null when the pull-to-refresh view was not found.
            if (ZSDKUtils.hasGingerbread()) {
                mPullToRefreshGridView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
            gridView = mPullToRefreshGridView.getRefreshableView();
        }
        return gridView;
    }
    //-----------------------------------------------------------------------------
}
