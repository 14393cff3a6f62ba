/*
 * Binds a feed of circle posts into list rows, each with avatar, display name, date, optional text
 * and image grid, a like summary and a nested comment list. getView parses each post's JSON
 * content with Gson and resets every conditional view before setting it, so recycled rows carry
 * nothing over. It also wires click listeners that capture the post id at bind time. No user
 * action is handled here: opening a profile, deleting a post, liking, commenting, blocking,
 * unblocking and deleting a comment are each forwarded through a CallbackAction passed to the
 * constructor. Ownership checks compare ids with BaseApplication.getUserId_2() to decide which
 * controls appear.
 */
package com.solsaro.publics.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solsaro.ui.BaseApplication;
import com.solsaro.dao.operate.FriendOperations;
import com.solsaro.dao.parent.Circle;
import com.solsaro.dao.parent.CircleComment;
import com.solsaro.dao.parent.CirclePoint;
import com.solsaro.dao.beans.CircleInfoResponse;
import com.solsaro.publics.R;
import com.solsaro.util.CallbackAction;
import com.solsaro.util.DateConvertTool;
import com.solsaro.util.DialogToolbox;
import com.solsaro.util.UilActivity;
import com.solsaro.ui.views.ImageListView;
import com.solsaro.ui.views.NestListView;

import java.util.ArrayList;
import java.util.List;

