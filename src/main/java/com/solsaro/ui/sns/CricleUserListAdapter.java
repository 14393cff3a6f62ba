/*
 * Feeds a list view of circle posts, one row per Circle, showing a thumbnail, the post text and
 * its creation date. Each post's content is held as a JSON string, which getView parses with a
 * shared Gson instance into CircleInfoResponse.Content before filling the row. Rows are recycled
 * through the CricleListViews holder kept in the view tag, and every field is cleared before new
 * data is applied. removeItem edits the list given to the constructor and then refreshes the view.
 */
package com.solsaro.ui.sns;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solsaro.dao.beans.CircleInfoResponse;
import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.parent.Circle;
import com.solsaro.publics.R;
import com.solsaro.util.DateConvertTool;
import com.solsaro.util.UilActivity;

import java.util.List;

public class CricleUserListAdapter extends BaseAdapter {

    private Activity mActivity;
    private List<Circle> mAppList;
    private int mLayoutId;

    private FriendDaoHelper mFriendOperations;

    private LayoutInflater mInflater;

    /**
     * One Gson instance serves every row, so no parser is built on each getView call.
     */
    private Gson mGson = new Gson();

    public CricleUserListAdapter(Activity activity, List<Circle> appList) {
        this.mActivity = activity;
        this.mAppList = appList;
        this.mLayoutId = R.layout.item_sns_myinfo;
        this.mInflater = (LayoutInflater) mActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        // Ids equal positions, so they shift for later rows after removeItem.
        return position;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list; otherwise the view is
     * redrawn at once.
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
    public View getView(int position, View convertView, ViewGroup parent) {

        Circle mAppInfo = mAppList.get(position);

        CricleListViews vs;
        if (convertView != null && convertView.getTag() != null) {
            vs = (CricleListViews) convertView.getTag();
        } else {
            convertView = mInflater.inflate(mLayoutId, null);
            vs = new CricleListViews();
            vs.iv_img = (ImageView) convertView.findViewById(R.id.view_cricle_myinfo_item_img);
            vs.tv_infodate = (TextView) convertView.findViewById(R.id.view_cricle_myinfo_item_date);
            vs.tv_infotext = (TextView) convertView.findViewById(R.id.view_cricle_myinfo_item_text);

            convertView.setTag(vs);
        }

        // Clearing first covers rows whose post is null or has no content, which would otherwise
        // keep the date, text and image of the post shown there before.
        vs.tv_infodate.setText("");
        vs.tv_infotext.setText("");
        UilActivity.ShowImage("", vs.iv_img, UilActivity.getImageUrlOptions());

        if (mAppInfo != null) {

            if (mAppInfo.getContent() != null) {

                // Malformed JSON makes Gson throw JsonSyntaxException, which propagates out of
                // getView.
                CircleInfoResponse.Content content = mGson.fromJson(mAppInfo.getContent(), CircleInfoResponse.Content.class);

                if (content != null) {

                    // The image and the text are always set (empty when the post has none), so a
                    // recycled row shows nothing of the previous post.
                    if(mAppInfo.getType() !=null && mAppInfo.getType().equals("Share")){
                        // Posts whose type is exactly "Share" (case-sensitive) load their first
                        // image with the url options; other posts load it through ShowImage's
                        // two-argument form.
                        if (content.getImages() != null && content.getImages().size() > 0) {
                            UilActivity.ShowImage(content.getImages().get(0).getUrl(), vs.iv_img, UilActivity.getImageUrlOptions());
                        } else {
                            UilActivity.ShowImage("", vs.iv_img, UilActivity.getImageUrlOptions());
                        }
                    } else if (content.getImages() != null && ! content.getImages().isEmpty()) {
                        UilActivity.ShowImage(content.getImages().get(0).getUrl(), vs.iv_img);
                    } else {
                        UilActivity.ShowImage("", vs.iv_img, UilActivity.getImageUrlOptions());
                    }
                    vs.tv_infotext.setText(content.getText() != null ? content.getText() : "");
                }


            }
            if (mAppInfo.getCreatedAt() != null) {
                // The created-at value goes to DateConvertTool with a month, day and time pattern;
                // a null date leaves the text cleared above.
                vs.tv_infodate.setText(mAppInfo.getCreatedAt() != null ? DateConvertTool.convertServerTimeGMT(mAppInfo.getCreatedAt(), "M月d日 H:m:s") : "");
            }
        }


        return convertView;
    }


    public class CricleListViews {
        public ImageView iv_img;
        public TextView tv_infodate;
        public TextView tv_infotext;
    }
}
