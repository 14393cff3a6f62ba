/*
 * Lists point options from PointsConfigResponse entries, each row showing an image with rounded
 * corners and a value formatted into the x_sns_flower string. getView reuses rows through a
 * CricleInfoViews holder stored in the view tag and binds only the image and the value. The list
 * is held by reference, so removeItem edits the caller's own list before redrawing.
 */
package com.solsaro.publics.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.solsaro.dao.operate.FriendOperations;
import com.solsaro.dao.beans.PointsConfigResponse;
import com.solsaro.publics.R;
import com.solsaro.util.CallbackAction;
import com.solsaro.util.UilActivity;

import java.util.List;

public class CricleSendPointAdapter extends BaseAdapter {

    private List<PointsConfigResponse> mAppList;                          // 数据集
    private LayoutInflater mInflater;                       // 视图容器
    private int mLayoutId;                                  // 自定义项视图源
    private Activity mActivity;

    private Gson mGson = new Gson();                        //JSON解析器
    private DisplayImageOptions mDisplayImageOptions;

    private Fragment mFragment;
    private FriendOperations mFriendOperations;             // 好友操作接口（获取备注名称）

    private CallbackAction mUserAction;                     // 推送用户信息
    private CallbackAction mDelAction;                      // 删除
    private CallbackAction mAddPointAction;                 //点赞
    private CallbackAction mAddCommentAction;               //评论
    private CallbackAction mDelCommonAction;               //删除评论


    // 构造器
    public CricleSendPointAdapter(Activity context, List<PointsConfigResponse> apps) {
        mActivity = context;
        mAppList = apps;
        mLayoutId = R.layout.item_send_point;     //自定义项视图源

        // Images show a loading placeholder and fall back to the error drawable when the URI is
        // empty or loading fails. They are cached in memory and on disk. Each view is reset before
        // a load, so a recycled row does not show the old bitmap. Images are drawn with 25-pixel
        // rounded corners.
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.x_img_default_ing) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.x_img_default_error) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.x_img_default_error) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer(25)) // rounded corner bitmap
                .considerExifParams(true)
                .build(); // 创建配置过得DisplayImageOption对象

        mFriendOperations = FriendOperations.getInstance(mActivity);
        mInflater = (LayoutInflater) mActivity.getApplicationContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);        //视图容器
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
        // The id is the position, so it shifts after removeItem.
        return position;
    }

    /**
     * Removes from the caller's list and redraws; an out-of-range position throws from
     * List.remove.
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

        final PointsConfigResponse mAppInfo = mAppList.get(position);

        CricleInfoViews vs;
        // A row is inflated only when no tagged holder can be reused; its two child views are
        // looked up once and cached in the tag.
        if (convertView == null || convertView.getTag() == null) {

            convertView = mInflater.inflate(mLayoutId, null);
            vs = new CricleInfoViews();

            vs.iv_img = (ImageView) convertView.findViewById(R.id.send_point_item_iv);
            vs.tv_number = (TextView) convertView.findViewById(R.id.send_point_item_tv);
            convertView.setTag(vs);
        } else {
            vs = (CricleInfoViews) convertView.getTag();
        }

        // A null URL is passed to the image loader as an empty string.
        if (mAppInfo != null) {


            //绑定图片
            UilActivity.ShowImage(mAppInfo.getUrl() != null ? mAppInfo.getUrl() : "", vs.iv_img, mDisplayImageOptions);
            int number = mAppInfo.getValue() != 0 ? mAppInfo.getValue() : 0;
            // The value fills the placeholder of the x_sns_flower format string; a value of 0 is
            // formatted like any other.
            vs.tv_number.setText(String.format(mActivity.getResources().getString(R.string.x_sns_flower), number));
        }

        return convertView;
    }

    /**
     * Forwards the captured id to mUserAction's success when clicked.
     */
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


    // 自定义项所包含的视图控件
    public class CricleInfoViews {
        /**
         * Image and value label of one row, cached in the view tag.
         */
        public ImageView iv_img;
        public TextView tv_number;
    }


}
