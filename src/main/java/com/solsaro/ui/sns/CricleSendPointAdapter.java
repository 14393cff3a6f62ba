/*
 * Feeds a list view of point options, where each row shows the option's image and a localized text
 * built from its value. getView reuses a row's inflated views through the CricleInfoViews holder
 * stored in the row's tag, so findViewById runs only when a row is first inflated. The adapter
 * works on the list passed to its constructor, and removeItem edits that same list before
 * refreshing the view.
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

import com.solsaro.dao.beans.PointsConfigResponse;
import com.solsaro.ui.BaseApplication;
import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.publics.R;
import com.solsaro.util.CallbackAction;
import com.solsaro.util.UilActivity;

import java.util.List;

public class CricleSendPointAdapter extends BaseAdapter {

    private Activity mActivity;
    private List<PointsConfigResponse> mAppList;
    private int mLayoutId;

    private FriendDaoHelper mFriendOperations;

    private LayoutInflater mInflater;

    private CallbackAction mAddPointAction;
    private CallbackAction mAddCommentAction;
    private CallbackAction mDelAction;
    private CallbackAction mDelCommonAction;
    private CallbackAction mUserAction;

    /**
     * Stores the caller's list reference itself, so later changes to that list appear after
     * notifyDataSetChanged; the inflater is taken from the application context.
     */
    public CricleSendPointAdapter(Activity activity, List<PointsConfigResponse> appList) {
        this.mActivity = activity;
        this.mAppList = appList;
        this.mLayoutId = R.layout.item_send_point;
        this.mFriendOperations = BaseApplication.getInstance().getNetComponent().getFriendDaoHelper();
        this.mInflater = (LayoutInflater) mActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mAppList.size();
    }

    @Override
    public PointsConfigResponse getItem(int position) {
        return mAppList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so after removeItem every later row's id drops by one.
        return position;
    }

    /**
     * List.remove(int) throws IndexOutOfBoundsException for a position outside 0 to size minus
     * one; on success the view is redrawn at once.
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

        PointsConfigResponse mAppInfo = mAppList.get(position);

        CricleInfoViews vs;
        // A recycled row that carries no holder tag is treated like a new one and inflated again.
        if (convertView != null && convertView.getTag() != null) {
            vs = (CricleInfoViews) convertView.getTag();
        } else {
            convertView = mInflater.inflate(mLayoutId, null);
            vs = new CricleInfoViews();
            vs.iv_img = (ImageView) convertView.findViewById(R.id.send_point_item_iv);
            vs.tv_number = (TextView) convertView.findViewById(R.id.send_point_item_tv);
            convertView.setTag(vs);
        }

        if (mAppInfo != null) {
            if (mAppInfo.getUrl() != null) {
                UilActivity.ShowImage(mAppInfo.getUrl(), vs.iv_img, 25);
            } else {
                // A null url still calls ShowImage with an empty string, so a recycled row's
                // previous image is replaced rather than left showing.
                UilActivity.ShowImage("", vs.iv_img, 25);
            }
            // The string resource is a format pattern that takes the option's value as its single
            // argument.
            vs.tv_number.setText(String.format(mActivity.getResources().getString(R.string.x_sns_flower), mAppInfo.getValue()));
        }


        return convertView;
    }


    class onUserClickListener implements View.OnClickListener {
        private String id;

        public onUserClickListener(String id) {
            this.id = id;
        }

        @Override
        public void onClick(View v) {
            mUserAction.success(id);
        }
    }

    public class CricleInfoViews {
        public ImageView iv_img;
        public TextView tv_number;
    }

}
