/*
 * Feeds a grid of picture paths, choosing a column count from the number of pictures. Each cell is
 * made as tall as one column is wide. getNumLines and getImageWidth both derive from
 * getNumColumns, so the line count and the cell size follow the same column count. Empty paths
 * load no image.
 */
package com.solsaro.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.client_util.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solsaro.util.UilActivity;

import java.util.List;

public class AdapterNoticeDescImage extends BaseAdapter {

    private Resources mRes;
    private LayoutInflater mInflate;
    private List<String> mPicList;
    private ImageLoader mImageloader;
    private DisplayImageOptions mOptions;

    public AdapterNoticeDescImage(Context context,
                                  ImageLoader imageload, List<String> pictures, DisplayImageOptions options) {
        this.mRes = context.getResources();
        this.mInflate = LayoutInflater.from(context);
        this.mImageloader = imageload;
        this.mPicList = pictures;

        if (options != null) {
            mOptions = new DisplayImageOptions.Builder().cloneFrom(options).cacheInMemory(true)
                    .cacheOnDisk(true).build();
        }
    }

    public List<String> getPictures() {
        return mPicList;
    }

    /**
     * Fewer than three pictures give two columns, exactly three give three, four give a 2x2 grid,
     * and five or more give three columns.
     */
    public int getNumColumns() {
        if (getCount() < 3) {
            return 2;
        }

        if (getCount() == 3) {
            return 3;
        }

        if (getCount() == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Divides the count by the column count and rounds up, e.g. 5 pictures in 3 columns give 5/3=1
     * plus 1 for the remainder, so 2 lines; zero pictures give 0.
     */
    public int getNumLines() {
        int numColumns = getNumColumns();

        int numLines = getCount() / numColumns;

        if (getCount() % numColumns != 0) {
            numLines += 1;
        }

        return numLines;
    }

    @Override
    public int getCount() {
        return mPicList != null ? mPicList.size() : 0;
    }

    @Override
    public String getItem(int position) {
        return mPicList != null && position >= 0 && position < mPicList.size() ? mPicList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflate.inflate(R.layout.adapter_item_grid_pic, null);
            holder.iv_pic = (ImageView) convertView.findViewById(R.id.imageview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Height is recomputed on every bind because the column count, and so the width, depends
        // on the current picture count.
        ViewGroup.LayoutParams params = holder.iv_pic.getLayoutParams();
        params.height = getImageWidth(parent);
        holder.iv_pic.setLayoutParams(params);

        if (!TextUtils.isEmpty(getItem(position))) {
            UilActivity.ShowImage(getItem(position), holder.iv_pic);
        }

        return convertView;
    }

    public int getImageWidth(ViewGroup parent) {
        int nSpace = mRes.getDimensionPixelSize(R.dimen.grid_horizontal_spacing);
        // Takes one spacing per column off the parent's measured width and splits the rest evenly,
        // e.g. width 300, spacing 10 and 3 columns give (300-30)/3=90. An unmeasured parent of
        // width 0 gives a result below zero.
        int nItemWidth = (parent.getMeasuredWidth() - (nSpace * getNumColumns())) / getNumColumns();
        return nItemWidth;
    }


    class ViewHolder {
        ImageView iv_pic;
    }
}
