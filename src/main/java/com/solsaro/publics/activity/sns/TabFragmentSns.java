/*
 * Shows a pull-to-refresh feed of circle posts, first from the local database and then from the
 * server, with a header for the logged-in user and an unread-message badge in the title bar's left
 * slot. findAndBindViews wires the views, database helpers, confirmation dialogs and broadcast
 * receivers, then calls updateTopNewMessagetNumber and loadLocalDate. Adapter callbacks store the
 * tapped item in a dialog listener's mDate and show a confirm dialog; confirming sends a Volley
 * request whose success handler updates the database record, the shared mList and the adapter.
 * onActivityResult handles picked images, the cropped cover and returned comment or point data,
 * and the receivers registered at setup are unregistered in onDestroy.
 */
package com.solsaro.publics.activity.sns;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solsaro.ui.BaseApplication;
import com.solsaro.dao.operate.CircleCommentOperations;
import com.solsaro.dao.operate.CircleNewMessageOperations;
import com.solsaro.dao.operate.CircleOperations;
import com.solsaro.dao.operate.DbUserOperations;
import com.solsaro.dao.parent.Circle;
import com.solsaro.dao.parent.CircleComment;
import com.solsaro.ui.gallery.MediaInfo;
import com.solsaro.ui.gallery.MediaShowActivity;
import com.solsaro.dao.beans.BaseResponse;
import com.solsaro.dao.beans.CircleInfoResponse;
import com.solsaro.ui.common.BaseFragmentWithTitleBar;
import com.solsaro.publics.R;
import com.solsaro.publics.activity.ClipImageActivity;
import com.solsaro.publics.activity.adapter.CricleListAdapter;
import com.solsaro.util.CallbackAction;
import com.solsaro.util.DialogToolbox;
import com.solsaro.util.VolleyActivity;
import com.solsaro.util.VolleyResultAction;
import com.solsaro.ui.views.DialogConfirmDate;
import com.solsaro.ui.views.ViewTopUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Sns界面
 */
public class TabFragmentSns extends BaseFragmentWithTitleBar {

    /**
     * Page size sent to the server and also the test for more pages: a response with exactly 10
     * items turns pull-up loading on, while a shorter one leaves only pull-down.
     */
    private int pageSize = 10;

    /*
     * activity
     */
    private Activity mActivity;
    /**
     * Same object as this; the anonymous callbacks call startActivityForResult on it so that
     * results come back to this fragment's onActivityResult rather than the activity's.
     */
    private Fragment mFragment;
    /*
     * Gson
     */
    private Gson mGson = new Gson();
    /*
     * 界面组件
     */
    private PullToRefreshListView mListView;
    private RelativeLayout mRLContent;
    /**
     * The adapter reads mList directly, so every change to mList in this class is followed by
     * notifyDataSetChanged.
     */
    private CricleListAdapter mAdapter;

    /*
     * 数据库
     */
    private DbUserOperations mDbUserOperations;
    private CircleOperations mCircleOperations;
    private CircleCommentOperations mCircleCommentOperations;
    private CircleNewMessageOperations mCircleNewMessageOperations;

    /*
     * 首页顶部显示数据用户
     */
    private ViewTopUserInfo mViewTopUserInfo;
    /**
     * First holds the empty list handed to the media picker, then is replaced by the picker's
     * result; the cover path later writes the cropped file path into element 0.
     */
    private ArrayList<MediaInfo> mMediaInfoList;
    /**
     * Set to 1 by the camera button and to 2 by the header background before the picker opens;
     * onActivityResult reads it to choose between starting a new post and changing the cover. The
     * initial 0 matches neither branch.
     */
    private int imageSelectionAction = 0;

    /**
     * The title bar's left view, cast to LinearLayout so the inflated number badge can be added as
     * a child; tapping it opens the message screen.
     */
    private LinearLayout mLLNewMessage;
    private ImageView mLeftImageViewIcon;
    private View mLeftNumberView;
    private TextView mTVNewMessageNumber;
    /*
     * Dialog
     */
    private Dialog mDialog;

    /*
     * data
     */
    private List<Circle> mList;
    int max = 200;// 最大值
    int min = 10;// 最小值
    Random random = new Random();

    @Override
    public int initContentView() {
        return R.layout.z_tab_fragment_sns;
    }

