/*
 * Drives the main circle feed: a pull-to-refresh list of Circle posts under a network-tips header
 * and a user header. findAndBindViews wires the views, then shows posts cached in the database
 * before fetching the newest page from CircleRepository, and pulling up appends older posts after
 * the last shown id. The adapter reports user actions through the CallbackAction fields. Delete,
 * comment-delete, block and unblock store their payload in a confirm listener's mDate and show a
 * dialog, whose confirm sends a Volley request and, on code 200, updates the database and mList.
 * Broadcasts refresh the list, header and network tips; picker, crop and comment results return
 * through onActivityResult.
 */
package com.solsaro.ui.circle;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import bolts.Continuation;
import bolts.Task;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tendcloud.tenddata.TCAgent;
import com.solsaro.dao.bean.CircleSend;
import com.solsaro.dao.beans.BaseResponse;
import com.solsaro.dao.beans.CircleInfoResponse;
import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.dao.daoHelpers.CircleDaoHelper;
import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.parent.Circle;
import com.solsaro.dao.parent.CircleComment;
import com.solsaro.publics.R;
import com.solsaro.repositories.CircleRepository;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.ClipImageActivity;
import com.solsaro.ui.NewBroadcastReceiver;
import com.solsaro.ui.common.BaseFragmentWithTitleBar;
import com.solsaro.ui.gallery.MediaInfo;
import com.solsaro.ui.gallery.MediaShowActivity;
import com.solsaro.ui.sns.ActivitySnsTree2;
import com.solsaro.ui.sns.ActivitySnsTree3;
import com.solsaro.ui.sns.CircleListAdapter;
import com.solsaro.ui.views.Dialog;
import com.solsaro.ui.views.DialogConfirmDate;
import com.solsaro.ui.views.ViewTopUserInfo;
import com.solsaro.util.CallbackAction;
import com.solsaro.util.DialogToolbox;
import com.solsaro.util.VolleyActivity;
import com.solsaro.util.VolleyResultAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class CirclesListFragment extends BaseFragmentWithTitleBar
{
    /**
     * Assigned in findAndBindViews; the callbacks and request handlers use it, so they cannot work
     * before that method has run.
     */
    private  Activity               mActivity;
    private Fragment mFragment;
    /**
     * One loading dialog shared by every request; each request shows it before sending and both
     * the success and error paths dismiss it.
     */
    private Dialog                  mDialog;
    private CircleListAdapter       mAdapter;
    private PullToRefreshListView   mListView;
    private List<Circle>            mList;
    /**
     * Parses each response body into BaseResponse to read code and message.
     */
    private Gson                    mGson=new Gson();
    private RelativeLayout          mRLContent;
    private ViewTopUserInfo         mViewTopUserInfo;//头部的用户接口  view_top_user_info
    @Inject
    CircleDaoHelper                 mCircleDaoHelper;
    @Inject
    FriendDaoHelper                 mFriendDaoHelper;
    @Inject
    CircleRepository                mCircleRepository;
    private DialogConfirmDate       mDialogDelCrocle;
    private DialogConfirmDate       mDialogDelCommon;
    private DialogConfirmDate.MyDialogConfirmClickListener mDialogDelCircleClickListener;//删除圈子消息
    private DialogConfirmDate.MyDialogConfirmClickListener mDialogDelCommonClickListener;// 删除圈子评论
    private DialogConfirmDate mDialogBlockedAction;//屏蔽确认框
    private DialogConfirmDate.MyDialogConfirmClickListener mDialogBlockedActionClickListener;//屏蔽园所班级权限的监听
    private DialogConfirmDate mDialogBlockedRelieveAction;
    private DialogConfirmDate.MyDialogConfirmClickListener mDialogBlockedRelieveActionClickListener; //解除屏蔽园所班级权限的监听
    /**
     * Page size for the feed: a fetched page of exactly 10 posts is taken to mean more may follow
     * and enables pull-up; fewer means the end was reached.
     */
    private int                     pageSize=10;  //  每次拉取的条数
    /**
     * Set in onViewClick just before the picker is launched, and read in onActivityResult to
     * decide whether the picked media start a new post or replace the cover.
     */
    private int                     imageSelectionAction=0;//点击媒体添加点击事件1 圈子列表的点击  2 顶部封面添加的点击   0默认
    /**
     * Kept between the picker result and the crop result, because the crop branch writes the
     * cropped path into its first item.
     */
    private ArrayList<MediaInfo>    mMediaInfoList;
    /**
     * Equals the two header views added to the list in findAndBindViews, the network tips and the
     * user info.
     */
    public int                      mListViewTopVewNumber=2; //列表的头部顶部元素个数

    // 点击顶部用户信息  跳转到登录用户的圈子列表
    private CallbackAction mUserClick=new CallbackAction() {
        @Override public void success(Object obj) {
            // Opens the post list of the logged-in user, not of the user shown in a row.
            ActivitySnsTree2.gotoCircleUserList(mActivity,BaseApplication.getLoginUser().getUser_id());
      }
        @Override public void error(int errcode,Object errObj) {}
    };

    // 点击用户图像  或者名字  跳转到该用户的圈子列表
    private CallbackAction mUserAction=new CallbackAction() {
        @Override public void success(Object obj) {
            // The adapter passes the tapped user's id; toString() turns it into the id string.
            ActivitySnsTree2.gotoCircleUserList(mActivity,obj.toString());
        }
        @Override public void error(int errcode,Object errObj) {}
    };

    //删除圈子中的信息
    private CallbackAction mDelAction=new CallbackAction() {
        @Override public void success(Object obj) {
            // The payload is kept in the listener's mDate, so the confirm handler knows which post
            // to delete after the dialog closes.
            mDialogDelCircleClickListener.mDate= obj;
            mDialogDelCrocle.show();
        }
        @Override public void error(int errcode,Object errObj) {}
    };

    //点赞的操作
    private CallbackAction mAddPointAction=new CallbackAction() {
        @Override public void success(Object obj) {
            // obj's toString() is sent as the circle id; the screen is started from the root
            // fragment, and a result carrying RESULT_KEY is merged into the list by
            // onActivityResult.
            if(obj!=null){
                Intent  intent=new Intent(mActivity,CirclePointsGivingActivity.class);
                intent.putExtra(CircleCommentReplyActivity.REQUEST_KEY,obj.toString());
                getRootFragment().startActivityForResult(intent, CircleCommentReplyActivity.REQUEST_CODE_CREATE);//跳转到点赞页面
            }
        }
        @Override public void error(int errcode,Object errObj) {}
    };

    /**
     * 跳转到回复评论页面
     */
    private CallbackAction mAddCommentAction=new CallbackAction() {
        @Override public void success(Object obj) {
            if(obj!=null){
                // Only a CircleSend payload opens the reply screen; any other type is ignored.
                if(obj instanceof CircleSend){
                    CircleSend  circleSend=(CircleSend)obj;
                    Intent  intent=new Intent(mActivity,CircleCommentReplyActivity.class);
                    // The reply screen gets both the circle and the user being replied to, so a
                    // reply can address a specific commenter.
                    intent.putExtra(CircleCommentReplyActivity.REQUEST_KEY, circleSend.circleId);//传送圈子的ID
                    intent.putExtra(CircleCommentReplyActivity.COMMENT_TO_USER_ID,circleSend.toUserId); //传送@用户的userID
                    getRootFragment().startActivityForResult(intent, CircleCommentReplyActivity.REQUEST_CODE_CREATE);//跳转到创建评论的页面
                }
            }
        }
        @Override public void error(int errcode,Object errObj) {}
    };

    //删除评论
    private CallbackAction mDelCommentAction=new CallbackAction() {
        @Override public void success(Object obj) {
            if (obj!=null){
                // Same pattern as post deletion: the payload waits in the listener until the user
                // confirms.
                mDialogDelCommonClickListener.mDate=obj;
                mDialogDelCommon.show();
            }
        }
        @Override public void error(int errcode,Object errObj) {}
    };


    /**
     * Deletes one comment on the server and, when the server accepts, removes it from the database
     * and from the matching post in mList.
     */
    private void delCommonAction(Object obj){
        if(obj==null){//删除评论
            DialogToolbox.showPromptMin(mActivity,"数据空");
            return;
        }
        final CircleListAdapter.DelCommonInfo cricleCommon=(CircleListAdapter.DelCommonInfo)obj;
        // A payload without a circle id or comment id is rejected here, before the loading dialog
        // is shown or any request is sent.
        if(cricleCommon==null||cricleCommon.getCricleId()==null||cricleCommon.getCricleInfo().getComment_id()==null){
            DialogToolbox.showPromptMin(mActivity,"数据非法");
            return;
        }
        // The keys match the {id}, {circleId} and {commentId} placeholders in the request path.
        Map<String,String> putMap=new HashMap<>();
        putMap.put("id", BaseApplication.getLoginUser().getUser_id());//用户Id
        putMap.put("circleId",cricleCommon.getCricleId());//圈子Id
        putMap.put("commentId",cricleCommon.getCricleInfo().getComment_id());//评论Id
        VolleyResultAction volleyResultAction=new VolleyResultAction() {
            @Override public void requestSuccess(Object response) {
                final BaseResponse br=mGson.fromJson(response.toString(),BaseResponse.class);
                // Local state changes only on code 200. Any other outcome shows the error prompt, as
                // the block requests do, and closes the loading dialog.
                if(br!=null&&br.code==200){
                    DialogToolbox.showPromptMin(mActivity,br.message);
                    // Outer loop finds the post by id; the inner loop then finds the comment, and
                    // both loops stop after the first match.
                    int l=mList.size();
                    for (int i=0;i<l;i++) {
                        boolean isnext=false;
                        Circle cricle=mList.get(i);
                        if(cricle.getCircle_id().equals(cricleCommon.getCricleId())){
                            isnext=true;
                            int jl=cricle.getCircleCommentList().size();
                            for (int j=0;j<jl;j++) {
                                CircleComment common=cricle.getCircleCommentList().get(j);
                                // Matched by reference, so only the exact CircleComment instance
                                // the adapter put into the payload is removed.
                                if(common==cricleCommon.getCricleInfo()){
                                    common.delete();//数据库删除评论
                                    // Removing inside the loop is followed at once by break, so
                                    // the stale index j is never used again.
                                    cricle.getCircleCommentList().remove(common);
                                    break;
                                }
                            }
                        }
                        if(isnext){
                            break;
                        }
                    }
                    // Local edits notify the adapter with 0; a full reload in loadLatestMessages
                    // uses 1.
                    mAdapter.notifyDataSetChanged(0);
                } else {
                    VolleyActivity.responeMessageError(br, mActivity);
                }
                mDialog.dismiss();
            }
            @Override
            public void requestError(VolleyError e) {
                VolleyActivity.requestVolleyError(e, mActivity);
                mDialog.dismiss();
            }
        };
        // The dialog is shown before sending and closed in either callback.
        mDialog.show();
        VolleyActivity.getVolleyActivity().getJsonObjectRequest("/v1/person/{id}/circle/{circleId}/comment/{commentId}", Request.Method.DELETE, volleyResultAction, putMap, null);
    }

    //删除圈子的消息
    private void cricleDelInfo(final String id){
        // Keys fill the {id} and {circleId} placeholders of the delete path.
        Map<String,String> putMap=new HashMap<>();
        putMap.put("id", BaseApplication.getLoginUser().getUser_id());//用户Id
        putMap.put("circleId",id);
        VolleyResultAction volleyResultAction=new VolleyResultAction() {
            @Override public void requestSuccess(Object response) {
                final BaseResponse br=mGson.fromJson(response.toString(),BaseResponse.class);
                if(br!=null&&br.code==200){
                    DialogToolbox.showPromptMin(mActivity,br.message);
                    int l=mList.size();
                    for (int i=0;i<l;i++) {
                        Circle cricle=mList.get(i);
                        if(cricle.getCircle_id().equals(id)){
                            // The post is deleted from the database and from mList; break follows
                            // at once, so the loop limit l taken before the removal is never
                            // overrun.
                            cricle.delete(); //删除圈子消息
                            mList.remove(cricle);
                            break;
                        }
                    }
                    // Notified only on code 200; on any other code the list stays unchanged and
                    // the server message is shown.
                    mAdapter.notifyDataSetChanged(0);
                } else {
                    VolleyActivity.responeMessageError(br, mActivity);
                }
                mDialog.dismiss();
            }
            @Override
            public void requestError(VolleyError e) {
                VolleyActivity.requestVolleyError(e, mActivity);
                mDialog.dismiss();
            }
        };
        mDialog.show();
        VolleyActivity.getVolleyActivity().getJsonObjectRequest("/v1/person/{id}/circle/{circleId}", Request.Method.DELETE, volleyResultAction, putMap, null);
    }

    //屏蔽操作
    private CallbackAction mBlockedAction=new CallbackAction() {
        @Override public void success(Object obj) {
            if (obj!=null){
                // The circle id to block waits in mDate until the confirm dialog is accepted.
                mDialogBlockedActionClickListener.mDate=obj;
                mDialogBlockedAction.show();
            }
        }
        @Override public void error(int errcode,Object errObj) {}
    };

    //解除屏蔽操作
    private CallbackAction mBlockedRelieveAction=new CallbackAction() {
        @Override public void success(Object obj) {
            if (obj!=null){
                // Same flow as blocking, feeding the unblock confirm dialog.
                mDialogBlockedRelieveActionClickListener.mDate=obj;
                mDialogBlockedRelieveAction.show();
            }
        }
        @Override public void error(int errcode,Object errObj) {}
    };

    /**
     * 刷新界面的广播
     */
    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each action is checked on its own, so one receiver serves all five registered
            // broadcasts.
            String action = intent.getAction();
            if (action.equals("action.refreshCricle")) {
                // Another screen asked for a fresh server fetch of the newest page.
                loadLatestMessages();
            }
            if (action.equals("action.refreshCircleCover")) {
                mViewTopUserInfo.setUser(BaseApplication.getLoginUser());
            }
            if (action.equals("action.refreshCircleListByLocal")) {
                // Reloads from the database only, for posts that were saved locally elsewhere.
                loadDateByLocal();
            }
            if (action.equals("action.refreshLoginUserInfo")) {
                mViewTopUserInfo.setUser(BaseApplication.getLoginUser());
            }
            if(action.equals("action.refreshNetWorkStatus")){
                // Updates the tips header from the network state carried in the intent.
                NewBroadcastReceiver.newWorkStatusUpdateAction(newWorkTipsView,intent); //更新网络状态提示
            }
        }
    };

    /**
     * Header view for network-status tips; it is added above the user header and updated by the
     * receiver.
     */
    private View newWorkTipsView;
    @Override
    public int initContentView() {
        return R.layout.z_tab_fragment_circle;
    }

    @Override
    public void findAndBindViews(View contentView) {
        ((TeacherComponent) BaseApplication.getInstance().getNetComponent()).inject(this);
        // The base title bar is hidden; this layout supplies its own header inside the list.
        setTitleBarVisible(false);
        mActivity               = getActivity();
        mFragment=this;
        // Created once here and reused by all requests and loads.
        mDialog=DialogToolbox.loadingDialog(mActivity,R.string.x_request);
        mListView=(PullToRefreshListView)contentView.findViewById(R.id.sns_listview);
        mRLContent=(RelativeLayout)contentView.findViewById(R.id.sns_list_rl);

        mViewTopUserInfo=new ViewTopUserInfo(mActivity);
        mViewTopUserInfo.setUser(BaseApplication.getLoginUser());
        mViewTopUserInfo.setUserClick(mUserClick);
        mViewTopUserInfo.getLink().setVisibility(View.GONE);
        // Cover image clicks return to this fragment; onViewClick matches the
        // view_top_user_info_bg id.
        mViewTopUserInfo.mImageViewBg.setOnClickListener(this);

        LayoutInflater tips=LayoutInflater.from(mActivity);
        newWorkTipsView = tips.inflate(R.layout.view_network_tips, null);
        ListView lv = mListView.getRefreshableView();
        // Added with isSelectable false, so taps on either header are not list item clicks; the
        // tips view sits above the user header.
        lv.addHeaderView(newWorkTipsView, null, false);
        lv.addHeaderView(mViewTopUserInfo, null, false);

        //初始化广播事件
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.refreshCricle");
        // The same receiver is registered once per action; the single unregisterReceiver call in
        // onDestroy pairs with these registrations.
        getActivity().registerReceiver(mRefreshBroadcastReceiver, intentFilter);

        IntentFilter  intentFilterCover= new IntentFilter();
        intentFilterCover.addAction("action.refreshCircleCover");
        getActivity().registerReceiver(mRefreshBroadcastReceiver, intentFilterCover);//更新顶部封面

        IntentFilter  intentCircleUpdate= new IntentFilter();
        intentCircleUpdate.addAction("action.refreshCircleListByLocal");
        getActivity().registerReceiver(mRefreshBroadcastReceiver, intentCircleUpdate);//通过本地更新列表

        IntentFilter  intentLogUserUpdateInfo= new IntentFilter();
        intentLogUserUpdateInfo.addAction("action.refreshLoginUserInfo");
        getActivity().registerReceiver(mRefreshBroadcastReceiver, intentLogUserUpdateInfo);//刷新登陆用户信息

        IntentFilter  intentNewWorkStatus= new IntentFilter();
        intentNewWorkStatus.addAction("action.refreshNetWorkStatus");
        getActivity().registerReceiver(mRefreshBroadcastReceiver, intentNewWorkStatus);//网络状态变化

        // Shared with the adapter by reference; every loader and action mutates this list and then
        // notifies the adapter.
        mList=new ArrayList<>();
        // The adapter receives every callback, so rows can trigger user navigation, deletion,
        // points, replies and blocking.
        mAdapter=new CircleListAdapter(mActivity,this,mList,mUserAction,mDelAction,mAddPointAction,mAddCommentAction,mDelCommentAction,mBlockedAction,mBlockedRelieveAction);
        mListView.setAdapter(mAdapter);
        // 设置下拉刷新
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down replaces the list with the newest page; pulling up appends the next
                // older page.
                loadLatestMessages();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMoreMessages();  //加载更多消息
            }
        });

        // mDate was filled by mDelAction before the dialog was shown.
        mDialogDelCircleClickListener=new DialogConfirmDate.MyDialogConfirmClickListener() {//Dialog 的删除 监听
            @Override public void onBtnConfirmClick() {
                TCAgent.onEvent(mActivity,"蕃茄圈","删除蕃茄圈");
                // The stored payload's toString() is used as the circle id for the delete request.
                cricleDelInfo(mDate.toString());
            }
        };
        mDialogDelCrocle=new DialogConfirmDate(mActivity,mDialogDelCircleClickListener);
        mDialogDelCrocle.setTipTxt(true,true,true,R.string.x_remind2,"确定删除这条消息？");

        mDialogDelCommonClickListener=new DialogConfirmDate.MyDialogConfirmClickListener() {// 删除评论的监听
            @Override public void onBtnConfirmClick() {
                TCAgent.onEvent(mActivity,"蕃茄圈","删除评论");
                // delCommonAction does its own null and field checks on mDate.
                delCommonAction(mDate);
            }
        };
        mDialogDelCommon=new DialogConfirmDate(mActivity,mDialogDelCommonClickListener);
        mDialogDelCommon.setTipTxt(true,true,true,R.string.x_remind2,"确定删除这条评论？");

        //屏蔽确认的监听
        mDialogBlockedActionClickListener=new DialogConfirmDate.MyDialogConfirmClickListener() {
            @Override public void onBtnConfirmClick() {
                TCAgent.onEvent(mActivity,"园所_班级","蕃茄圈_屏蔽");
                // Guards against a confirm without a stored payload.
                if(mDate!=null){
                    blockedCircle(mDate.toString());
                }

            }
        };
        mDialogBlockedAction=new DialogConfirmDate(mActivity,mDialogBlockedActionClickListener);
        mDialogBlockedAction.setTipTxt(true,true,true,R.string.x_remind2,"确定屏蔽这条蕃茄圈？");


        mDialogBlockedRelieveActionClickListener = new DialogConfirmDate.MyDialogConfirmClickListener() {
            @Override public void onBtnConfirmClick() {
                TCAgent.onEvent(mActivity,"园所_班级","蕃茄圈_解除屏蔽");
                if(mDate!=null){
                    blockedrelieveCircle(mDate.toString());
                }

            }
        };
        mDialogBlockedRelieveAction=new DialogConfirmDate(mActivity,mDialogBlockedRelieveActionClickListener);
        mDialogBlockedRelieveAction.setTipTxt(true,true,true,R.string.x_remind2,"确定解除屏蔽这条蕃茄圈？");


        // Checks connectivity once at startup so the tips header can reflect it.
        NewBroadcastReceiver.newWorkCheck(mActivity);//判断网络

        // Cached posts are shown first so the list fills at once; the loading dialog appears only
        // when the cache is empty and is dismissed when loadLatestMessages finishes.
        loadDateByLocal();//通过本地的数据初始化数据
        if(mList.isEmpty()){
            mDialog.show();
        }
        loadLatestMessages();//加载网络消息
    }



    /**
     * 通过本地的数据库更新数据 用于接收圈子后更新列表
     */
    public void loadDateByLocal(){
        // Replaces the list with all stored posts, newest first; the link in the header is shown
        // only when nothing is cached.
        mList.clear();
        List<Circle>  cl=mCircleDaoHelper.loadAllByCreateAtDesc();
        mList.addAll(cl);
        mAdapter.notifyDataSetChanged(0);
        if(cl.isEmpty() ){
            mViewTopUserInfo.getLink().setVisibility(View.VISIBLE);
        }else {
            mViewTopUserInfo.getLink().setVisibility(View.GONE);//默认隐藏连接服务器更新
        }
    }

    public void loadLatestMessages() {
        // Only pull-down is allowed while loading, so a pull-up cannot start a second load on a
        // list about to be replaced.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START); // 加载期间只允许下拉刷新
        mCircleRepository.getLatestMessages().continueWith(new Continuation<List<Circle>, Void>() {
            @Override
            public Void then(Task<List<Circle>> task) throws Exception {
                // On failure or cancel the current list stays as it is; the dialog is still
                // dismissed and the refresh indicator stopped below.
                if (task.isFaulted()||task.isCancelled()){

                }else{
                    List<Circle>  cl=task.getResult();
                    // A null result is skipped the same way, leaving the cached list in place.
                    if(cl!=null){
                        mList.clear();
                        mList.addAll(cl);
                        if (mList.isEmpty()) {
                            mViewTopUserInfo.getLink().setVisibility(View.VISIBLE);
                        }
                        else {
                            mViewTopUserInfo.getLink().setVisibility(View.GONE);//默认隐藏连接服务器更新
                        }
                        // Example: a page of 10 posts enables both directions; a page of 7 allows
                        // only pull-down because the end was reached.
                        if(cl.size()==pageSize){
                            mListView.setMode(PullToRefreshBase.Mode.BOTH); // 表示可以上拉刷新和下拉刷新
                        }else {
                            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START); // 已到末尾，只允许下拉刷新
                        }
                        mAdapter.notifyDataSetChanged(1);
                        ((ListView) mListView.getRefreshableView()).setSelection(0); //滚动到最前面
                    }
                }
                mDialog.dismiss();
                mListView.onRefreshComplete();
                return null;
            }
        });
    }

    public void loadMoreMessages() {
        // With no posts there is no last id to page from, so nothing is requested.
        if (mList==null||mList.size()<1) return;
        // The id of the last shown post is the cursor for the next older page.
        String circleId=mList.get(mList.size() - 1).getCircle_id();
        mCircleRepository.getMoreMessages(circleId).continueWith(new Continuation<List<Circle>, Void>() {
            @Override public Void then(Task<List<Circle>> task) throws Exception {
                if (task.isFaulted()||task.isCancelled()){

                }else{
                    List<Circle> cl= task.getResult();
                    mListView.onRefreshComplete();
                    if(cl!=null) {
                        // Older posts are appended after the existing ones, keeping the scroll
                        // position.
                        mList.addAll(cl);
                        // Same end-of-list rule as in loadLatestMessages: a full page of 10 keeps
                        // pull-up available.
                        if(cl.size()==pageSize){
                            mListView.setMode(PullToRefreshBase.Mode.BOTH); // 表示可以上拉刷新和下拉刷新
                        }else {
                            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START); // 已到末尾，只允许下拉刷新
                        }
                        mAdapter.notifyDataSetChanged(0);
                    }
                }
                mDialog.dismiss();
                mListView.onRefreshComplete();
                return null;
            }
        });
    }

    @Override
    public void onViewClick(View v){
        int id=v.getId();

        if(id==R.id.image_right){//添加蕃茄圈信息
            imageSelectionAction=1;
            // The action flag is set first so the result can be routed; the request is started
            // from the root fragment.
            MediaShowActivity.gotoPicForResult(getRootFragment(),1,8,null);
            return;
        }
        if(id==R.id.view_top_user_info_bg){//添加蕃茄圈封面
            imageSelectionAction=2;
            // The cover picker is opened in the same way, with the flag set to 2.
            MediaShowActivity.gotoPicForResult(getRootFragment(),2,1,null);
            return;
        }
    }

    /**
     * 获取根fragment
     */
    @Override
    protected Fragment getRootFragment() {
        // Walks up to the topmost parent fragment; this requires the fragment to be nested in at
        // least one parent, since getParentFragment is dereferenced directly.
        Fragment fragment=getParentFragment();
        while (fragment.getParentFragment() != null) {
            fragment = fragment.getParentFragment();
        }
        return fragment;
    }

    /**
     * 屏蔽圈子消息
     * @param circleId 圈子Id
     */
    private void blockedCircle(final String circleId){
        // Keys fill the {id} and {cid} placeholders of the block path.
        Map<String,String> putMap=new HashMap<>();
        putMap.put("id", BaseApplication.getLoginUser().getUser_id());//用户Id
        putMap.put("cid",circleId);
        VolleyResultAction volleyResultAction=new VolleyResultAction() {
            @Override public void requestSuccess(Object response) {
                final BaseResponse br=mGson.fromJson(response.toString(),BaseResponse.class);
                if(br!=null&&br.code==200){
                    DialogToolbox.showPromptMin(mActivity,br.message);
                    // Both the stored row and the matching list entry are updated, so the database
                    // copy and the shown copy agree.
                    Circle circle=(Circle)mCircleDaoHelper.loadBean(circleId);
                    // Blocked state is stored as the string "True" along with the id of the user
                    // who blocked it.
                    circle.setBlocked("True");
                    circle.setBlockedBy(BaseApplication.getLoginUser().getUser_id());
                    circle.update();
                    // Only the first post with this id is changed.
                    for (Circle c:mList) {
                        if(c.getCircle_id().equals(circleId)){
                            c.setBlocked("True");
                            c.setBlockedBy(BaseApplication.getLoginUser().getUser_id());
                            break;
                        }
                    }
                    mAdapter.notifyDataSetChanged(0);
                }else {
                    VolleyActivity.responeMessageError(br, getActivity());
                }
                mDialog.dismiss();
            }
            @Override
            public void requestError(VolleyError e) {
                VolleyActivity.requestVolleyError(e,getActivity());
                mDialog.dismiss();
            }
        };
        mDialog.show();
        VolleyActivity.getVolleyActivity().getJsonObjectRequest("/v1/person/{id}/circle/{cid}/block", Request.Method.PUT, volleyResultAction, putMap, null);
    }

    /**
     * 解除屏蔽圈子消息
     * @param circleId 圈子Id
     */
    private void blockedrelieveCircle(final String circleId){
        Map<String,String> putMap=new HashMap<>();
        putMap.put("id", BaseApplication.getLoginUser().getUser_id());//用户Id
        putMap.put("cid",circleId);
        VolleyResultAction volleyResultAction=new VolleyResultAction() {
            @Override public void requestSuccess(Object response) {
                final BaseResponse br=mGson.fromJson(response.toString(),BaseResponse.class);
                if(br!=null&&br.code==200){
                    DialogToolbox.showPromptMin(mActivity,br.message);
                    Circle circle=(Circle)mCircleDaoHelper.loadBean(circleId);
                    // Unblocking stores the string "False" and clears the blocker id to an empty
                    // string.
                    circle.setBlocked("False");
                    circle.setBlockedBy("");
                    circle.update();
                    for (Circle c:mList) {
                        if(c.getCircle_id().equals(circleId)){
                            c.setBlocked("False");
                            c.setBlockedBy("");
                            break;
                        }
                    }
                    mAdapter.notifyDataSetChanged(0);
                }else {
                    VolleyActivity.responeMessageError(br,getActivity());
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
        VolleyActivity.getVolleyActivity().getJsonObjectRequest("/v1/person/{id}/circle/{cid}/unblock", Request.Method.PUT, volleyResultAction, putMap, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picker result: the chosen media list arrives under mediaData_res.
        if (requestCode == 4368 && resultCode == Activity.RESULT_OK && data != null && data.hasExtra("mediaData_res")) {
            mMediaInfoList=(ArrayList<MediaInfo>)data.getSerializableExtra("mediaData_res");
            if(mMediaInfoList!=null){
                // Action 1 sends all chosen media to the new-post screen; action 2 uses only the
                // first item as the cover.
                if(imageSelectionAction==1){//发布新的蕃茄圈
                    ActivitySnsTree3.gotoSendNewInfoFragment(getActivity(), mMediaInfoList);//跳转到发送蕃茄圈的页面
                }else if(imageSelectionAction==2){//修改蕃茄圈封面
                    // An empty selection or an item without a file path is logged and dropped, so
                    // the crop screen is not opened.
                    if(mMediaInfoList.isEmpty()|| mMediaInfoList.get(0).filePath==null) {
                        Log.e("TT","蕃茄圈  - 首页 - 修改封面URL错误");
                        return;
                    }
                    Intent  intent=new Intent(mActivity,ClipImageActivity.class);
                    intent.putExtra("ActionImageUrl",mMediaInfoList.get(0).filePath);
                    intent.putExtra("ActionImageIsRect",true);
                    // Started with request code 414, which the crop branch below matches.
                    getRootFragment().startActivityForResult(intent,414);
                }
            }
        }
        // Crop result: requires mMediaInfoList from the picker step, because the cropped path
        // overwrites its first item before the cover is updated.
        if (requestCode ==414  && resultCode == Activity.RESULT_OK && data != null && data.hasExtra("ActionImageUrl")){
            String  newImage=data.getStringExtra("ActionImageUrl");
            // A blank path is logged and the cover stays unchanged.
            if(!newImage.trim().equals("")){
                mMediaInfoList.get(0).filePath=newImage;
                mViewTopUserInfo.UpdateCover(mMediaInfoList);
            }else{
                Log.e("TT","蕃茄圈  - 首页 - 修改封面 - 图片裁剪返回错误");
            }
        }
        // Reply or point result: the returned circle is saved to the database, and its comment and
        // point lists are copied into the matching post in mList.
        if (resultCode == Activity.RESULT_OK&&requestCode ==CircleCommentReplyActivity.REQUEST_CODE_CREATE  && data != null && data.hasExtra(CircleCommentReplyActivity.RESULT_KEY)) {//添加评论消息
            CircleInfoResponse s=(CircleInfoResponse) data.getSerializableExtra(CircleCommentReplyActivity.RESULT_KEY);
            Circle  cricleInfo=mCircleDaoHelper.saveCircleInfoResponseInTx(s,false);
            if(cricleInfo!=null){
                Circle  cricle;
                for (int i=0;i<mList.size();i++) {
                    boolean  isNext=false;
                    cricle=mList.get(i);
                    if(cricle.getCircle_id().equals(cricleInfo.getCircle_id())){//如果存在就更新
                        isNext=true;
                        // The reference check skips the copy when both sides are the same list;
                        // clearing a list and then adding itself back would leave it empty.
                        if(cricle.getCircleCommentList()!=cricleInfo.getCircleCommentList()){
                            cricle.getCircleCommentList().clear();
                            cricle.getCircleCommentList().addAll(cricleInfo.getCircleCommentList());
                        }
                        if(cricle.getCirclePointList()!=cricleInfo.getCirclePointList()){
                            cricle.getCirclePointList().clear();
                            cricle.getCirclePointList().addAll(cricleInfo.getCirclePointList());
                        }
                    }
                    if(isNext) break;
                }
                mAdapter.notifyDataSetChanged(0);
            }
        }
    }



    @Override
    public void onDestroy(){
        super.onDestroy();
        // Removes the receiver registered in findAndBindViews, so broadcasts no longer reach this
        // fragment after it is destroyed.
        getActivity().unregisterReceiver(mRefreshBroadcastReceiver);
    }
}
