/*
 * Shows the logged-in user's notices, first from the local database and then from the server.
 * initDatas loads the stored list into mList, hands that list to the adapter, and starts a
 * refresh. Pull-down and pull-up call loadServerDatas with true (replace) or false (append after
 * the last item). Server results are saved through the DAO helper before they are merged into
 * mList, and each change is followed by notifyDataSetChanged. Leaving the screen marks notice
 * pushes as read; the right-side menu opens creation screens, and tapping a row opens a detail
 * screen chosen by the notice's type.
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

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.solsaro.android.teacher2.R;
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
import com.solsaro.util.VolleyActivity;
import com.solsaro.util.VolleyResultAction;

import java.util.HashMap;
import java.util.List;

public class FragmentNoticeList extends
                BaseFragmentWithListViewNoBg implements AdapterView.OnItemClickListener,
                PopWindMenu.OnMenuClickListener {

    private AdapterNoticeList   mAdapter;
    /**
     * Holds the rows on screen; it is the list passed to the adapter, and both the refresh and
     * load-more branches change it in place.
     */
    private List<Notice>        mList;

    private PopWindMenu mPopWindMenu;

    @Override
    public void initDatas() {
        setTitleText(R.string.v_title_notice);
        getRefreshableListView().setOnItemClickListener(this);

        // Cached notices are shown at once so the screen is not blank while the server request is
        // running.
        mList = new KlassNoticeDaoHelper(BaseApplication.getDaoSession()).queryNotice();
        // An empty cache sets the base class's no-new-data flag until a refresh returns rows.
        if (mList == null || mList.size() == 0) {
            setNoNewDatas(true);
        }

        mAdapter = new AdapterNoticeList(getActivity(), mList);
        getRefreshableListView().setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // The refresh starts as soon as the cached rows are bound, so the cache acts only as a
        // first paint.
        loadServerDatas(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                    Bundle savedInstanceState) {
        return inflater.inflate(R.layout.organization_notices_list_view,
                        container, false);
    }

    @Override
    public void onPause() {
        super.onPause();

        // This runs on every pause, so all notice-type push messages count as read once the user
        // has seen this screen.
        new SystemPushMessageDaoHelper(BaseApplication.getDaoSession()).setReadByTypes(CommonConstant.PushType.OA_NOTICS);

        Intent intentBroadcastRefreshMsgPush = new Intent();
        // Any receiver listening for this exact action string is told to update its unread prompt.
        intentBroadcastRefreshMsgPush.setAction("action.refreshMsgPushPrompt");
        BaseApplication.getInstance().sendBroadcast(intentBroadcastRefreshMsgPush);
    }

    /**
     * Page size for load-more requests. It starts at 10 and grows by 5 after each full page, up to
     * 30. Refreshes send it but never change it.
     */
    private int mCurrentLoadMorePageSize = 10;
    private void loadServerDatas(final boolean isFresh) {

        // The visible progress bar works as the busy flag, so a second pull while a request is in
        // flight is ignored. The same happens offline, and onPullComplete still ends the pull
        // gesture.
        if (!DateConvertTool.checkNetworkEnable(getActivity()
                .getApplicationContext()) || getProgressIsVisible()) {
            onPullComplete();

            return;
        }

        // The bar stays visible until one of the callbacks below hides it. That keeps later calls
        // out through the check above.
        setProgressBarVisible(true);
        VolleyResultAction volleyResultAction = new VolleyResultAction() {
            @Override
            public void requestSuccess(Object response) {
                // The response can arrive after the fragment is gone, so the list and views are
                // touched only while it is alive.
                if (!mFragmentHasDestroyed) {
                    setProgressBarVisible(false);

                    // A TypeToken is needed because Gson cannot read the nested generic element
                    // type from a plain Class.
                    List<ResponseMessage<BodyNotice>> lise = mGson
                                    .fromJson(
                                                    response.toString(),
                                                    new TypeToken<List<ResponseMessage<BodyNotice>>>() {
                                                    }.getType());
                    // The parsed page is stored first, and the Notice objects the helper returns
                    // are what the list displays.
                    List<Notice> noticeList = new KlassNoticeDaoHelper(BaseApplication.getDaoSession()).saveNoticeListInTx(
                                    lise, isFresh);
                    System.out.println("jdoe result noticeList = "
                                    + (noticeList == null ? null
                                                    : noticeList.size())
                                    + ", isFresh = " + isFresh
                                    + ", mCurrentPage = "
                                    + mCurrentLoadMorePageSize);

                    // A refresh replaces the whole list. The no-more-data flag is cleared only
                    // when the refresh brought at least one item back, and set when it brought none.
                    if (isFresh) {
                        mList.clear();
                        if (noticeList != null && noticeList.size() > 0) {
                            mList.addAll(noticeList);
                            setNoNewDatas(false);
                        } else {
                            setNoNewDatas(true);
                        }
                        mAdapter.notifyDataSetChanged();;
                    } else {
                        // Example with a page size of 10: a page of 10 rows raises the size to 15
                        // for the next request; a later page of 7 is fewer than 15, so the end is
                        // marked and the size stays 15. An empty or null page also marks the end.
                        if (noticeList != null && noticeList.size() != 0) {
                            // 修改到达最底部的标识
                            if (noticeList.size() < mCurrentLoadMorePageSize) {
                                setNoNewDatas(true);
                            } else if (mCurrentLoadMorePageSize < 30) {
                                mCurrentLoadMorePageSize = mCurrentLoadMorePageSize + 5;
                            }
                            mList.addAll(noticeList);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            setNoNewDatas(true);
                        }
                    }
                }
            }

            @Override
            public void requestError(VolleyError e) {
                if (!mFragmentHasDestroyed) {
                    setProgressBarVisible(false);
                    // Error reporting is handed to the shared Volley helper with the current
                    // activity.
                    VolleyActivity.requestVolleyError(e, getActivity());
                }
            }
        };

        HashMap<String, String> urlMap = new HashMap<String, String>();
        // The user id fills the {id} placeholder in the path passed below.
        urlMap.put("id", BaseApplication.getLoginUser()
                        .getUser_id());
        HashMap<String, String> parameterMap = new HashMap<String, String>();
        parameterMap.put("&size", "" + mCurrentLoadMorePageSize);
        // Load-more pages after the last row shown. The cursor is that row's notice id, and the
        // action is "next".
        if (!isFresh) {
            // 最后一条数据的id
            Notice notice = mList.get(mList.size() - 1);
            String lastedNoticeId = notice.getNotice_id();

            parameterMap.put("&cursor", lastedNoticeId);
            parameterMap.put("&action", "next");
        }

        // The endpoint returns a JSON array, which requestSuccess parses as a list.
        VolleyActivity.getVolleyActivity().getJsonArrayRequest(
                        "/v2/person/{id}/notice",
                        Request.Method.GET, volleyResultAction, urlMap, parameterMap,
                        null);
    }

    @Override
    public void onViewClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
        case R.id.iv_right:
            // The popup is built once and reused. Its three entries, in order, match positions 0
            // to 2 in onMenuClick.
            if (mPopWindMenu == null) {
                mPopWindMenu = new PopWindMenu(getActivity(),
                                new int[] { R.string.v_menu_create_notice, R.string.v_menu_create_class, R.string.v_menu_create_book },
                                new int[] { R.drawable.x_notice_icon_white, R.drawable.x_schedule_icon_white, R.drawable.x_recipe_icon_white });

                mPopWindMenu.setOnMenuClickListener(this);
            }

            // A second tap on the same button closes the open popup instead of showing it again.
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
    public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
        Notice notice = (Notice) parent.getItemAtPosition(position);

        // Rows without a notice id are ignored. The type is compared case-insensitively, and a
        // type that matches no branch does nothing.
        if (notice != null && !TextUtils.isEmpty(notice.getNotice_id())) {
            if ("Notice".equalsIgnoreCase(notice.getType())) {
                ActivityTree2.gotoNoticeDesc(FragmentNoticeList.this,
                                notice.getNotice_id());
            } else if ("TeacherNotice".equalsIgnoreCase(notice.getType())) {
                ActivityTree2.gotoTeacherNoticeDesc(FragmentNoticeList.this,
                                notice.getNotice_id());
            } else if ("Menu".equalsIgnoreCase(notice.getType())
                            || "Schedule".equalsIgnoreCase(notice.getType())) {
                ActivityTree2.gotoBookClassDesc(FragmentNoticeList.this, notice.getNotice_id());
            }
        }
    }

    @Override
    public void onMenuClick(int position) {
        // Positions follow the order of the popup's label array. Positions 1 and 2 open the same
        // creation screen with different mode values, 2 and 1.
        switch (position) {
        case 0:
            ActivityTree3.gotoNoticeCreate(FragmentNoticeList.this,
                            0, null);
            break;
        case 1: // 班级
            ActivityTree3.gotoCreateBookOrClass(FragmentNoticeList.this, 2,
                            0, null);
            break;
        case 2: // 食谱
            ActivityTree3.gotoCreateBookOrClass(FragmentNoticeList.this, 1,
                            0, null);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onPullDown() { // 下拉刷新
        super.onPullDown();
        loadServerDatas(true);
    }

    @Override
    protected void onPullUp() { // 上拉加载
        super.onPullUp();
        loadServerDatas(false);
    }

    // 刷新列表
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 with an OK result is handled. When the returned data asks for a
        // refresh, the same Intent is passed up as the host activity's result, so its caller also
        // sees needFresh.
        if (requestCode == 1001
                        && resultCode == Activity.RESULT_OK) {
            boolean needFresh = data.getBooleanExtra("needFresh", false);
            if (needFresh) {
                getActivity().setResult(Activity.RESULT_OK, data);
                loadServerDatas(true);
            }
        }
    }
}