    /**
     * Runs with the inflated layout. The order matters: mDialog, mList, mAdapter and the dialog
     * listeners must all exist before loadLocalDate at the end, because that method and the
     * callbacks it can trigger use them.
     */
    @Override
    public void findAndBindViews(View contentView) {
        setDefaultButtonLeftGone();// 隐藏左按钮
        setTitleText(R.string.z_tab_sns);
        // The click is routed through this fragment to onViewClick, which matches the image_right
        // id.
        setImageRight(R.drawable.x_title_camera_icon).setOnClickListener(this);

        /*
         * activity fragment
         */
        mActivity = getActivity();
        mFragment = this;
        /*
         * 数据库
         */
        mDbUserOperations = DbUserOperations.getInstance(mActivity);
        mCircleCommentOperations = CircleCommentOperations.getInstance(mActivity);
        mCircleNewMessageOperations = CircleNewMessageOperations.getInstance(mActivity);
        mCircleOperations = CircleOperations.getInstance(mActivity);

        /*
         * Dialog loading
         */
        mDialog = DialogToolbox.loadingDialog(mActivity, R.string.x_request);
        /*
         * View
         */
        mListView = (PullToRefreshListView) contentView.findViewById(R.id.sns_listview);
        mRLContent = (RelativeLayout) contentView.findViewById(R.id.sns_list_rl);

        mLLNewMessage = (LinearLayout) this.mViewLeft;
        LayoutInflater factorys = LayoutInflater.from(mActivity);
        // Inflated with no parent and then added to mLLNewMessage below, so it takes that
        // container's layout.
        mLeftNumberView = factorys.inflate(R.layout.x_view_left_number, null);
        mTVNewMessageNumber = (TextView) mLeftNumberView
                .findViewById(R.id.x_view_left_number_number);
        mLeftImageViewIcon = (ImageView) contentView.findViewById(R.id.image_left_icon);
        mLeftImageViewIcon.setImageResource(R.drawable.x_nav_btn_new_message);
        mLLNewMessage.addView(mLeftNumberView);

        /*
         * 首页顶部用户
         */
        mViewTopUserInfo = new ViewTopUserInfo(mActivity);
        mViewTopUserInfo.setUser(BaseApplication.getLoginUser());// 填入数据
        mViewTopUserInfo.setUserClick(mUserClick);// 点击头像

        // Tapping the header background also goes to onViewClick, matched there by
        // view_top_user_info_bg.
        mViewTopUserInfo.mImageViewBg.setOnClickListener(this);

        /*
         * List ListView
         */
        ListView lv = mListView.getRefreshableView();
        // The header is not selectable and is added before setAdapter, since ListView on older
        // Android versions only accepts header views before the adapter is set.
        lv.addHeaderView(mViewTopUserInfo, null, false);

        /*
         * 回调
         */
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.refreshCricle");
        // One receiver object is registered once for each action; onReceive branches on the action
        // string, and onDestroy unregisters it.
        getActivity().registerReceiver(mRefreshBroadcastReceiver, intentFilter);
        // 封面更新了
        IntentFilter intentFilterCover = new IntentFilter();
        intentFilterCover.addAction("action.refreshCircleCover");
        getActivity().registerReceiver(mRefreshBroadcastReceiver, intentFilterCover);
        // 只查询本地更新
        IntentFilter intentCircleUpdate = new IntentFilter();
        intentCircleUpdate.addAction("action.refreshCircleListByLocal");
        getActivity().registerReceiver(mRefreshBroadcastReceiver, intentCircleUpdate);
        // 我的消息更新
        IntentFilter intentCircleUpdateMyMessageNumber = new IntentFilter();
        intentCircleUpdateMyMessageNumber.addAction("action.refreshCircleMyMessageNumber");
        getActivity().registerReceiver(mRefreshBroadcastReceiver,
                intentCircleUpdateMyMessageNumber);

        // 更新登入用户的用户名和头像
        IntentFilter intentLogUserUpdateInfo = new IntentFilter();
        intentLogUserUpdateInfo.addAction("action.refreshLoginUserInfo");
        getActivity().registerReceiver(mRefreshBroadcastReceiver, intentLogUserUpdateInfo);



        /*
         * 列表加载adapter
         */
        mList = new ArrayList<Circle>();
        // Each callback passed here receives the tapped item as obj, which the handlers below
        // store or turn into an id with toString.
        mAdapter = new CricleListAdapter(mActivity, this, mList, mUserAction, mDelAction,
                mAddPointAction, mAddCommentAction, mDelCommentAction, mBlockedAction,
                mBlockedRelieveAction);
        mListView.setAdapter(mAdapter);

        // Pulling down asks for the newest page and replaces the list; pulling up asks for the
        // page after the last item via a cursor.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
                loadDate("prev");
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                loadDate("next");
            }

        });
        /*
         * 删除按钮
         */
        mDialogDelCrocleClickListener = new DialogConfirmDate.MyDialogConfirmClickListener() {
            @Override
            public void onBtnConfirmClick() {
                // mDate was set by mDelAction just before the dialog opened, and its toString is
                // sent as the circle id.
                cricleDelInfo(mDate.toString());
            }
        };
        mDialogDelCrocle = new DialogConfirmDate(mActivity, mDialogDelCrocleClickListener);
        mDialogDelCrocle.setTipTxt(true, true, true, R.string.x_remind2, "确定删除这条消息？");
        /*
         * 删除评论
         */
        mDialogDelCommonClickListener = new DialogConfirmDate.MyDialogConfirmClickListener() {
            @Override
            public void onBtnConfirmClick() {
                // mDate holds the adapter's DelCommonInfo; delCommonAction itself handles the null
                // case.
                delCommonAction(mDate);
            }
        };
        /*
         * 我的消息
         */
        mLLNewMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySnsTree2.gotoCircleMyMessage(mActivity);
            }
        });

        mDialogDelCommon = new DialogConfirmDate(mActivity, mDialogDelCommonClickListener);
        mDialogDelCommon.setTipTxt(true, true, true, R.string.x_remind2, "确定删除这条评论？");

        /*
         * 屏蔽
         */
        mDialogBlockedActionClickListener = new DialogConfirmDate.MyDialogConfirmClickListener() {
            @Override
            public void onBtnConfirmClick() {
                // The null check keeps toString from failing if the dialog is confirmed with no
                // item stored.
                if (mDate != null)
                    blockedCircle(mDate.toString());
            }
        };
        mDialogBlockedAction = new DialogConfirmDate(mActivity,
                mDialogBlockedActionClickListener);
        mDialogBlockedAction.setTipTxt(true, true, true, R.string.x_remind2, "确定屏蔽这条蕃茄圈？");

        /*
         * 解除屏蔽
         */

        mDialogBlockedRelieveActionClickListener = new DialogConfirmDate.MyDialogConfirmClickListener() {
            @Override
            public void onBtnConfirmClick() {
                if (mDate != null)
                    blockedrelieveCircle(mDate.toString());
            }
        };
        mDialogBlockedRelieveAction = new DialogConfirmDate(mActivity,
                mDialogBlockedRelieveActionClickListener);
        mDialogBlockedRelieveAction.setTipTxt(true, true, true, R.string.x_remind2, "确定解除屏蔽这条蕃茄圈？");

        /*
         * 更新顶部消息数量
         */
        updateTopNewMessagetNumber();
        loadLocalDate();

    }

    /*
     * 加载本地数据
     */
    public void loadLocalDate() {
        // Replaces mList with the cached posts, newest first by creation time, and redraws. The
        // loading dialog is shown only when the cache is empty, so cached data stays visible
        // without a blocking dialog otherwise; loadDate's callbacks dismiss it.
        mList.clear();
        List<Circle> cl = mCircleOperations.loadAllByCreateAtDesc();
        mList.addAll(cl);
        mAdapter.notifyDataSetChanged();
        if (mList.isEmpty()) {
            mDialog.show();
        }
        loadDate("prev");
    }

    /**
     * Called from outside: with nothing loaded yet it does the full local-then-server load,
     * otherwise it only asks the server for the newest page.
     */
    public void refresh() {

        if (mList == null || mList.isEmpty()) {
            loadLocalDate();
        } else {
            loadDate("prev");
        }

    }

    /**
     * 加载服务器数据
     * 
     * @param actionType "prev" 或 "next"
     */
    public void loadDate(final String actionType) {
        // urlMap fills the {id} placeholder in the request path, while parameterMap carries
        // action, size and, for "next", the cursor.
        Map<String, String> urlMap = new HashMap<String, String>();
        urlMap.put("id", BaseApplication.getUserId_2());
        Map<String, String> parameterMap = new HashMap<String, String>();
        parameterMap.put("action", actionType);
        parameterMap.put("size", "" + pageSize);
        VolleyResultAction volleyResult = new VolleyResultAction() {

            @Override
            public void requestSuccess(Object response) {
                // The refresh indicator is stopped first so it never stays spinning, even when the
                // response is empty.
                mListView.onRefreshComplete();
                List<CircleInfoResponse> CircleGetMyAll = mGson.fromJson(response.toString(),
                        new TypeToken<List<CircleInfoResponse>>() {
                        }.getType());
                // A null or empty response leaves mList, the database and the pull mode unchanged;
                // only the dialog is dismissed. After an empty "next" page the mode stays as it
                // was before the request.
                if (CircleGetMyAll != null && !CircleGetMyAll.isEmpty()) {

                    // A "prev" page replaces everything: the in-memory list and both the circle
                    // and comment tables are cleared, so the cache holds only the newest page. A
                    // "next" page is appended to what is there.
                    if (actionType.equals("prev")) {
                        mList.clear();
                        mCircleOperations.deleteAll();
                        mCircleCommentOperations.deleteAll();
                    } else if (actionType.equals("next")) {

                    }
                    // With pageSize 10, a 10-item page sets BOTH so the user can pull up for more;
                    // a 7-item page sets PULL_FROM_START, treating it as the last page.
                    if (CircleGetMyAll.size() == pageSize) {
                        mListView.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    /*
                     * 存入数据库
                     */

                    mList.addAll(CircleOperations.getInstance(mActivity).saveCircleInfoResponseList(
                            CircleGetMyAll));
                    // The list receives the Circle objects returned by saveCircleInfoResponseList,
                    // which stores the page in the database, so screen and cache hold the same
                    // data.
                    mAdapter.notifyDataSetChanged();

                    /*
                     * top
                     */
                    if (actionType.equals("prev")) {
                        // Position 0 is the user header, so after a fresh page the list scrolls
                        // back to the very top.
                        mListView.getRefreshableView().setSelection(0);
                    }
                }
                // Reached on every success path, including an empty response.
                mDialog.dismiss();
            }

            @Override
            public void requestError(VolleyError e) {
                // On failure the list and cache stay as they were; VolleyActivity reports the
                // error to the user.
                mDialog.dismiss();
                mListView.onRefreshComplete();
                VolleyActivity.requestVolleyError(e, mActivity);
            }
        };
      
        // Before a "prev" request pull-up is switched off; it comes back only when the response
        // fills a whole page.
        if (actionType.equals("prev")) {
            /*
             * 向上看
             */
            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else if (actionType.equals("next")) {
            /*
             * 向下看
             */
            if (mList != null && mList.size() >= 1) {
                // The cursor is the id of the last loaded post, so the server returns the page
                // after it; with ten posts loaded, the tenth post's id is sent. With an empty list
                // no cursor is added, an error is logged and the request is still sent.
                parameterMap.put("cursor", mList.get(mList.size() - 1).getCircle_id());
            } else {
                Log.e("TT", "蕃茄圈首页执行了一次错误的上拉操作");
            }
        }
        // The {id} segment of the path is filled from urlMap, and parameterMap is sent with the
        // request.
        VolleyActivity
                .getVolleyActivity()
                .getJsonArrayRequest("/v1/person/{id}/circle", 0, volleyResult, urlMap, parameterMap,
                        null);
    }

    /**
     * 窗口View点击事件
     */
    @Override
    public void onViewClick(View v) {
        // Both branches open the picker with a fresh empty list and record the purpose in
        // imageSelectionAction; the post branch passes 8 where the cover branch passes 1.
        int viewId = v.getId();
        if (viewId == R.id.image_right) {
            // 发蕃茄圈
            imageSelectionAction = 1;
            mMediaInfoList = new ArrayList<MediaInfo>();
            MediaShowActivity.gotoPicForResult(TabFragmentSns.this, 1, 8, mMediaInfoList);
        } else if (viewId == R.id.view_top_user_info_bg) {
            imageSelectionAction = 2;
            mMediaInfoList = new ArrayList<MediaInfo>();
            MediaShowActivity.gotoPicForResult(TabFragmentSns.this, 1, 1, mMediaInfoList);
        }
    }

    /*
     * listView 点击头像 执行的操作 - 跳转到用户蕃茄圈列表界面
     */
    private CallbackAction mUserClick = new CallbackAction() {

        @Override
        public void success(Object obj) {
            // The header avatar always opens the list for the logged-in user.
            ActivitySnsTree2.gotoCricleUserList(mActivity, BaseApplication.getUserId_2());
        }

        @Override
        public void error(int type, Object obj) {
        }
    };

    /*
     * listView 点击用户名执行的操作 - 跳转到指定用户界面
     */
    private CallbackAction mUserAction = new CallbackAction() {

        @Override
        public void success(Object obj) {
            // obj is the user id supplied by the adapter for the tapped name.
            ActivitySnsTree2.gotoCricleUserList(mActivity, obj.toString());
        }

        @Override
        public void error(int type, Object obj) {
        }
    };
    /*
     * 删除蕃茄圈 - 弹出确认框
     */
    private CallbackAction mDelAction = new CallbackAction() {

        @Override
        public void success(Object obj) {
            // The item is stored on the listener because the confirm handler runs later, after the
            // dialog closes, and reads it from mDate.
            mDialogDelCrocleClickListener.mDate = obj;
            mDialogDelCrocle.show();
        }

        @Override
        public void error(int type, Object obj) {

        }
    };

    /**
     * These fields are created in findAndBindViews; the CallbackAction fields above are built
     * earlier but only use them when the adapter calls back.
     */
    private DialogConfirmDate.MyDialogConfirmClickListener mDialogDelCrocleClickListener;
    private DialogConfirmDate mDialogDelCrocle;

    /**
     * Opens the point screen with the circle id but reuses CricleSendComment's key and request
     * code, so its result goes through the same branch of onActivityResult as a new comment.
     */
    private CallbackAction mAddPointAction = new CallbackAction() {

        @Override
        public void success(Object obj) {
            if (obj != null) {
                Intent intent = new Intent(mActivity, CricleSendPointActivity.class);
                intent.putExtra(CricleSendComment.REQUEST_KEY, obj.toString());
                mFragment.startActivityForResult(intent, CricleSendComment.REQUEST_CODE_CREATE);
            }
        }

        @Override
        public void error(int type, Object obj) {

        }
    };
    /**
     * Opens the comment screen for the circle id; the returned circle data is merged into mList in
     * onActivityResult.
     */
    private CallbackAction mAddCommentAction = new CallbackAction() {

        @Override
        public void success(Object obj) {
            if (obj != null) {
                Intent intent = new Intent(mActivity, CricleSendComment.class);
                intent.putExtra(CricleSendComment.REQUEST_KEY, obj.toString());
                mFragment.startActivityForResult(intent, CricleSendComment.REQUEST_CODE_CREATE);
            }

        }

        @Override
        public void error(int type, Object obj) {

        }
    };

    /*
     * listView删除评论执行的操作
     */
    private CallbackAction mDelCommentAction = new CallbackAction() {

        @Override
        public void success(Object obj) {
            if (obj != null) {
                // Stored for delCommonAction, which reads the circle id and comment from it on
                // confirm.
                mDialogDelCommonClickListener.mDate = obj;
                mDialogDelCommon.show();
            }
        }

        @Override
        public void error(int type, Object obj) {
        }
    };
    /*
     * 删除评论
     */
    private DialogConfirmDate mDialogDelCommon;
    private DialogConfirmDate.MyDialogConfirmClickListener mDialogDelCommonClickListener;

    /*
     * 屏蔽
     */
    private CallbackAction mBlockedAction = new CallbackAction() {

        @Override
        public void success(Object obj) {
            if (obj != null) {
                // The circle id is read from mDate.toString when the block dialog is confirmed.
                mDialogBlockedActionClickListener.mDate = obj;
                mDialogBlockedAction.show();

            }
        }

        @Override
        public void error(int type, Object obj) {
        }
    };
    private DialogConfirmDate mDialogBlockedAction;
    private DialogConfirmDate.MyDialogConfirmClickListener mDialogBlockedActionClickListener;

    /*
     * 解除屏蔽
     */
    private CallbackAction mBlockedRelieveAction = new CallbackAction() {

        @Override
        public void success(Object obj) {
            if (obj != null) {
                // Same pattern as blocking: the stored item is turned into the circle id when the
                // unblock dialog is confirmed.
                mDialogBlockedRelieveActionClickListener.mDate = obj;
                mDialogBlockedRelieveAction.show();
            }
        }

        @Override
        public void error(int type, Object obj) {
        }
    };
    private DialogConfirmDate mDialogBlockedRelieveAction;
    private DialogConfirmDate.MyDialogConfirmClickListener mDialogBlockedRelieveActionClickListener;

    /*
     * 蕃茄圈屏蔽
     */
    private void blockedCircle(final String circleId) {
        // Sends the block request for the circle; on code 200 it marks both the database row and
        // the matching mList item as blocked by the current user. The loading dialog opens before
        // the request and is closed in both callbacks.
        Map<String, String> putMap = new HashMap<String, String>();
        putMap.put("id", BaseApplication.getUserId_2());
        putMap.put("cid", circleId);

        VolleyResultAction volleyResultAction = new VolleyResultAction() {
            @Override
            public void requestSuccess(Object response) {
                BaseResponse br = mGson.fromJson(response.toString(), BaseResponse.class);
                if (br != null && br.code == 200) {
                    DialogToolbox.showPromptMin(mActivity, br.message);
                    // The cached row is loaded by id, changed and saved with update, so a later
                    // loadLocalDate still shows it as blocked.
                    Circle circle = (Circle) mCircleOperations.loadBean(circleId);
                    circle.setBlocked("True");
                    circle.setBlockedBy(BaseApplication.getUserId_2());
                    circle.update();

                    // The in-memory item with the same id is changed too, so the adapter shows the
                    // new state without reloading; the loop stops at the first match.
                    for (Circle c : mList) {
                        if (c.getCircle_id().equals(circleId)) {
                            c.setBlocked("True");
                            c.setBlockedBy(BaseApplication.getUserId_2());
                            break;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    // A null response or any code other than 200 is passed to responeMessageError,
                    // and nothing local is changed.
                    VolleyActivity.responeMessageError(br, getActivity());
                }
                mDialog.dismiss();
            }

            @Override
            public void requestError(VolleyError e) {
                VolleyActivity.requestVolleyError(e, getActivity());
                mDialog.dismiss();
            }
        };
        mDialog.show();
        VolleyActivity.getVolleyActivity().getJsonObjectRequest("/v1/person/{id}/circle/{cid}/block",
                2, volleyResultAction, putMap, null);
    }

    /*
     * 蕃茄圈解除屏蔽
     */

    private void blockedrelieveCircle(final String circleId) {
        // Mirrors blockedCircle with the unblock path: on code 200 the row and the list item are
        // set to "False" with an empty blocker.
        Map<String, String> putMap = new HashMap<String, String>();
        putMap.put("id", BaseApplication.getUserId_2());
        putMap.put("cid", circleId);

        VolleyResultAction volleyResultAction = new VolleyResultAction() {
            @Override
            public void requestSuccess(Object response) {
                BaseResponse br = mGson.fromJson(response.toString(), BaseResponse.class);
                if (br != null && br.code == 200) {
                    DialogToolbox.showPromptMin(mActivity, br.message);
                    Circle circle = (Circle) mCircleOperations.loadBean(circleId);
                    circle.setBlocked("False");
                    circle.setBlockedBy("");
                    circle.update();

                    for (Circle c : mList) {
                        if (c.getCircle_id().equals(circleId)) {
                            c.setBlocked("False");
                            c.setBlockedBy("");
                            break;
                        }
                    }
                    mAdapter.notifyDataSetChanged();

                } else {
                    VolleyActivity.responeMessageError(br, getActivity());
                }
                mDialog.dismiss();
            }

            @Override
            public void requestError(VolleyError e) {
                VolleyActivity.requestVolleyError(e, getActivity());
                mDialog.dismiss();
            }
        };
        mDialog.show();
        VolleyActivity.getVolleyActivity().getJsonObjectRequest(
                "/v1/person/{id}/circle/{cid}/unblock", 2,
                volleyResultAction, putMap, null);
    }

    /*
     * 
     * 删除评论
     */
    private void delCommonAction(Object obj) {
        // Shows a prompt and sends nothing when no item was stored, or when the circle id or
        // comment id is missing.
        if (obj == null) {
            DialogToolbox.showPromptMin(mActivity, "数据空");
        } else {
            // DelCommonInfo carries the circle id and the comment object itself; both ids go into
            // the path placeholders.
            final CricleListAdapter.DelCommonInfo cricleCommon = (CricleListAdapter.DelCommonInfo) obj;
            if (cricleCommon == null || cricleCommon.getCricleId() == null
                    || cricleCommon.getCricleInfo().getComment_id() == null) {
                DialogToolbox.showPromptMin(mActivity, "数据非法");
            } else {
                Map<String, String> putMap = new HashMap<String, String>();
                putMap.put("id", BaseApplication.getUserId_2());
                putMap.put("circleId", cricleCommon.getCricleId());
                putMap.put("commentId", cricleCommon.getCricleInfo().getComment_id());

                VolleyResultAction volleyResultAction = new VolleyResultAction() {
                    @Override
                    public void requestSuccess(Object response) {
                        BaseResponse br = mGson.fromJson(response.toString(), BaseResponse.class);
                        if (br != null && br.code == 200) {
                            DialogToolbox.showPromptMin(mActivity, br.message);
                            int l = mList.size();
                            for (int i = 0; i < l; i++) {
                                boolean isnext = false;
                                Circle cricle = mList.get(i);
                                // The circle is matched by id, but the comment is matched by
                                // reference, so only the exact object the adapter passed is
                                // removed. isnext ends the outer loop after the matching circle,
                                // whether or not a comment was removed.
                                if (cricle.getCircle_id().equals(cricleCommon.getCricleId())) {
                                    isnext = true;
                                    int jl = cricle.getCircleCommentList().size();
                                    for (int j = 0; j < jl; j++) {
                                        CircleComment common = cricle.getCircleCommentList().get(j);
                                        if (common == cricleCommon.getCricleInfo()) {
                                            common.delete();
                                            // The break right after removal keeps the loop from
                                            // using the stale count jl and the shifted indices.
                                            cricle.getCircleCommentList().remove(common);
                                            break;
                                        }
                                    }
                                }
                                if (isnext) {
                                    break;
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            VolleyActivity.responeMessageError(br, getActivity());
                        }
                        mDialog.dismiss();
                    }

                    @Override
                    public void requestError(VolleyError e) {
                        VolleyActivity.requestVolleyError(e, getActivity());
                        mDialog.dismiss();
                    }
                };
                mDialog.show();
                VolleyActivity.getVolleyActivity().getJsonObjectRequest(
                        "/v1/person/{id}/circle/{circleId}/comment/{commentId}",
                        3, volleyResultAction, putMap, null);
            }
        }
    }

    /*
     * 删除动态
     */
    private void cricleDelInfo(final String id) {
        // Sends the delete request for the post; on code 200 the post is removed from the database
        // and from mList.
        Map<String, String> putMap = new HashMap<String, String>();
        putMap.put("id", BaseApplication.getUserId_2());
        putMap.put("circleId", id);

        VolleyResultAction volleyResultAction = new VolleyResultAction() {
            @Override
            public void requestSuccess(Object response) {
                BaseResponse br = mGson.fromJson(response.toString(), BaseResponse.class);
                if (br != null && br.code == 200) {
                    DialogToolbox.showPromptMin(mActivity, br.message);

                    int l = mList.size();
                    for (int i = 0; i < l; i++) {
                        Circle cricle = mList.get(i);
                        if (cricle.getCircle_id().equals(id)) {
                            // Deleted from the database first, then from the list; the break stops
                            // the loop before the stale count l and the shifted indices are used.
                            cricle.delete();
                            mList.remove(cricle);
                            break;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    VolleyActivity.responeMessageError(br, getActivity());
                }
                mDialog.dismiss();
            }

            @Override
            public void requestError(VolleyError e) {
                VolleyActivity.requestVolleyError(e, getActivity());
                mDialog.dismiss();
            }
        };
        mDialog.show();
        VolleyActivity.getVolleyActivity().getJsonObjectRequest("/v1/person/{id}/circle/{circleId}",
                3, volleyResultAction, putMap, null);
    }

    /*
     * 返回事件
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 选择图片事件结果处理
        if (requestCode == 4368 && resultCode == Activity.RESULT_OK) {
            // Only results that carry mediaData_res are handled; the picked list replaces
            // mMediaInfoList.
            if (data != null && data.hasExtra("mediaData_res")) {
                mMediaInfoList = (ArrayList<MediaInfo>) data
                        .getSerializableExtra("mediaData_res");
                if (mMediaInfoList != null) {
                    // The purpose recorded in onViewClick decides the branch: 1 starts a new post
                    // with the picked media, 2 sends the first image to cropping.
                    if (imageSelectionAction == 1) {
                        ActivitySnsTree3.gotoSendNewInfoFragment(getActivity(), mMediaInfoList);
                    } else if (imageSelectionAction == 2) {

                        /*
                         * 修改封面
                         */
                        if (mMediaInfoList.isEmpty() || mMediaInfoList.get(0).filePath == null) {
                            // An empty pick or a first image with no file path is logged and ends
                            // the whole method, so the later result checks are skipped.
                            Log.e("TT", "蕃茄圈  - 首页 - 修改封面URL错误");
                            return;
                        } else {
                            Intent intent = new Intent(mActivity, ClipImageActivity.class);
                            intent.putExtra("ActionImageUrl",
                                    mMediaInfoList.get(0).filePath);
                            intent.putExtra("ActionImageIsRect", true);
                            // The crop result comes back with request code 414 and is handled in
                            // the next block.
                            mFragment.startActivityForResult(intent, 414);
                        }

                    }
                }
            }
        }
        // The cropped path replaces element 0 of the list kept from the cover pick, and the header
        // redraws its cover from that list.
        if (requestCode == 414 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("ActionImageUrl")) {
                // 更新 - 顶部首页背景
                String newImage = data.getStringExtra("ActionImageUrl");
                // A blank path is logged and the cover is left as it was.
                if (!newImage.trim().equals("")) {
                    mMediaInfoList.get(0).filePath = newImage;
                    mViewTopUserInfo.UpdateCover(mMediaInfoList);

                } else {
                    Log.e("TT", "蕃茄圈  - 首页 - 修改封面 - 图片裁剪返回错误");
                }
            }
        }

        // The returned circle is saved to the database, and the matching post's comment and point
        // lists are cleared and refilled in place, so the objects the adapter already holds show
        // the new data.
        if (resultCode == Activity.RESULT_OK && requestCode == CricleSendComment.REQUEST_CODE_CREATE) {
            if (data != null && data.hasExtra(CricleSendComment.RESULT_KEY)) {
                CircleInfoResponse circleInfoResponse = (CircleInfoResponse) data
                        .getSerializableExtra(CricleSendComment.RESULT_KEY);
                Circle cricleInfo = mCircleOperations.saveCircleInfoResponse(circleInfoResponse);
                if (cricleInfo != null && cricleInfo.getCircleCommentList() != null) {
                    for (Circle cricle : mList) {
                        if (cricle.getCircle_id().equals(cricleInfo.getCircle_id())) {
                            cricle.getCircleCommentList().clear();
                            cricle.getCircleCommentList().addAll(cricleInfo.getCircleCommentList());
                            cricle.getCirclePointList().clear();
                            cricle.getCirclePointList().addAll(cricleInfo.getCirclePointList());
                            Log.i("TT", "找到了一个对象现实");
                            break;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * The badge shows the local unread count. With 0 the plain icon is shown; 1 to 9 use 10sp
     * text, 10 to 99 use 9sp, and anything above 99 shows "99+" at 7sp (150 gives "99+").
     */
    private void updateTopNewMessagetNumber() {
        int count = mCircleNewMessageOperations.getUnReadCount();
        if (count == 0) {
            mLeftImageViewIcon.setVisibility(View.VISIBLE);
            mLeftNumberView.setVisibility(View.GONE);
        } else {
            mLeftImageViewIcon.setVisibility(View.GONE);
            mLeftNumberView.setVisibility(View.VISIBLE);
            StringBuffer countStr = new StringBuffer();
            if (count < 10) {
                countStr.append(count);
                mTVNewMessageNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else if (count >= 10 && count <= 99) {
                countStr.append(count);
                mTVNewMessageNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            } else if (count > 99) {
                countStr.append("99+");
                mTVNewMessageNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
            }
            mTVNewMessageNumber.setText(countStr.toString());
        }
        // The left container is made visible in every case, whichever of icon or badge is shown.
        mLLNewMessage.setVisibility(View.VISIBLE);
    }

    /*
     * 蕃茄圈广播
     */
    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each action is checked on its own, so one broadcast runs only its matching branch.
            String action = intent.getAction();
            // 刷新场景
            if (action.equals("action.refreshCricle")) {
                loadDate("prev");
            }
            // 更新个人封面
            if (action.equals("action.refreshCircleCover")) {
                mViewTopUserInfo.setUser(BaseApplication.getLoginUser());// 填入数据
            }
            // 刷新场景 - 只更新本地数据库
            if (action.equals("action.refreshCircleListByLocal")) {
                loadLocalDate();
            }
            // 我的消息
            if (action.equals("action.refreshCircleMyMessageNumber")) {
                updateTopNewMessagetNumber();
            }
            // 用户登入信息更新
            if (intent.getAction().equals("action.refreshLoginUserInfo")) {
                mViewTopUserInfo.setUser(BaseApplication.getLoginUser());// 填入数据
            }
        }
    };

    /*
     * 注销广播
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in findAndBindViews so the activity no longer holds the
        // receiver after the fragment is gone.
        getActivity().unregisterReceiver(mRefreshBroadcastReceiver);
    }

}
