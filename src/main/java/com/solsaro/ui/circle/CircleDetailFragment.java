/*
 * Shows one circle post with its text or shared link, pictures, points and comments, and lets the
 * user comment, give points and delete. initDates reads the circle id from the activity's intent;
 * loadLocalDate then shows the stored copy at once if there is one and always asks the server,
 * whose reply is stored and shown again through showDate. mCricleInfo is the state every handler
 * shares: click handlers return early while it is null, and updatePointAndCommentListView redraws
 * the points and comments from its lists. Both delete dialogs read their target from their
 * listener's mDate, which is set just before they are shown, and every change ends with a
 * broadcast so list screens reload from the local store.
 */
package com.solsaro.ui.circle;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.solsaro.dao.beans.BaseResponse;
import com.solsaro.dao.beans.CircleInfoResponse;
import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.dao.daoHelpers.CircleCommentDaoHelper;
import com.solsaro.dao.daoHelpers.CircleDaoHelper;
import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.parent.Circle;
import com.solsaro.dao.parent.CircleComment;
import com.solsaro.dao.parent.CirclePoint;
import com.solsaro.publics.R;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.common.BaseFragmentSimpleTitle;
import com.solsaro.ui.find.ActivityFindTree1;
import com.solsaro.ui.sns.ActivitySnsTree2;
import com.solsaro.ui.sns.CircleListAdapter;
import com.solsaro.ui.sns.CricleInfoCommentAdapter;
import com.solsaro.ui.views.DialogConfirmDate;
import com.solsaro.ui.views.DialogConfirmDate.MyDialogConfirmClickListener;
import com.solsaro.ui.views.ImageListView;
import com.solsaro.ui.views.NestListView;
import com.solsaro.ui.views.NestViewAction;
import com.solsaro.util.DateConvertTool;
import com.solsaro.util.DialogToolbox;
import com.solsaro.util.UilActivity;
import com.solsaro.util.VolleyActivity;
import com.solsaro.util.VolleyResultAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 消息动态详情
 */
public class CircleDetailFragment extends BaseFragmentSimpleTitle implements OnClickListener {
    /**
     * Read from the activity's intent in initDates; used for the request path and as the reply
     * target of a comment.
     */
    private String mCricleId;
    /**
     * Null until the stored copy or the server reply arrives; it is replaced by the stored Circle
     * after each successful load.
     */
    private Circle mCricleInfo;
    /**
     * Intent extra key under which the caller passes the circle id.
     */
    public static String CRICLE_INFO_ID = "cricelId";
    /**
     * All three helpers are filled by the TeacherComponent inject call at the top of
     * initViewsAndEvent, which must run before any of them is used.
     */
    @Inject
    FriendDaoHelper mFriendDaoHelper;
    @Inject
    CircleCommentDaoHelper mCircleCommentDaoHelper;
    @Inject
    CircleDaoHelper mCircleDaoHelper;

    /**
     * All views below are bound in initViewsAndEvent from R.layout.activity_cricle_info.
     */
    ScrollView sv_content;
    LinearLayout ll_content;
    ImageListView gv_images;
    RelativeLayout rl_web_share_rl;
    ImageView rl_web_share_image;
    TextView rl_web_share_text;
    ImageView iv_avatar;
    TextView tv_nickname;
    TextView tv_date;
    TextView tv_delaction;
    TextView tv_text;
    TextView tv_points_number;
    TextView tv_comments_number;
    LinearLayout tv_comments_ll;
    RelativeLayout tv_points_ll;
    TextView tv_points_title;
    TextView tv_points_action;
    View tv_points_title_line;

    NestListView lv_comments;
    /**
     * Created in initDates only when the circle id is present.
     */
    private CricleInfoCommentAdapter mCommentsAdapter;
    /**
     * The adapter's own backing list: updatePointAndCommentListView refills it in place, so the
     * adapter never needs a new list.
     */
    private List<CircleComment> mCommentsList;
    View view_line;
    /**
     * Two dialogs, one per kind of delete; each listener's mDate holds the item to delete.
     */
    private DialogConfirmDate mDialogDelCommon;
    private DialogConfirmDate mDialogDelCrocle;
    private MyDialogConfirmClickListener mDialogDelCommonClickListener;
    private MyDialogConfirmClickListener mDialogDelCrocleClickListener;

