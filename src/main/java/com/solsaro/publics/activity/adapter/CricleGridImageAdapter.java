/*
 * Fills a grid view with one square image cell per entry of an image list and picks the grid's
 * column count from how many images there are. The constructor sets the columns once through
 * setupLine. getView later measures the parent's width and divides it by the same column rule to
 * size each cell. The image list is held by reference and getCount reads it directly. Only the
 * column count in onMesure is recomputed when cells are drawn.
 */
package com.solsaro.publics.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.solsaro.dao.beans.CircleInfoResponse;
import com.solsaro.publics.R;
import com.solsaro.util.UilActivity;

import java.util.List;

/**
 * CircleGrid中Image适配器
 */
public class CricleGridImageAdapter extends BaseAdapter {
    private GridView mGridView;
    private Context mContext;
    private List<CircleInfoResponse.Image> mList;// 内容列表
    private LayoutInflater mInflater;// 视图容器
    private int mLayout;
    private int mItemViewSize;// 每个View的宽高

    // 自定义控件集合
    public static class Item {
        public String text;
        public int resId;
    }

    // 列表项中包含的控件
    public class SnsInfoViews {
        ImageView image;
    }

    /**
     * Item view grid构造器.
     * 
     * @param gridView
     */
    public CricleGridImageAdapter(GridView gridView, Context context, List<CircleInfoResponse.Image> list) {
        mGridView = gridView;
        mContext = context;
        mList = list;
        mLayout = R.layout.item_sns_info_image;
        mInflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setupLine();
    }

    /**
     * Column rule by image count: 1 gives 1 column, 2 to 4 give 2, 5, 6 or 9 give 3, and 7, 8, 0
     * or 10 and more give 4. Because it runs only in the constructor, later list changes do not
     * alter the grid's column count.
     */
    private void setupLine() {
        if (mList.size() == 1) {
            mGridView.setNumColumns(1);
        } else if (mList.size() > 1 && getCount() <= 4) {
            mGridView.setNumColumns(2);
        } else if ((mList.size() > 4 && getCount() <= 6) || getCount() == 9) {
            mGridView.setNumColumns(3);
        } else if (mList.size() == 7 || getCount() == 8) {
            mGridView.setNumColumns(4);
        } else {
            mGridView.setNumColumns(4);
        }
        System.out.println(mGridView.getLayoutParams().height);
    }

    /**
     * Repeats setupLine's rule to get the column count, then makes each cell the parent width
     * divided by it. For example, width 720 with 3 images gives 3 columns and cells of 240.
     */
    private void onMesure(ViewGroup parent) {
        int width = parent.getMeasuredWidth();
        int line = 4;
        if (mList.size() == 1) {
            line = 1;
        } else if (mList.size() > 1 && getCount() <= 4) {
            line = 2;
        } else if ((mList.size() > 4 && getCount() <= 6) || getCount() == 9) {
            line = 3;
        } else if (mList.size() == 7 || getCount() == 8) {
            line = 4;
        } else {
            line = 4;
        }
        mItemViewSize = width / line;
    }

    /**
     * Both notify overrides only pass through to BaseAdapter and do not recompute columns or cell
     * size.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
    }

    /**
     * 获得列表总条数
     */
    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * 获得某一位置的数据
     */
    @Override
    public CircleInfoResponse.Image getItem(int position) {
        return mList.get(position);
    }

    /**
     * 获得列表Id
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获得列表中的视图
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CircleInfoResponse.Image mAppInfo = getItem(position);
        SnsInfoViews holderViews;
        // 获取列表项视图及缓存项视图
        if ((convertView != null) && (convertView.getTag() != null)) {
            holderViews = (SnsInfoViews) convertView.getTag();
        }
        // 未获取到缓存项视图，创建新缓存项视图并初始化
        else {
            convertView = mInflater.inflate(mLayout, null);
            holderViews = new SnsInfoViews();
            holderViews.image = (ImageView) convertView.findViewById(R.id.sns_info_imageview);
            convertView.setTag(holderViews);
        }
        // Cells are sized and loaded only when the position equals the number of children the
        // parent holds at that moment. For example, the first call for position 0 with an empty
        // grid qualifies, while a repeated call for position 0 after a child exists returns the
        // row without loading.
        if (position == parent.getChildCount()) {
            onMesure(parent);
            if (mAppInfo != null && mAppInfo.getUrl() != null) {
                ViewGroup.LayoutParams para = holderViews.image.getLayoutParams();
                // Width and height are set to the same value so each cell is square.
                para.height = mItemViewSize;
                para.width = mItemViewSize;
                holderViews.image.setLayoutParams(para);
                UilActivity.ShowImage(mAppInfo.getUrl(), holderViews.image);
            }
        }
        return convertView;
    }
}
