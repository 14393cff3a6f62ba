/*
 * Lists one user's circle posts as compact rows of first image, text and date. getView parses each
 * post's JSON content with Gson into CircleInfoResponse.Content, then shows only the first image
 * and the text and formats the creation time. Rows are reused through a CricleListViews holder
 * kept in the view tag.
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
import com.solsaro.dao.parent.Circle;
import com.solsaro.dao.beans.CircleInfoResponse;
import com.solsaro.publics.R;
import com.solsaro.util.DateConvertTool;
import com.solsaro.util.UilActivity;

import java.util.List;

public class CricleUserListAdapter extends BaseAdapter {

    /**
     * Held by reference, so removeItem removes from the caller's own list.
     */
    private List<Circle> mAppList;                          // 数据集
    private LayoutInflater mInflater;                       // 视图容器
    private int mLayoutId;                                  // 自定义项视图源
    private Activity mActivity;

    private Gson mGson = new Gson();                        //JSON解析器

    private FriendOperations mFriendOperations;             // 好友操作接口（获取备注名称）

    // 构造器
    public CricleUserListAdapter(Activity context, List<Circle> apps) {
        mActivity = context;
        mAppList = apps;
        mLayoutId = R.layout.item_sns_myinfo;     //自定义项视图源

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
        // The id is the position, so it shifts after removeItem.
        return position;
    }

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

        CricleListViews vs;
        // A row is inflated only when no tagged holder can be reused; otherwise the cached holder
        // is read back.
        if (convertView == null || convertView.getTag() == null) {

            convertView = mInflater.inflate(mLayoutId, null);
            vs = new CricleListViews();

            vs.iv_img = (ImageView) convertView.findViewById(R.id.view_cricle_myinfo_item_img);
            vs.tv_infodate = (TextView) convertView.findViewById(R.id.view_cricle_myinfo_item_date);
            vs.tv_infotext = (TextView) convertView.findViewById(R.id.view_cricle_myinfo_item_text);

            convertView.setTag(vs);
        } else {
            vs = (CricleListViews) convertView.getTag();
        }

        // The date, text and image are cleared first, so a recycled row shows none of the previous item's.
        vs.tv_infodate.setText("");
        vs.tv_infotext.setText("");
        UilActivity.ShowImage("", vs.iv_img);
        if (mAppInfo != null) {

            // Content is JSON; malformed JSON makes fromJson throw.
            if (mAppInfo.getContent() != null) {
                CircleInfoResponse.Content content = mGson.fromJson(mAppInfo.getContent(), CircleInfoResponse.Content.class);
                if (content != null) {
                    // Only the first image is shown, and only when the list has at least one
                    // entry; otherwise the image stays cleared.
                    if (content.getImages() != null && !content.getImages().isEmpty()) {
                        UilActivity.ShowImage(content.getImages().get(0).getUrl(), vs.iv_img);
                    }
                    if (content.getText() != null) {
                        vs.tv_infotext.setText(content.getText());
                    }
                }
            }
            if (mAppInfo.getCreatedAt() != null) {
                // The pattern uses unpadded hour, minute and second fields, unlike the HH:mm used
                // in the feed rows.
                vs.tv_infodate.setText(mAppInfo.getCreatedAt() != null ? DateConvertTool.convertServerTimeGMT(mAppInfo.getCreatedAt(), "M月d日 H:m:s") : "");
            }
        }
        return convertView;
    }


    // 自定义项所包含的视图控件
    public class CricleListViews {
        /**
         * First image, post text and date of one row, cached in the view tag.
         */
        public ImageView iv_img;
        public TextView tv_infotext;
        public TextView tv_infodate;
    }


}
