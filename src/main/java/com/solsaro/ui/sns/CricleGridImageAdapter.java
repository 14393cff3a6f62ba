/*
 * Shows the images of one post in a grid view and picks the grid's column count from how many
 * images there are. The constructor sets the column count on the given grid once, so the list
 * should already hold its images when the adapter is made. When getView fills a cell, it measures
 * the parent's width and divides it by the same column count. It then sizes the cell's image
 * square to that value before loading its URL.
 */
package com.solsaro.ui.sns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.solsaro.dao.bean.ImageBean;
import com.solsaro.publics.R;
import com.solsaro.util.UilActivity;

import java.util.List;

public class CricleGridImageAdapter extends BaseAdapter {
	public static class Item {
		public int resId;
		public String text;
	}

	private List<ImageBean> mList;
	private Context mContext;

	private int mLayout;
	private GridView mGridView;
	private LayoutInflater mInflater;
	
	private int mItemViewSize;

	public CricleGridImageAdapter(GridView gridView, Context context,
			List<ImageBean> mContentList) {
        mGridView = gridView;
		this.mContext = context;
		this.mList = mContentList;
		mLayout = R.layout.item_sns_info_image;
		mInflater = (LayoutInflater) context.getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		setupLine();
	}

	/**
	 * Because && binds tighter than ||, the third test reads as (more than 4 and at most 6) or
	 * exactly 9. Counts map as follows: 1 gives 1 column, 2 to 4 give 2, 5, 6 and 9 give 3, and 7,
	 * 8 or more than 9 give 4. An empty list also lands in the last branch.
	 */
	private void setupLine() {	
			if (mList.size() == 1) {
				mGridView.setNumColumns(1);
			} else if (mList.size() > 1 && getCount() <= 4) {
				mGridView.setNumColumns(2);
			} else if (mList.size() > 4 && getCount() <= 6 || getCount() == 9) {
				mGridView.setNumColumns(3);
			} else if (mList.size() == 7 || getCount() == 8) {
				mGridView.setNumColumns(4);
			} else {
				mGridView.setNumColumns(4);
			}
		
		System.out.println(mGridView.getLayoutParams().height);
	}

	/**
	 * Keeps the column choice in step with setupLine. For example, a parent 600 pixels wide with 5
	 * images gives 3 columns and cells of 200 pixels. Integer division drops any remainder, so 601
	 * / 3 is still 200.
	 */
	private void onMesure(ViewGroup parent) {
		int width = parent.getMeasuredWidth(); // 父视图的测量宽度
		int columns = 4;
		if (mList.size() == 1) {
			columns = 1;
		} else if (mList.size() > 1 && getCount() <= 4) {
			columns = 2;
		} else if (mList.size() > 4 && getCount() <= 6 || getCount() == 9) {
			columns = 3;
		} else if (mList.size() == 7 || getCount() == 8) {
			columns = 4;
		} else {
			columns = 4;
		}
		mItemViewSize = width / columns;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();

	}

	@Override
	public void notifyDataSetInvalidated() {
		super.notifyDataSetInvalidated();

	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public ImageBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ImageBean item = getItem(position);
		final SnsInfoViews vs;

		if (convertView != null && convertView.getTag() != null) {
			vs = (SnsInfoViews) convertView.getTag();
		} else {
			convertView = mInflater.inflate(mLayout, null);
			vs = new SnsInfoViews();

			vs.image = (ImageView) convertView.findViewById(R.id.sns_info_imageview);
			convertView.setTag(vs);
		}

		// 只在该位置的子视图尚未添加到父视图时测量尺寸并加载图片
		if (position == parent.getChildCount()) {
			onMesure(parent);
			// A cell whose item has no URL keeps its layout size and gets no image.
			if (item != null && item.getUrl() != null) {
				android.view.ViewGroup.LayoutParams para=vs.image.getLayoutParams();
				 
				 // Both sides get the measured cell size, so every image is square.
				 para.height = mItemViewSize;
				 para.width = mItemViewSize;
				 vs.image.setLayoutParams(para);
				UilActivity.ShowImage(item.getUrl(), vs.image);
			}
		}

		return convertView;
	}

	public class SnsInfoViews {
		ImageView image;
	}
}