    @Override
    public int initContentView() {
        return R.layout.activity_cricle_info;
    }

    @Override
    public void initViewsAndEvent(View contentView) {
        ((TeacherComponent) BaseApplication.getInstance().getNetComponent()).inject(this);
        setTitleText(R.string.x_details);
        sv_content = (ScrollView) contentView.findViewById(R.id.cricle_info_sv_content);
        ll_content = (LinearLayout) contentView.findViewById(R.id.cricle_info_content);
        gv_images = (ImageListView) contentView.findViewById(R.id.cricle_info_gridview);
        rl_web_share_rl = (RelativeLayout) contentView.findViewById(R.id.cricle_info_content_link_rl);
        rl_web_share_image = (ImageView) contentView.findViewById(R.id.cricle_info_content_link_image);
        rl_web_share_text = (TextView) contentView.findViewById(R.id.cricle_info_content_link_text);
        iv_avatar = (ImageView) contentView.findViewById(R.id.cricle_info_avatar);
        tv_nickname = (TextView) contentView.findViewById(R.id.cricle_info_nickname);
        tv_date = (TextView) contentView.findViewById(R.id.cricle_info_date);
        tv_delaction = (TextView) contentView.findViewById(R.id.cricle_info_delaction);
        tv_text = (TextView) contentView.findViewById(R.id.cricle_textview_text);
        tv_points_number = (TextView) contentView.findViewById(R.id.cricle_textview_points_number);
        tv_comments_number = (TextView) contentView.findViewById(R.id.cricle_textview_comments_number);
        tv_comments_ll = (LinearLayout) contentView.findViewById(R.id.cricle_textview_comments_ll);
        tv_points_ll = (RelativeLayout) contentView.findViewById(R.id.cricle_textview_points_ll);
        tv_points_title = (TextView) contentView.findViewById(R.id.cricle_textview_points_title);
        tv_points_action = (TextView) contentView.findViewById(R.id.cricle_textview_points_action);
        tv_points_title_line = contentView.findViewById(R.id.cricle_textview_points_title_line);
        lv_comments = (NestListView) contentView.findViewById(R.id.cricle_info_nestlistview_comments);
        view_line = contentView.findViewById(R.id.cricle_info_line);
        // The comment area and its divider stay hidden until data has been drawn.
        tv_comments_ll.setVisibility(View.GONE);
        view_line.setVisibility(View.GONE);
        // Lets the names of everyone who gave points wrap over several lines.
        tv_points_title.setSingleLine(false);
        // On confirm, mDate holds the CircleListAdapter.DelCommonInfo set by the item click or
        // long click.
        mDialogDelCommonClickListener = new MyDialogConfirmClickListener() {
            @Override
            public void onBtnConfirmClick() {
                delCommonAction(mDate);
            }
        };
        mDialogDelCrocleClickListener = new MyDialogConfirmClickListener() {
            @Override
            public void onBtnConfirmClick() {
                // Here mDate holds the circle id set by the delete click, turned back into a
                // String.
                cricleDelInfo(mDate.toString());
            }
        };
        mDialogDelCommon = new DialogConfirmDate(mActivity, mDialogDelCommonClickListener);
        // The two dialogs differ only in the question asked and in the listener.
        mDialogDelCommon.setTipTxt(true, true, true, R.string.x_remind2, "确定删除这条评论？");
        mDialogDelCrocle = new DialogConfirmDate(mActivity, mDialogDelCrocleClickListener);
        mDialogDelCrocle.setTipTxt(true, true, true, R.string.x_remind2, "确定删除这条消息？");

        tv_points_number.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Points can only be sent to other users' circles; on the author's own circle a
                // prompt is shown instead. Nothing happens before the circle is loaded.
                if (mCricleInfo == null) return;
                if (!mCricleInfo.getUser_id().equals(BaseApplication.getLoginUser().getUser_id())) {
                    Intent intent = new Intent(mActivity, CirclePointsGivingActivity.class);
                    // Points and comments both come back under REQUEST_CODE_CREATE, so
                    // onActivityResult handles them the same way.
                    intent.putExtra(CircleCommentReplyActivity.REQUEST_KEY, mCricleInfo.getCircle_id());
                    mFragment.startActivityForResult(intent, CircleCommentReplyActivity.REQUEST_CODE_CREATE);
                } else {
                    DialogToolbox.showPromptMin(mActivity, R.string.x_sns_send_point_my);
                }
            }
        });

        // Opening the reply screen without COMMENT_TO_USER_ID comments on the circle itself rather
        // than on a person.
        tv_comments_number.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCricleInfo == null) return;
                Intent intent = new Intent(mActivity, CircleCommentReplyActivity.class);
                intent.putExtra(CircleCommentReplyActivity.REQUEST_KEY, mCricleInfo.getCircle_id());
                mFragment.startActivityForResult(intent, CircleCommentReplyActivity.REQUEST_CODE_CREATE);
            }
        });
        //删除消息
        tv_delaction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCricleInfo == null) return;
                // The circle id is stored in the listener before showing, so the confirm handler
                // knows what to delete.
                mDialogDelCrocleClickListener.mDate = mCricleInfo.getCircle_id();
                mDialogDelCrocle.show();
            }
        });

        lv_comments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on one's own comment offers to delete it; a tap on anyone else's opens a
                // reply addressed to that comment's author.
                if (!TextUtils.isEmpty(mCommentsAdapter.getItem(position).getUser_id()) && mCommentsAdapter.getItem(position).getUser_id().equals(BaseApplication.getLoginUser().getUser_id())) {
                    CircleListAdapter.DelCommonInfo delInfo = new CircleListAdapter.DelCommonInfo();
                    delInfo.setCricleId(mCricleInfo.getCircle_id());
                    delInfo.setCricleInfo(mCommentsAdapter.getItem(position));
                    mDialogDelCommonClickListener.mDate = delInfo;
                    mDialogDelCommon.show();
                } else {//给评论留言
                    Intent intent = new Intent(mActivity, CircleCommentReplyActivity.class);
                    // Uses the id from the intent, which is set even when the circle has not
                    // loaded yet.
                    intent.putExtra(CircleCommentReplyActivity.REQUEST_KEY, mCricleId);
                    CircleComment circle = mCommentsAdapter.getItem(position);
                    // Without an author id the reply goes to the circle itself.
                    if (circle != null && !TextUtils.isEmpty(circle.getUser_id()))
                        intent.putExtra(CircleCommentReplyActivity.COMMENT_TO_USER_ID, circle.getUser_id());
                    mFragment.startActivityForResult(intent, CircleCommentReplyActivity.REQUEST_CODE_CREATE);
                }
            }
        });
        /**
         * 长击评论删除评论
         */
        lv_comments.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Long press lets the circle's author delete any comment, and anyone else only
                // their own.
                CircleComment mCommons = mCommentsAdapter.getItem(position);
                boolean isDialog = false;
                if (!TextUtils.isEmpty(mCricleInfo.getUser_id()) && mCricleInfo.getUser_id().equals(BaseApplication.getLoginUser().getUser_id())) {//是自己则删除
                    isDialog = true;
                } else if (!TextUtils.isEmpty(mCommons.getUser_id()) && mCommons.getUser_id().equals(BaseApplication.getLoginUser().getUser_id())) {//自己留言
                    isDialog = true;
                } else {
                    isDialog = false;
                }
                if (isDialog) {
                    CircleListAdapter.DelCommonInfo delInfo = new CircleListAdapter.DelCommonInfo();
                    delInfo.setCricleId(mCricleInfo.getCircle_id());
                    delInfo.setCricleInfo(mCommentsAdapter.getItem(position));
                    mDialogDelCommonClickListener.mDate = delInfo;
                    mDialogDelCommon.show();
                }
                // True marks the long press as handled only when the dialog was shown.
                return isDialog;
            }
        });
    }

    @Override
    public void initDates() {
        // The id comes from the hosting activity's intent, not from fragment arguments.
        mCricleId = mActivity.getIntent().getStringExtra(CRICLE_INFO_ID);
        // Without an id the screen cannot load anything, so it prompts and closes; the list and
        // adapter are built only in the other branch.
        if (TextUtils.isEmpty(mCricleId)) {
            DialogToolbox.showPromptMin(mActivity, R.string.x_date_error);
            mActivity.finish();
        } else {
            mCommentsList = new ArrayList<>();
            mCommentsAdapter = new CricleInfoCommentAdapter(mActivity, mCommentsList);
            lv_comments.setAdapter(mCommentsAdapter);
        }
    }

    @Override
    public void loadDate() {
        loadLocalDate();
    }

    public void loadLocalDate() {
        // The stored copy, when present, is drawn at once; the progress dialog is shown only when
        // nothing is stored.
        mCricleInfo = mCircleDaoHelper.loadBean(mCricleId);
        if (null == mCricleInfo) {
            mDialog.show();
        } else {
            showDate();
        }
        // The server request always follows, so a stored copy is redrawn with fresh data when the
        // reply arrives.
        loadDate(mCricleId);
    }

    /**
     * 获取消息详情
     *
     * @param actionType
     */
    public void loadDate(String actionType) {
        final Map<String, String> parameterMap = new HashMap<String, String>();
        // These values fill the {id} and {cid} placeholders of the request path.
        parameterMap.put("id", BaseApplication.getLoginUser().getUser_id());
        parameterMap.put("cid", mCricleId);
        VolleyResultAction volleyResult = new VolleyResultAction() {
            @Override
            public void requestSuccess(Object response) {
                CircleInfoResponse cricleInfo = mGson.fromJson(response.toString(), CircleInfoResponse.class);
                // Code 200 means success; the reply is stored and the stored Circle, with its
                // point and comment lists, becomes mCricleInfo.
                if (cricleInfo != null && cricleInfo.code == 200) {
                    mCricleInfo = mCircleDaoHelper.saveCircleInfoResponseInTx(cricleInfo, false);
                    showDate();
                } else {
                    // Any other code shows the server's message and closes the screen.
                    responeMessageError(cricleInfo);
                    mActivity.finish();
                }
                // Dismissed in both branches because the dialog may have been shown by
                // loadLocalDate.
                mDialog.dismiss();
            }

            @Override
            public void requestError(VolleyError e) {
                requestVolleyError(e);
                mDialog.dismiss();
                // On error the screen stays open only when a stored copy is already on screen and
                // the status does not mark the data invalid.
                if (VolleyActivity.isInvalidDataStatus(e) || mCricleInfo == null) {
                    getActivity().finish();
                }
            }
        };
        VolleyActivity.getVolleyActivity().getJsonObjectRequest("/v1/person/{id}/circle/{cid}", Method.GET, volleyResult, parameterMap, null);
    }

    public void showDate() {
        if (mCricleInfo != null) {
            // Text is cleared and hidden first because showDate runs again after every load, and
            // content may be missing this time.
            tv_text.setText("");
            tv_text.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mCricleInfo.getContent()) && mCricleInfo.getContent() != null) {
                // The circle's content is stored as a JSON string and parsed into
                // CircleInfoResponse.Content on every draw.
                final CircleInfoResponse.Content content = mGson.fromJson(mCricleInfo.getContent(), CircleInfoResponse.Content.class);
                if (content != null) {
                    //分享网页
                    if (mCricleInfo.getType() != null && mCricleInfo.getType().equals("Share")) {
                        // A "Share" circle shows a link card instead of the picture grid.
                        rl_web_share_rl.setVisibility(View.VISIBLE);
                        gv_images.setVisibility(View.GONE);
                        if (content.getImages() != null && content.getImages().size() > 0) {
                            // The first image is the card's thumbnail; with no images an empty url
                            // is passed.
                            UilActivity.ShowImage(content.getImages().get(0).getUrl(), rl_web_share_image, UilActivity.getImageUrlOptions());
                        } else {
                            UilActivity.ShowImage("", rl_web_share_image, UilActivity.getImageUrlOptions());
                        }
                        // The label is the title, else the link, else empty: no title and link "L"
                        // shows "L".
                        rl_web_share_text.setText(TextUtils.isEmpty(content.getTitle()) ? (TextUtils.isEmpty(content.getLink()) ? "" : content.getLink()) : content.getTitle());
                        // Kept final so the click listener can open it; an empty link gives a
                        // prompt instead.
                        final String url = content.getLink();
                        rl_web_share_rl.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (TextUtils.isEmpty(url)) {
                                    DialogToolbox.showPromptMin(mActivity, R.string.x_web_url_error);
                                } else {
                                    ActivityFindTree1.gotoFindMaxView(mActivity, url);
                                }
                            }
                        });
                    } else {
                        rl_web_share_rl.setVisibility(View.GONE);
                        gv_images.setVisibility(View.VISIBLE);
                        // The grid is filled only when the content has an image list.
                        if (content.getImages() != null)
                            gv_images.setDate(mActivity, mFragment, ll_content, content.getImages());
                    }

                    if (mCricleInfo.getType() != null && mCricleInfo.getType().equals("Share")) {
                        // Share circles show their memo as text; other types show their text
                        // field.
                        tv_text.setText(content.getMemo() != null ? content.getMemo() : "");
                        if (TextUtils.isEmpty(content.getMemo())) {
                            tv_text.setVisibility(View.GONE);
                        } else {
                            tv_text.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tv_text.setText(content.getText() != null ? content.getText() : "");
                        if (TextUtils.isEmpty(content.getText())) {
                            tv_text.setVisibility(View.GONE);
                        } else {
                            tv_text.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }
            // Avatar, delete option and name are set only when the author is loaded with the
            // circle.
            if (mCricleInfo.getUser() != null) {
                UilActivity.ShowAvatar(mCricleInfo.getUser().getAvatar() != null ? mCricleInfo.getUser().getAvatar() : "", iv_avatar);
                if (!TextUtils.isEmpty(mCricleInfo.getUser_id()) && mCricleInfo.getUser_id().equals(BaseApplication.getLoginUser().getUser_id())) {
                    // Only the author sees the delete action.
                    tv_delaction.setVisibility(View.VISIBLE);
                } else {
                    tv_delaction.setVisibility(View.GONE);
                }
                // FriendDaoHelper picks the memo name or the nickname for the author.
                tv_nickname.setText(mFriendDaoHelper.getMemoNameOrNickName(mCricleInfo.getUser()));
            }
            // createdAt is server time converted by DateConvertTool with the pattern "M月d日 H:m:s";
            // a missing value shows nothing.
            tv_date.setText(mCricleInfo.getCreatedAt() != null ? DateConvertTool.convertServerTimeGMT(mCricleInfo.getCreatedAt(), "M月d日 H:m:s") : "");
            updatePointAndCommentListView();
        }
    }

    /**
     * 刷新点赞和评论列表
     */
    private void updatePointAndCommentListView() {
        //默认先都不显示
        tv_comments_ll.setVisibility(View.GONE);
        // Counters are reset to "0" so a circle that lost all its points or comments shows zero.
        tv_points_number.setText("0");
        if (mCricleInfo.getCirclePointList() != null && !mCricleInfo.getCirclePointList().isEmpty()) {//有赞
            tv_comments_ll.setVisibility(View.VISIBLE);
            tv_points_ll.setVisibility(View.VISIBLE);
            // One point entry can carry several points, so the count sums getNumber: entries of 2
            // and 3 show "5".
            Integer pointCount = 0;
            StringBuffer pointUsers = new StringBuffer();
            for (CirclePoint point : mCricleInfo.getCirclePointList()) {
                if (point.getUser() != null) {
                    pointUsers.append(mFriendDaoHelper.getMemoNameOrNickName(point.getUser()));
                    // Each name is followed by " , " (three characters), which is why three
                    // characters are cut off below: "A , B , " becomes "A , B".
                    pointUsers.append(" , ");
                }
                pointCount += point.getNumber();
            }
            // 去掉末尾的分隔符
            if (pointUsers.length() > 0)
                tv_points_title.setText(pointUsers.substring(0, pointUsers.length() - 3));
            tv_points_number.setText("" + pointCount);
            //判断是否显示点赞详情入口
            if (!TextUtils.isEmpty(mCricleInfo.getUser_id()) && mCricleInfo.getUser_id().equals(BaseApplication.getLoginUser().getUser_id())) {
                // Only the author gets the entry to the points details; the layout params pin it
                // to the top right of the points row.
                tv_points_action.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                tv_points_action.setLayoutParams(params);
                tv_points_action.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //打开点赞显示列表
                        ActivitySnsTree2.gotoCirclePointDetails(mActivity, mCricleInfo.getCircle_id());
                    }
                });
            } else {
                tv_points_action.setVisibility(View.GONE);
            }
        } else {
            // With no points the whole points row is hidden.
            tv_points_ll.setVisibility(View.GONE);
        }
        //显示评论列表
        tv_comments_number.setText("0");
        if (mCricleInfo.getCircleCommentList() != null && !mCricleInfo.getCircleCommentList().isEmpty()) {
            tv_comments_ll.setVisibility(View.VISIBLE);
            lv_comments.setVisibility(View.VISIBLE);
            // Refilled in place because the adapter holds mCommentsList itself, not mCricleInfo's
            // list.
            mCommentsList.clear();
            mCommentsList.addAll(mCricleInfo.getCircleCommentList());
            mCommentsAdapter.notifyDataSetChanged();
            // The comment count is the size of the stored comment list.
            tv_comments_number.setText((mCricleInfo.getCircleCommentList().size()) + "");
        } else {
            lv_comments.setVisibility(View.GONE);
        }
        // The divider between points and comments shows only when both sections are shown.
        if ((mCricleInfo.getCircleCommentList() != null && !mCricleInfo.getCircleCommentList().isEmpty()) &&
                (mCricleInfo.getCirclePointList() != null && !mCricleInfo.getCirclePointList().isEmpty())) {
            tv_points_title_line.setVisibility(View.VISIBLE);
        } else {
            tv_points_title_line.setVisibility(View.GONE);
        }
        // Scrolls back to the top after the redraw.
        NestViewAction.NestViewGoTop(sv_content);
    }

    @Override
    public void onViewClick(View v) {

    }

    /**
     * 在添加评论之后
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled reply screen or one with no data leaves the screen as it is.
        if (resultCode != Activity.RESULT_OK || data == null)
            return;
        switch (requestCode) {
            case CircleCommentReplyActivity.REQUEST_CODE_CREATE:
                // The reply screen returns the whole updated circle as a Serializable under
                // RESULT_KEY; it is stored before being shown.
                CircleInfoResponse circleInfoResponse = (CircleInfoResponse) data.getSerializableExtra(CircleCommentReplyActivity.RESULT_KEY);
                Circle cricleInfo = mCircleDaoHelper.saveCircleInfoResponseInTx(circleInfoResponse, false);
                if (cricleInfo != null && cricleInfo.getCircleCommentList() != null) {
                    // The lists are cleared and refilled in place so mCricleInfo keeps its own
                    // list objects, which the delete handler walks later.
                    mCricleInfo.getCircleCommentList().clear();
                    mCricleInfo.getCircleCommentList().addAll(cricleInfo.getCircleCommentList());
                    mCricleInfo.getCirclePointList().clear();
                    mCricleInfo.getCirclePointList().addAll(cricleInfo.getCirclePointList());
                    updatePointAndCommentListView();
                    // List screens reload this circle from the local store on this broadcast.
                    sendRefreshCricleBroadcase();
                } else {
                    DialogToolbox.showPromptMin(mActivity, "刷新失败");
                }
                break;
        }

    }

    /**
     * 删除评论
     *
     * @param obj
     */
    private void delCommonAction(Object obj) {
        if (obj == null) {
            DialogToolbox.showPromptMin(mActivity, "数据空");
        } else {
            final CircleListAdapter.DelCommonInfo cricleCommon = (CircleListAdapter.DelCommonInfo) obj;
            // Both the circle id and the comment id are needed to fill the delete path.
            if (cricleCommon != null && cricleCommon.getCricleId() != null && cricleCommon.getCricleInfo().getComment_id() != null) {
                final Map<String, String> putMap = new HashMap<String, String>();
                putMap.put("id", BaseApplication.getLoginUser().getUser_id());
                // These fill the {id}, {circleId} and {commentId} placeholders of the DELETE path.
                putMap.put("circleId", cricleCommon.getCricleId() + "");
                putMap.put("commentId", cricleCommon.getCricleInfo().getComment_id() + "");
                VolleyResultAction volleyResultAction = new VolleyResultAction() {
                    @Override
                    public void requestSuccess(Object response) {
                        BaseResponse br = mGson.fromJson(response.toString(), BaseResponse.class);
                        if (br != null && br.code == 200) {
                            DialogToolbox.showPromptMin(mActivity, br.message);
                            // The size is read once before the loop; the break after the removal
                            // keeps the index from running past the shortened list.
                            int jl = mCricleInfo.getCircleCommentList().size();
                            for (int j = 0; j < jl; j++) {
                                CircleComment common = mCricleInfo.getCircleCommentList().get(j);
                                // Compares by identity: the comment in DelCommonInfo came from the
                                // adapter, whose list was filled with addAll from this same list,
                                // so both hold the same objects.
                                if (common == cricleCommon.getCricleInfo()) {
                                    // Removed from the local store by comment id, then from the
                                    // in-memory list, before the counts and list are redrawn.
                                    mCircleCommentDaoHelper.deleteBean(common.getComment_id());
                                    Log.i("TT", "SS   删除");
                                    mCricleInfo.getCircleCommentList().remove(common);
                                    break;
                                }
                            }
                            updatePointAndCommentListView();
                            sendRefreshCricleBroadcase();
                        } else {
                            responeMessageError(br);
                        }
                        mDialog.dismiss();
                    }

                    @Override
                    public void requestError(VolleyError e) {
                        requestVolleyError(e);
                        mDialog.dismiss();
                    }
                };
                // The progress dialog is shown before the request and dismissed in both callbacks.
                mDialog.show();
                VolleyActivity.getVolleyActivity().getJsonObjectRequest("/v1/person/{id}/circle/{circleId}/comment/{commentId}", Method.DELETE, volleyResultAction, putMap, null);
            } else {
                DialogToolbox.showPromptMin(mActivity, "数据非法");
            }
        }
    }

    /**
     * 删除消息动态
     *
     * @param id
     */
    private void cricleDelInfo(final String id) {
        // id is the circle id taken from the dialog listener; it fills {circleId}.
        final Map<String, String> putMap = new HashMap<String, String>();
        putMap.put("id", BaseApplication.getLoginUser().getUser_id());
        putMap.put("circleId", id + "");
        VolleyResultAction volleyResultAction = new VolleyResultAction() {
            @Override
            public void requestSuccess(Object response) {
                BaseResponse br = mGson.fromJson(response.toString(), BaseResponse.class);
                if (br != null && br.code == 200) {
                    DialogToolbox.showPromptMin(mActivity, br.message);
                    // On success the circle and its comments are removed from the store, list
                    // screens are told to reload, and this screen closes since its circle is gone.
                    mCircleDaoHelper.delCircleAndCommentsInTx(id);
                    sendRefreshCricleBroadcase();
                    mActivity.finish();
                } else {
                    responeMessageError(br);
                }
                mDialog.dismiss();
            }

            @Override
            public void requestError(VolleyError e) {
                requestVolleyError(e);
                mDialog.dismiss();
                // On error the screen stays open unless the status marks the data invalid.
                if (VolleyActivity.isInvalidDataStatus(e)) {
                    getActivity().finish();
                }
            }
        };
        mDialog.show();
        VolleyActivity.getVolleyActivity().getJsonObjectRequest("/v1/person/{id}/circle/{circleId}", Method.DELETE, volleyResultAction, putMap, null);
    }

    /**
     * Sent app-wide with no extras; receivers reload the circle list from the local store.
     */
    private void sendRefreshCricleBroadcase() {
        Intent ation = new Intent();
        ation.setAction("action.refreshCircleListByLocal");
        BaseApplication.getInstance().sendBroadcast(ation);
    }

}