public class CricleListAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so removeItem changes the caller's list, and the caller's own
     * edits show after notifyDataSetChanged.
     */
    private List<Circle> mAppList;                          // 数据集
    private LayoutInflater mInflater;                       // 视图容器
    private int mLayoutId;                                  // 自定义项视图源
    private Activity mActivity;

    private Gson mGson = new Gson();                        //JSON解析器

    private Fragment mFragment;
    private FriendOperations mFriendOperations;             // 好友操作接口（获取备注名称）

    private CallbackAction mUserAction;                     // 推送用户信息
    private CallbackAction mDelAction;                      // 删除
    private CallbackAction mAddPointAction;                 //点赞
    private CallbackAction mAddCommentAction;               //评论
    private CallbackAction mDelCommonAction;               //删除评论
    private CallbackAction mBlockedAction;                  //屏蔽
    private CallbackAction mBlockedRelieveAction;           //解除屏蔽


    // 构造器
    public CricleListAdapter(Activity context, Fragment fragment, List<Circle> apps, CallbackAction userAction, CallbackAction action, CallbackAction addPointAction, CallbackAction addCommentAction, CallbackAction delCommonAction, CallbackAction mBlockedAction, CallbackAction mBlockedRelieveAction) {
        mActivity = context;
        mFragment = fragment;
        mAppList = apps;
        mLayoutId = R.layout.item_sns_info;     //自定义项视图源
        mUserAction = userAction;
        mDelAction = action;
        mAddPointAction = addPointAction;
        mAddCommentAction = addCommentAction;
        mDelCommonAction = delCommonAction;
        this.mBlockedAction = mBlockedAction;
        this.mBlockedRelieveAction = mBlockedRelieveAction;

        // One shared FriendOperations instance supplies memo names for post authors; the like and
        // comment loops fetch it again through getInstance.
        mFriendOperations = FriendOperations.getInstance(mActivity);
        // The inflater comes from the application context, and getView inflates rows with a null
        // parent.
        mInflater = (LayoutInflater) mActivity.getApplicationContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);        //视图容器
    }


    @Override
    public int getCount() {
        return mAppList.size();
    }

    @Override
    public Circle getItem(int position) {
        return mAppList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift after removeItem and do not identify a post.
        return position;
    }

    /**
     * Removes from the same list the caller passed in and redraws; an out-of-range position throws
     * from List.remove.
     */
    public void removeItem(int position) {
        mAppList.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final Circle mAppInfo = mAppList.get(position);

        CricleInfoViews vs;
        // A recycled view is reused only when it carries a CricleInfoViews tag; otherwise a fresh
        // row is inflated and its child views are looked up once and cached in the tag.
        if (convertView == null || convertView.getTag() == null) {

            convertView = mInflater.inflate(mLayoutId, null);
            vs = new CricleInfoViews();
            vs.ll_content = (LinearLayout) convertView.findViewById(R.id.cricle_info_content);

            vs.gv_images = (ImageListView) convertView.findViewById(R.id.cricle_info_gridview);
            vs.iv_avatar = (ImageView) convertView.findViewById(R.id.cricle_info_avatar);

            vs.tv_nickname = (TextView) convertView.findViewById(R.id.cricle_info_nickname);
            vs.tv_date = (TextView) convertView.findViewById(R.id.cricle_info_date);

            vs.tv_blocked = (TextView) convertView.findViewById(R.id.cricle_info_blocked);

            vs.tv_delaction = (TextView) convertView.findViewById(R.id.cricle_info_delaction);
            vs.tv_text = (TextView) convertView.findViewById(R.id.cricle_textview_text);
            vs.tv_points_number = (TextView) convertView.findViewById(R.id.cricle_textview_points_number);
            vs.tv_comments_number = (TextView) convertView.findViewById(R.id.cricle_textview_comments_number);

            vs.tv_comments_ll = (LinearLayout) convertView.findViewById(R.id.cricle_textview_comments_ll);
            vs.tv_points_ll = (LinearLayout) convertView.findViewById(R.id.cricle_textview_points_ll);

            vs.tv_points_title = (TextView) convertView.findViewById(R.id.cricle_textview_points_title);
            vs.tv_points_title_line = (View) convertView.findViewById(R.id.cricle_textview_points_title_line);
            vs.lv_comments = (NestListView) convertView.findViewById(R.id.cricle_info_nestlistview_comments);

            convertView.setTag(vs);
        } else {
            vs = (CricleInfoViews) convertView.getTag();
        }

        // Listeners are created anew on each bind, so a recycled row's controls always act on the
        // post it now shows.
        if (mAppInfo != null) {
            //删除操作监听
            vs.tv_delaction.setOnClickListener(new onDelClickListener(mAppInfo.getCircle_id()));
            //头像单击监听
            vs.iv_avatar.setOnClickListener(new onUserClickListener(mAppInfo.getUser_id()));

            // A like goes to mAddPointAction only on posts whose author is known and is someone
            // else; the user's own post, or one with no user object, shows a prompt instead.
            if (mAppInfo.getUser() != null && !mAppInfo.getUser().getUser_id().equals(BaseApplication.getUserId_2())) {
                //是否点赞监听
                vs.tv_points_number.setOnClickListener(new onAddPointClickListener(mAppInfo.getCircle_id()));
            } else {
                vs.tv_points_number.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        DialogToolbox.showPromptMin(mActivity, R.string.x_sns_send_point_my);


                    }
                });
            }


            //添加评论监听
            vs.tv_comments_number.setOnClickListener(new onAddCommentClickListener(mAppInfo.getCircle_id()));


            // Text and image grid start hidden and come back only if the parsed content has them,
            // so a recycled row never keeps the previous post's content.
            vs.tv_text.setText("");
            vs.tv_text.setVisibility(View.GONE);
            vs.gv_images.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mAppInfo.getContent())) {
                // The content field holds JSON that Gson maps to CircleInfoResponse.Content with
                // an images list and a text string; malformed JSON makes fromJson throw.
                CircleInfoResponse.Content content = mGson.fromJson(mAppInfo.getContent(), CircleInfoResponse.Content.class);
                if (content != null) {
                    if (content.getImages() != null) {
                        vs.gv_images.setVisibility(View.VISIBLE);
                        // The grid width is the list's measured width less the content layout's
                        // horizontal padding, e.g. 720 px minus 24 and 24 gives 672 px.
                        vs.gv_images.setDate(mActivity, mFragment, parent.getMeasuredWidth() - vs.ll_content.getPaddingLeft() - vs.ll_content.getPaddingRight(), content.getImages());
                    }
                    // A null or empty text keeps the text view hidden.
                    if (content.getText() != null && !content.getText().equals("")) {

                        vs.tv_text.setText(content.getText() != null ? content.getText() : "");
                        vs.tv_text.setVisibility(View.VISIBLE);
                    } else {
                        vs.tv_text.setText("");
                        vs.tv_text.setVisibility(View.GONE);
                    }
                }
            }

            //绑定头像
            UilActivity.ShowAvatar(mAppInfo.getUser() != null && mAppInfo.getUser().getAvatar() != null ? mAppInfo.getUser().getAvatar() : "", vs.iv_avatar);
            // Display name priority: the memo name stored for the author's id, then the author's
            // nickname, then an empty string.
            vs.tv_nickname.setText(mFriendOperations.getMemoName(mAppInfo.getUser_id()) != null ? mFriendOperations.getMemoName(mAppInfo.getUser_id()) : mAppInfo.getUser() != null && mAppInfo.getUser().getNickName() != null ? mAppInfo.getUser().getNickName() : "");
            // A missing creation time leaves the date blank; otherwise it is rendered with the
            // month, day and zero-padded hour:minute pattern.
            vs.tv_date.setText(mAppInfo.getCreatedAt() != null ? DateConvertTool.convertServerTimeGMT(mAppInfo.getCreatedAt(), "M月d日 HH:mm") : "");

            // Both flags are strings matched exactly against "True", so "true" or "1" hides the
            // control; when blocking is allowed, the current blocked state picks both the label
            // and whether a tap goes to mBlockedAction or mBlockedRelieveAction.
            if (mAppInfo.getCanBlock() != null && mAppInfo.getCanBlock().equals("True")) {
                vs.tv_blocked.setVisibility(View.VISIBLE);
                if (mAppInfo.getBlocked() != null && mAppInfo.getBlocked().equals("True")) {
                    vs.tv_blocked.setText(R.string.x_sns_blocked_relieve);
                    vs.tv_blocked.setOnClickListener(new onBlockedRelieveClickListener(mAppInfo.getCircle_id()));
                } else {
                    vs.tv_blocked.setText(R.string.x_sns_blocked_true);
                    vs.tv_blocked.setOnClickListener(new onBlockedClickListener(mAppInfo.getCircle_id()));
                }
            } else {
                vs.tv_blocked.setVisibility(View.GONE);
            }

            // The delete control appears only on the current user's own posts.
            if (mAppInfo.getUser_id().equals(BaseApplication.getUserId_2())) {
                vs.tv_delaction.setVisibility(View.VISIBLE);
            } else {
                vs.tv_delaction.setVisibility(View.GONE);
            }


            // tv_comments_ll wraps both the like and the comment sections; it is hidden here and
            // shown again by whichever of the two has entries.
            vs.tv_comments_ll.setVisibility(View.GONE);
            vs.tv_points_number.setText("0");

            if (mAppInfo.getCirclePointList() != null && !mAppInfo.getCirclePointList().isEmpty()) {
                vs.tv_comments_ll.setVisibility(View.VISIBLE);
                vs.tv_points_ll.setVisibility(View.VISIBLE);
                // Likes are summed by each point's number rather than counted, so entries with
                // numbers 3 and 5 show 8; names are joined with commas only for entries that have
                // a user.
                Integer pointCount = 0;
                StringBuffer pointUsers = new StringBuffer();

                for (CirclePoint point : mAppInfo.getCirclePointList()) {
                    if (point.getUser() != null) {
                        pointUsers.append(FriendOperations.getInstance(mActivity).getMemoName(point.getUser()));
                        pointUsers.append(",");
                    }
                    pointCount += point.getNumber();
                }
                // 去掉末尾的逗号
                if (pointUsers.length() > 0) {
                    // Drops the trailing comma, e.g. "A,B," becomes "A,B".
                    vs.tv_points_title.setText(pointUsers.substring(0, pointUsers.length() - 1));
                } else {
                    vs.tv_points_title.setText("");
                }

                vs.tv_points_number.setText("" + pointCount);
            } else {
                vs.tv_points_ll.setVisibility(View.GONE);
            }

            vs.tv_comments_number.setText("0");

            if (mAppInfo.getCircleCommentList() != null && !mAppInfo.getCircleCommentList().isEmpty()) {

                vs.tv_comments_ll.setVisibility(View.VISIBLE);
                vs.lv_comments.setVisibility(View.VISIBLE);

                // The counter shows the full list size, while the nested list shows only comments
                // with both a user id and content, so the two can differ.
                vs.tv_comments_number.setText(mAppInfo.getCircleCommentList().size() + "");

                ArrayList<Spanned> mCommentsList = new ArrayList<>();
                // mShownComments is filled in step with mCommentsList, so a row position in the
                // nested list indexes the same comment in both; the click listeners rely on this.
                List<CircleComment> mShownComments = new ArrayList<>();
                for (CircleComment common : mAppInfo.getCircleCommentList()) {
                    if (!TextUtils.isEmpty(common.getUser_id()) && !TextUtils.isEmpty(common.getContent())) {
                        mShownComments.add(common);
                        // Each row renders as HTML: the commenter's memo name in bold dark grey, "
                        // : ", then the comment content, which is itself parsed as HTML.
                        mCommentsList.add(Html.fromHtml("<b >" + "<font color='#333333'>" + FriendOperations.getInstance(mActivity).getMemoName(common.getUser()) + " : " + "</font>" + "</b>" + common.getContent()));

                    }
                }
                // A new ArrayAdapter is built on every bind, placing each Spanned row in the text
                // view inside item_sns_comments.
                ArrayAdapter<Spanned> useradapter = new ArrayAdapter<Spanned>(mActivity, R.layout.item_sns_comments, R.id.item_sns_comments_tv_text, mCommentsList);
                vs.lv_comments.setAdapter(useradapter);
                vs.lv_comments.setOnItemLongClickListener(new CommonOnItemLongClickListener(mAppInfo.getCircle_id(), mShownComments));
                vs.lv_comments.setOnItemClickListener(new CommonOnItemClickListener(mAppInfo.getCircle_id(), mShownComments));

            } else {
                vs.lv_comments.setVisibility(View.GONE);
            }


            // The divider between like names and comments shows only when both lists have entries.
            if ((mAppInfo.getCircleCommentList() != null && !mAppInfo.getCircleCommentList().isEmpty()) && (mAppInfo.getCirclePointList() != null && !mAppInfo.getCirclePointList().isEmpty())) {
                vs.tv_points_title_line.setVisibility(View.VISIBLE);
            } else {
                vs.tv_points_title_line.setVisibility(View.GONE);
            }

        }

        return convertView;
    }

    /**
     * Each of these listeners keeps the circle id captured when the row was bound and passes it to
     * its callback's success; that callback must be non-null by the time the user taps.
     */
    class onBlockedClickListener implements View.OnClickListener {

        private String id;

        public onBlockedClickListener(String p) {
            this.id = p;
        }

        @Override
        public void onClick(View v) {
            mBlockedAction.success(id);
        }

    }

    class onBlockedRelieveClickListener implements View.OnClickListener {

        private String id;

        public onBlockedRelieveClickListener(String p) {
            this.id = p;
        }

        @Override
        public void onClick(View v) {
            mBlockedRelieveAction.success(id);
        }

    }

    class onDelClickListener implements View.OnClickListener {

        private String id;

        public onDelClickListener(String p) {
            this.id = p;
        }

        @Override
        public void onClick(View v) {
            mDelAction.success(id);
        }

    }

    class onUserClickListener implements View.OnClickListener {

        private String id;

        public onUserClickListener(String p) {
            this.id = p;
        }

        @Override
        public void onClick(View v) {
            mUserAction.success(id);
        }

    }

    class onAddPointClickListener implements View.OnClickListener {

        private String id;

        public onAddPointClickListener(String p) {
            this.id = p;
        }

        @Override
        public void onClick(View v) {
            mAddPointAction.success(id);
        }

    }

    class onAddCommentClickListener implements View.OnClickListener {

        private String id;

        public onAddCommentClickListener(String p) {
            this.id = p;
        }

        @Override
        public void onClick(View v) {
            mAddCommentAction.success(id);
        }

    }


    /**
     * On a long press, a comment written by the current user is sent for deletion as a
     * DelCommonInfo with the circle id and that comment; comments by others trigger nothing.
     */
    class CommonOnItemLongClickListener implements AdapterView.OnItemLongClickListener {

        String cricleId;
        List<CircleComment> mCommons;

        private CommonOnItemLongClickListener(String cricleId, List<CircleComment> mCommons) {
            this.cricleId = cricleId;
            this.mCommons = mCommons;
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            // Logs the commenter's id next to the current user's id before the ownership check.
            Log.i("TT", mCommons.get(arg2).getUser_id() + "   =   " + BaseApplication.getUserId_2());
            if (mCommons.get(arg2).getUser_id().equals(BaseApplication.getUserId_2())) {
                Log.i("TT", mCommons.get(arg2).getContent());
                DelCommonInfo delInfo = new DelCommonInfo();
                delInfo.cricleId = this.cricleId;
                delInfo.cricleInfo = this.mCommons.get(arg2);
                mDelCommonAction.success(delInfo);
            }
            // Returning true consumes the long click, so no item click follows it.
            return true;
        }


    }

    /**
     * A plain tap follows the same rule as the long press, so either gesture on one's own comment
     * sends the delete request to mDelCommonAction.
     */
    class CommonOnItemClickListener implements AdapterView.OnItemClickListener {

        String cricleId;
        List<CircleComment> mCommons;

        private CommonOnItemClickListener(String cricleId, List<CircleComment> mCommons) {
            this.cricleId = cricleId;
            this.mCommons = mCommons;
        }

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

            Log.i("TT", mCommons.get(arg2).getUser_id() + "   =   " + BaseApplication.getUserId_2());
            if (mCommons.get(arg2).getUser_id().equals(BaseApplication.getUserId_2())) {
                Log.i("TT", mCommons.get(arg2).getContent());
                DelCommonInfo delInfo = new DelCommonInfo();
                delInfo.cricleId = this.cricleId;
                delInfo.cricleInfo = this.mCommons.get(arg2);
                mDelCommonAction.success(delInfo);
            }


        }

    }


    /**
     * Payload handed to mDelCommonAction's success, pairing the post id with the comment chosen
     * for deletion.
     */
    public static class DelCommonInfo {

        String cricleId;
        CircleComment cricleInfo;

        public String getCricleId() {
            return cricleId;
        }

        public void setCricleId(String cricleId) {
            this.cricleId = cricleId;
        }

        public CircleComment getCricleInfo() {
            return cricleInfo;
        }

        public void setCricleInfo(CircleComment cricleInfo) {
            this.cricleInfo = cricleInfo;
        }


    }

    // 自定义项所包含的视图控件
    public class CricleInfoViews {
        public LinearLayout ll_content;
        public ImageListView gv_images;
        public ImageView iv_avatar;
        public TextView tv_nickname;
        public TextView tv_date;
        public TextView tv_delaction;
        public TextView tv_blocked;
        public TextView tv_text;
        public TextView tv_points_title;
        /**
         * Divider drawn between the like names and the comment list.
         */
        public View tv_points_title_line;
        public TextView tv_points_number;
        public TextView tv_comments_number;
        /**
         * Container shown when the post has likes or comments.
         */
        public LinearLayout tv_comments_ll;
        public LinearLayout tv_points_ll;
        public NestListView lv_comments;
    }


}
