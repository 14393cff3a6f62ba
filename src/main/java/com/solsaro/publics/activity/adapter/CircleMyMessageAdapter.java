/*
 * Binds a list of circle message records to rows of a list view, one row per record, showing the
 * sender's avatar, nickname, formatted date, comment text and an attached image. The adapter holds
 * the caller's list by reference. getCount and getItem read that list directly, so list changes
 * appear after the owning view refreshes. getView reuses a recycled row when it carries a holder
 * tag. Otherwise it inflates a new row, finds its child views once and stores them as the tag.
 */
package com.solsaro.publics.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solsaro.dao.operate.FriendOperations;
import com.solsaro.dao.parent.CircleNewMessage;
import com.solsaro.publics.R;
import com.solsaro.util.DateConvertTool;
import com.solsaro.util.UilActivity;

import java.util.List;

public class CircleMyMessageAdapter extends BaseAdapter {
    private Gson mGson = new Gson();
    private FriendOperations mFriendOperations;
    /**
     * Holds the list passed to the constructor, not a copy, so the list view reads whatever the
     * caller's list contains when it next lays out.
     */
    private List<CircleNewMessage> mAppList;// 内容列表
    private LayoutInflater mInflater;// 视图容器
    private Activity mActivity;
    private int mLayoutId;

    /**
     * Caches the row's child views so a recycled row skips the findViewById lookups; it is stored
     * as the row's tag and read back in getView.
     */
    public class HolderViews {
        public ImageView iv_avatar;
        public TextView tv_nickname;
        public TextView tv_infodate;
        public TextView tv_content;
        public ImageView tv_image;
    }

    public CircleMyMessageAdapter(Activity mActivity, List<CircleNewMessage> mAppList) {
        this.mActivity = mActivity;
        this.mAppList = mAppList;
        this.mLayoutId = R.layout.item_sns_my_message_info;
        // Inflater comes from the application context rather than the activity.
        this.mInflater = (LayoutInflater) this.mActivity.getApplicationContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 获得某一位置的数据
     */
    public CircleNewMessage getItem(int position) {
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

    /**
     * 获得列表中的视图
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        // Position must be within the list; a null element is allowed and leaves the row's views
        // untouched.
        CircleNewMessage mAppInfo = mAppList.get(position);
        HolderViews holderViews;
        // 获取列表项视图及缓存项视图
        if (convertView != null && convertView.getTag() != null) {
            holderViews = (HolderViews) convertView.getTag();
        }
        // 未获取到缓存项视图，创建新缓存项视图并初始化
        else {
            // Inflated without a parent, so the row's root layout parameters from the XML are not
            // applied at this point.
            convertView = mInflater.inflate(mLayoutId, null);
            holderViews = new HolderViews();
            holderViews.iv_avatar = (ImageView) convertView.findViewById(R.id.view_sns_my_message_info_img);
            holderViews.tv_nickname =(TextView) convertView.findViewById(R.id.view_sns_my_message_info_nickname);
            holderViews.tv_infodate = (TextView) convertView.findViewById(R.id.view_sns_my_message_info_date);
            holderViews.tv_content = (TextView) convertView.findViewById(R.id.view_sns_my_message_info_text);
            holderViews.tv_image = (ImageView) convertView.findViewById(R.id.view_sns_my_message_info_circle_image);
            // Storing the holder here is what lets the reuse branch above recognise this row
            // later.
            convertView.setTag(holderViews);
        }
        // 设置列表项视图内容
        if(mAppInfo != null){
            // A missing user, avatar or nickname is shown as an empty string, not left from a recycled row.
            UilActivity.ShowAvatar(mAppInfo.getUser() != null && mAppInfo.getUser().getAvatar() != null ? mAppInfo.getUser().getAvatar() : "", holderViews.iv_avatar);
            holderViews.tv_nickname.setText(mAppInfo.getUser() != null && mAppInfo.getUser().getNickName() != null ? mAppInfo.getUser().getNickName() : "");
            // A missing creation time shows an empty string; otherwise the server time is
            // converted with the given month, day and time pattern.
            holderViews.tv_infodate.setText(mAppInfo.getCreatedAt() != null ? DateConvertTool.convertServerTimeGMT(mAppInfo.getCreatedAt(), "M月d日 H:m:s") : "");
            holderViews.tv_content.setText(mAppInfo.getComment() != null ? mAppInfo.getComment()  : "");
            // A missing image URL is passed as an empty string, so a recycled row's image is
            // replaced rather than kept.
            UilActivity.ShowImage(mAppInfo.getImageUrl() != null ? mAppInfo.getImageUrl() : "", holderViews.tv_image);
        }
        // For a null record the returned row still shows whatever a recycled view last displayed.
        return convertView;
    }
}
