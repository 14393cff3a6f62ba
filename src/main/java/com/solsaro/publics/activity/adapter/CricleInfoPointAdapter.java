/*
 * Shows a list of point records with the same row layout and holder shape as the comment list, one
 * row per record. Each row shows the user's avatar, a display name, the formatted date and a
 * formatted text built from the record's number. The display name is a memo name from
 * FriendOperations by user id, or the user's nickname when there is no memo name. The caller's
 * list is held by reference, and removeItem mutates it and then refreshes. Every row except the
 * last shows a divider line.
 */
package com.solsaro.publics.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsaro.dao.operate.FriendOperations;
import com.solsaro.dao.parent.CirclePoint;
import com.solsaro.publics.R;
import com.solsaro.util.DateConvertTool;
import com.solsaro.util.UilActivity;

import java.util.List;

public class CricleInfoPointAdapter extends BaseAdapter {
    private Context mContext;
    private FriendOperations mFriendOperations;
    private List<CirclePoint> mAppList;// 内容列表
    private LayoutInflater mInflater;// 视图容器
    private int mLayoutId;

    /**
     * Holder for the shared comment row layout; v_line is the divider under the row.
     */
    public class CricleInfoCommentViews {
        public ImageView iv_avatar;
        public TextView tv_nickname;
        public TextView tv_date;
        public TextView tv_text;
        public View v_line;
    }

    public CricleInfoPointAdapter(Context mContext, List<CirclePoint> mAppList) {
        this.mContext = mContext;
        this.mAppList = mAppList;
        // Reuses the comment row layout, so the view ids looked up in getView are the comment item
        // ids.
        this.mLayoutId = R.layout.item_circle_info_comment;
        this.mFriendOperations = FriendOperations.getInstance(mContext);
        this.mInflater = (LayoutInflater) this.mContext.getApplicationContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 获得某一位置的数据
     */
    public CirclePoint getItem(int position) {
        return mAppList.get(position);
    }

    /**
     * 获得列表总条数
     */
    public int getCount() {
        return mAppList.size();
    }

    /**
     * 获得列表Id
     */
    public long getItemId(int position) {
        return position;
    }

    // 移除相应项目
    public void removeItem(int which) {
        // Mutates the caller's list directly; an index outside the list throws before
        // notifyDataSetChanged runs.
        mAppList.remove(which);
        this.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * 获得列表中的视图
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null record leaves a recycled row's old texts in place, but the divider rule below
        // still runs.
        CirclePoint mAppInfo = mAppList.get(position);
        CricleInfoCommentViews holderViews;
        // 获取列表项视图及缓存项视图
        if ((convertView != null) && (convertView.getTag() != null)) {
            holderViews = (CricleInfoCommentViews) convertView.getTag();
        }
        // 未获取到缓存项视图，创建新缓存项视图并初始化
        else {
            convertView = mInflater.inflate(mLayoutId, null);
            holderViews = new CricleInfoCommentViews();
            holderViews.iv_avatar = (ImageView) convertView.findViewById(R.id.view_circle_info_comment_img);
            holderViews.tv_nickname = (TextView) convertView.findViewById(R.id.view_circle_info_comment_nickname);
            holderViews.tv_date = (TextView) convertView.findViewById(R.id.view_circle_info_comment_date);
            holderViews.tv_text = (TextView) convertView.findViewById(R.id.view_circle_info_comment_text);
            holderViews.v_line = (View) convertView.findViewById(R.id.view_circle_info_comment_line);
            convertView.setTag(holderViews);
        }
        // 设置列表项视图内容
        if (mAppInfo != null) {
            // Each non-null record must carry a non-null user, because the avatar and nickname are
            // read without a user check.
            UilActivity.ShowAvatar(mAppInfo.getUser().getAvatar() != null ? mAppInfo.getUser().getAvatar() : "",
                    holderViews.iv_avatar);
            // A memo name for the user id wins over the nickname, and both missing gives an empty
            // string. The lookup runs twice.
            holderViews.tv_nickname.setText(mFriendOperations.getMemoName(mAppInfo.getUser_id()) != null ? mFriendOperations
                    .getMemoName(mAppInfo.getUser_id()) : mAppInfo.getUser().getNickName() != null ? mAppInfo.getUser()
                    .getNickName() : "");
            holderViews.tv_date.setText(mAppInfo.getCreatedAt() != null ? DateConvertTool.convertServerTimeGMT(
                    mAppInfo.getCreatedAt(), "M月d日 H:m:s") : "");
            // The number is inserted into a string resource via String.format. A null or zero
            // number both give 0, and any other value passes its int value, so 5 formats as 5.
            holderViews.tv_text.setText(String.format(mContext.getResources().getString(
                    R.string.x_sns_circle_info_point_item_text), mAppInfo.getNumber() != null && mAppInfo.getNumber()
                    .intValue() != 0 ? mAppInfo.getNumber().intValue() : 0));
        }
        // The last position hides the divider. For example, with 4 records, position 3 hides it
        // and positions 0 to 2 show it.
        if (position + 1 == getCount()) {
            holderViews.v_line.setVisibility(View.GONE);
        } else {
            // Resetting to visible matters because recycled rows keep the visibility set for their
            // previous position.
            holderViews.v_line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
