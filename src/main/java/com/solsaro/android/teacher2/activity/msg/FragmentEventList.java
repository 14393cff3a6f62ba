/*
 * Shows the current user's events: locally stored events are displayed first, then the list is
 * reloaded from the server path /v1/person/{id}/event. Pull-down, and a result from request code
 * 1001 carrying needFresh, reload the first page and replace the list contents. Pull-up asks for
 * the page after the last shown event and appends it. Server entries go through saveEventListInTx,
 * and the returned events are put into mList. The adapter is given that same list object, so mList
 * is changed in place and the adapter is then notified. On pause, OA event push messages are
 * marked read and a broadcast asks for push prompts to be refreshed.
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
import com.solsaro.dao.operate.EventOperations;
import com.solsaro.dao.daoHelpers.SystemPushMessageDaoHelper;
import com.solsaro.dao.parent.Event;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.CommonConstant;
import com.solsaro.ui.common.BaseFragmentWithListViewNoBg;
import com.solsaro.util.DateConvertTool;
import com.solsaro.util.VolleyActivity;
import com.solsaro.util.VolleyResultAction;

import java.util.HashMap;
import java.util.List;

public class FragmentEventList extends BaseFragmentWithListViewNoBg implements AdapterView.OnItemClickListener {

    private List<Event> mList;
    private AdapterEventList mAdapter;

    @Override
    public void initDatas() {
        setTitleText(R.string.v_title_event);
        getRefreshableListView().setOnItemClickListener(this);
        // Stored events are shown before any network reply arrives; an empty or null result shows
        // the no-data state.
        mList = EventOperations.getInstance(getActivity().getApplicationContext()).queryEvent();
        if (mList == null || mList.size() == 0) {
            setNoNewDatas(true);
        }
        mAdapter = new AdapterEventList(getActivity(), mList);
        getRefreshableListView().setAdapter(mAdapter);

        mAdapter.notifyDataSetChanged();
        // The server load starts only after the stored list is bound, so its reply replaces what
        // is already on screen.
        loadServerDatas(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.z_fragment_listview_nobg, container, false);
    }

    private void loadServerDatas(boolean isFresh) {
        // A request is sent only when the network is available and no progress bar is showing, so
        // a second load cannot start while one is running; otherwise the pull gesture is finished
        // at once and nothing is sent.
        if (DateConvertTool.checkNetworkEnable(getActivity()
                .getApplicationContext())
                && !getProgressIsVisible()) {
            setProgressBarVisible(true);
        } else {
            onPullComplete();
            return;
        }

        // 加载完接收服务器数据后设置结果回调
        VolleyResultAction volleyResultAction = new VolleyResultAction() {


            @Override
            public void requestSuccess(Object response) {
                // The reply can arrive after the fragment is destroyed; returning here keeps
                // getActivity() and the views from being used then.
                if (mFragmentHasDestroyed) {
                    return;
                }
                setProgressBarVisible(false);
                List<ResponseMessage<BodyNotice>> list = mGson
                        .fromJson(
                                response.toString(),
                                new TypeToken<List<ResponseMessage<BodyNotice>>>() {
                                }.getType());

                List<Event> noticeList = EventOperations
                        .getInstance(getActivity().getApplicationContext()).saveEventListInTx(list, isFresh, false);
                System.out.println("jordan result noticeList = "
                        + (noticeList == null ? null : noticeList.size())
                        + ", isFresh = " + isFresh + ", mCurrentPage = "
                        + mCurrentLoadMorePageSize);
                if (isFresh) {
                    mList.clear();
                    if (noticeList != null && noticeList.size() > 0) {
                        mList.addAll(noticeList);
                        setNoNewDatas(false);
                    } else {
                        setNoNewDatas(true);
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    // 加载更新的请求，如果已经加载完,没有列表或列表小于mCurrentPage的数量,就是已经加载完毕
                    if (noticeList == null || noticeList.size() == 0) {
                        setNoNewDatas(true);
                    } else {// 返回列表长度和请求的页Pager相等，就是有下一页
                        // A page shorter than the requested size means the end of the list. A full
                        // page keeps paging open and, while the size is below 30, grows the next
                        // request by 5; for example, 25 returned at size 25 makes the next request
                        // ask for 30, after which the size stays at 30.
                        if (noticeList.size() < mCurrentLoadMorePageSize) {
                            setNoNewDatas(true);
                        } else if (mCurrentLoadMorePageSize < 30) {
                            mCurrentLoadMorePageSize = mCurrentLoadMorePageSize + 5;
                        }

                        mList.addAll(noticeList);
                        mAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void requestError(VolleyError e) {
                if (mFragmentHasDestroyed) {
                    return;
                }
                setProgressBarVisible(false);
                VolleyActivity.requestVolleyError(e, getActivity());
            }
        };

        HashMap<String, String> urlMap = new HashMap<String, String>();
        // The logged-in user's id fills the {id} placeholder in the request path.
        urlMap.put("id", BaseApplication.getLoginUser().getUser_id());

        HashMap<String, String> parameterMap = new HashMap<String, String>();
        parameterMap.put("size", "" + mCurrentLoadMorePageSize);
        // A next-page request sends the last shown event's id as cursor together with action next,
        // so mList must not be empty here; a fresh request sends neither and gets the first page.
        if (!isFresh) {
            parameterMap.put("cursor", mList.get(mList.size() - 1).getEvent_id());
            parameterMap.put("action", "next");
        }

        VolleyActivity.getVolleyActivity().getJsonArrayRequest("/v1/person/{id}/event",
                Request.Method.GET, volleyResultAction, urlMap, parameterMap, null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows whose event has no id do not open the detail screen.
        Event event = (Event) parent.getItemAtPosition(position);
        if (event != null && !TextUtils.isEmpty(event.getEvent_id())) {
            ActivityTree2.gotoEventDesc(this, event.getEvent_id());
        }
    }

    @Override
    public void onViewClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.iv_right:
                // The right title button opens the event creation screen.
                ActivityTree3.gotoEventCreate(this, 0, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen marks OA event push messages read. The action.refreshMsgPushPrompt
        // broadcast then tells receivers to update their unread prompts.
        new SystemPushMessageDaoHelper(BaseApplication.getDaoSession()).setReadByTypes(CommonConstant.PushType.OA_EVENTS);
        Intent intentBroadcastRefreshMsgPush = new Intent();
        intentBroadcastRefreshMsgPush.setAction("action.refreshMsgPushPrompt");
        BaseApplication.getInstance().sendBroadcast(intentBroadcastRefreshMsgPush);
    }

    @Override
    protected void onPullDown() {
        super.onPullDown();
        loadServerDatas(true);
    }

    @Override
    protected void onPullUp() {
        super.onPullUp();
        loadServerDatas(false);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // When needFresh is set, the same result is handed to the host activity and the list
            // is reloaded from its first page.
            if (data.getBooleanExtra("needFresh", false)) {
                getActivity().setResult(Activity.RESULT_OK, data);
                loadServerDatas(true);
            }

        }
    }
}
