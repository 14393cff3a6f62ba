/*
 * Shows the logged-in user's notices by always drawing the list from the local notice store and
 * using the server only to fill that store. Each server page is saved through the notice DAO
 * helper, and then the list is rebuilt by querying the helper again rather than from the raw
 * response. Pull-down requests the first page; pull-up requests the page after the last notice id
 * shown. onResume reloads from local storage, and onPause marks notice and event push messages as
 * read. A pop-up menu opens the create screens, and tapping a row opens the detail screen for that
 * notice's type.
 */
package com.solsaro.android.teacher2.activity.msg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.solsaro.android.teacher2.R;
import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.dao.beans.BodyNotice;
import com.solsaro.dao.beans.ResponseMessage;
import com.solsaro.dao.daoHelpers.KlassNoticeDaoHelper;
import com.solsaro.dao.daoHelpers.SystemPushMessageDaoHelper;
import com.solsaro.dao.parent.Notice;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.CommonConstant;
import com.solsaro.ui.common.BaseFragmentWithListViewNoBg;
import com.solsaro.ui.views.PopWindMenu;
import com.solsaro.util.DateConvertTool;
import com.solsaro.util.HttpClient;
import com.solsaro.util.VolleyError;
import com.solsaro.util.VolleyResultAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class NoticeListFragment extends BaseFragmentWithListViewNoBg implements AdapterView.OnItemClickListener, PopWindMenu.OnMenuClickListener {

    private NoticeListAdapter mAdapter;
    private PopWindMenu mPopWindMenu;
    /**
     * Number of notices asked for per request. It starts at 10 and is reset to 10 on every
     * refresh. After each full load-more page it grows by 5, stopping at 30, so successive pages
     * ask for 10, 15, 20, 25, 30, 30.
     */
    private int mCurrentLoadMorePageSize = 10;
    /**
     * Same list instance the adapter holds; it is cleared and refilled in place so the adapter
     * keeps seeing current data.
     */
    private List<Notice> mList;

    @Inject
    KlassNoticeDaoHelper mKlassNoticeDaoHelper;
    @Inject
    SystemPushMessageDaoHelper mSystemPushMessageDaoHelper;

    @Override
    public void initDatas() {
        ((TeacherComponent) getNetComponent()).inject(NoticeListFragment.this);

        setTitleText(R.string.v_title_notice);
        getRefreshableListView().setOnItemClickListener(this);

        mList = new ArrayList<>();
        String mUserId = getLoginUser().getUser_id();
        mAdapter = new NoticeListAdapter(getActivity(), mList, mUserId);
        getRefreshableListView().setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // Fetches the first page on start; offline or while a request is in flight this only ends
        // the pull state.
        loadServerDatas(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.organization_notices_list_view, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        //标记已读
        mSystemPushMessageDaoHelper.setReadByTypes(CommonConstant.PushType.OA_NOTICS);
        mSystemPushMessageDaoHelper.setReadByTypes(CommonConstant.PushType.OA_EVENTS);
        // 发一个 广播，通知刷新消息提示
        BaseApplication.getInstance().sendBroadcast("action.refreshMsgPushPrompt");
    }

    @Override
    public void onResume() {
        super.onResume();
        loadDateByLoacal();
    }

    private void loadDateByLoacal() {
        loadDateByLoacal(false);
    }

    private void loadDateByLoacal(boolean isToTop) {
        // Rebuilds from the local store; a null query result leaves the list empty instead of
        // failing.
        mList.clear();
        List<Notice> list = mKlassNoticeDaoHelper.queryNotice();
        if (list != null) {
            mList.addAll(list);
        }

        mAdapter.notifyDataSetChanged();

        // After a refresh the view jumps to the first item so the newest notices are visible;
        // load-more keeps the current scroll position.
        if (isToTop) {
            getRefreshableListView().setSelection(0);
        }
    }

    private void loadServerDatas(final boolean isRefresh) {
        // Requests only when the network is up and no progress bar is showing, which keeps
        // requests from overlapping; otherwise onPullComplete stops the pull indicator.
        if (DateConvertTool.checkNetworkEnable(getActivity().getApplicationContext()) && !getProgressIsVisible()) {
            setProgressBarVisible(true);
            VolleyResultAction volleyResultAction = new VolleyResultAction() {
                @Override
                public void requestSuccess(Object o) {
                    // The response can arrive after the fragment is gone, so views and the
                    // activity are touched only while it is alive.
                    if (!mFragmentHasDestroyed) {
                        setProgressBarVisible(false);
                        List<ResponseMessage<BodyNotice>> lise = mGson.fromJson(o.toString(), new TypeToken<List<ResponseMessage<BodyNotice>>>() {
                        }.getType());
                        // isRefresh tells the helper whether this is a first page or an appended
                        // page; the size of the list it returns decides whether more data exists.
                        List<Notice> noticeList = mKlassNoticeDaoHelper.saveNoticeListInTx(lise, isRefresh);
                        //看返回数据是否到底
                        if (noticeList.size() < mCurrentLoadMorePageSize) {
                            // A short page means the server has run out. For example, asking for
                            // 15 and getting 12 turns off further loading, while getting exactly
                            // 15 leaves load-more on.
                            setNoNewDatas(true);
                        } else {
                            //设置下次load more 的条数
                            if (isRefresh) {
                                mCurrentLoadMorePageSize = 10;
                            } else {
                                if (mCurrentLoadMorePageSize < 30) {
                                    mCurrentLoadMorePageSize += 5;
                                }
                            }
                        }

                        // The list shown comes from the store after saving, not from the response
                        // itself.
                        loadDateByLoacal(isRefresh);
                    }
                }

                @Override
                public void requestError(VolleyError volleyError) {
                    if (!mFragmentHasDestroyed) {
                        setProgressBarVisible(false);
                        HttpClient.requestVolleyError(volleyError, getActivity());
                    }
                }
            };

            HashMap<String, String> urlMap = new HashMap<String, String>();
            urlMap.put("id", getLoginUser().getUser_id());

            HashMap<String, String> parameterMap = new HashMap<String, String>();

            if (isRefresh) {
                // The reset must happen before the size is put into the request below, so every
                // refresh asks for 10.
                mCurrentLoadMorePageSize = 10;
            }
            if (!isRefresh) {
                if (mList.size() > 0) {
                    // Load-more pages are anchored on the id of the last notice shown, together
                    // with action=next. With an empty list no cursor is sent.
                    parameterMap.put("&cursor", mList.get(mList.size() - 1).getNotice_id());
                }
                parameterMap.put("&action", "next");
            }
            parameterMap.put("&size", mCurrentLoadMorePageSize + "");

            // urlMap supplies the user id for the {id} segment of the path; the results arrive in
            // volleyResultAction.
            HttpClient.getInstance().get("/v3/person/{id}/notice", volleyResultAction, urlMap, parameterMap);
        } else {
            onPullComplete();
        }
    }

    @Override
    public void onViewClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.iv_right:
                // The menu is built once and reused. Labels and icons are parallel arrays, and
                // their order matches positions 0 to 3 in onMenuClick.
                if (mPopWindMenu == null) {
                    mPopWindMenu = new PopWindMenu(getActivity(), new int[]{
                            R.string.v_menu_create_notice,
                            R.string.v_menu_create_event,
                            R.string.v_menu_create_class,
                            R.string.v_menu_create_book
                    }, new int[]{
                            R.drawable.x_notice_icon_white,
                            R.drawable.x_event_icon_white,
                            R.drawable.x_schedule_icon_white,
                            R.drawable.x_recipe_icon_white
                    });
                    mPopWindMenu.setOnMenuClickListener(this);
                }

                // Tapping the same button again closes the menu if it is open.
                if (mPopWindMenu.isPopWindowShowing()) {
                    mPopWindMenu.cancel();
                } else {
                    mPopWindMenu.showAsView(v);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Notice notice = (Notice) parent.getItemAtPosition(position);
        if (notice != null && !TextUtils.isEmpty(notice.getNotice_id())) {
            // Types are matched without regard to case. Menu and Schedule share one detail screen,
            // and rows of any other type, or with an empty id, do nothing.
            if ("Notice".equalsIgnoreCase(notice.getType())) {//公告
                ActivityTree2.gotoNoticeDesc(NoticeListFragment.this, notice.getNotice_id());

            } else if ("TeacherNotice".equalsIgnoreCase(notice.getType())) {// 老师交流
                ActivityTree2.gotoTeacherNoticeDesc(NoticeListFragment.this, notice.getNotice_id());

            } else if ("Event".equalsIgnoreCase(notice.getType())) { // 活动
                ActivityTree2.gotoEventDesc(NoticeListFragment.this, notice.getNotice_id());

            } else if ("Menu".equalsIgnoreCase(notice.getType())
                    || "Schedule".equalsIgnoreCase(notice.getType())) {// 课步安排 食谱安排
                ActivityTree2.gotoBookClassDesc(NoticeListFragment.this, notice.getNotice_id());
            }
        }
    }

    @Override
    public void onMenuClick(int position) {
        switch (position) {
            case 0:// 创建公告
                ActivityTree3.gotoNoticeCreate(NoticeListFragment.this, CommonConstant.NoticeAction.CREATE, null);
                break;
            case 1:// 创建活动
                ActivityTree3.gotoEventCreate(NoticeListFragment.this, CommonConstant.NoticeAction.CREATE, null);
                break;
            case 2:// 创建课程安排
                // Class schedule and recipe use the same create screen, told apart by the second
                // argument: 2 here and 1 for the recipe below.
                ActivityTree3.gotoCreateBookOrClass(NoticeListFragment.this, 2, CommonConstant.NoticeAction.CREATE, null);
                break;
            case 3:// 创建的食谱
                ActivityTree3.gotoCreateBookOrClass(NoticeListFragment.this, 1, CommonConstant.NoticeAction.CREATE, null);
                break;
        }
    }

    @Override
    protected void onPullDown() {
        super.onPullDown();
        loadServerDatas(true);
    }

    @Override
    protected void onPullUp() {
        super.onPullUp();
        // Load-more needs a last item to use as the cursor, so it is skipped while the list is
        // empty.
        if (mList != null && mList.size() > 0) {
            loadServerDatas(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When request 1001 comes back OK with needFresh set, the result is passed on to the host
        // activity and the list is refreshed from the server.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            boolean needFresh = data.getBooleanExtra("needFresh", false);
            if (needFresh) {
                getActivity().setResult(Activity.RESULT_OK, data);
                loadServerDatas(true);
            }
        }
    }
}
