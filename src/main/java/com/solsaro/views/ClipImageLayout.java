/*
 * Custom layout that stacks a zoomable image view under a border overlay for choosing a crop area.
 * Nothing is created by the constructor; init() must run before setBitmap() or clip(). Both
 * children get the same horizontal padding so the border and the crop bounds line up.
 */
package com.solsaro.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 剪切自定义View
 * 
 */
public class ClipImageLayout extends RelativeLayout
{

	private ClipZoomImageView mZoomImageView;
	private ClipImageBorderView mClipImageView;

	/**
	 * 默认的X轴的内边距
	 */
	private int mHorizontalPadding = 60;
	private Context mContext;

	public ClipImageLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.mContext = context;
	}

	/**
	 * Adds the views and converts the padding, so it should run once; a second call would add two
	 * more views and convert the padding again.
	 */
	public void init(boolean isRect) {
		mZoomImageView = new ClipZoomImageView(mContext);
		mClipImageView = new ClipImageBorderView(mContext, null, isRect);

		ViewGroup.LayoutParams lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.addView(mZoomImageView, lp);
		this.addView(mClipImageView, lp);
		// 计算padding的px
		mHorizontalPadding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, mHorizontalPadding,
				getResources().getDisplayMetrics());
		// At density 2.0 the default 60 dp becomes 120 px for both children.
		mZoomImageView.setHorizontalPadding(mHorizontalPadding);
		mClipImageView.setHorizontalPadding(mHorizontalPadding);
	}

	/**
	 * Only stores the value; it reaches the children only if called before init().
	 */
	public void setHorizontalPadding(int mHorizontalPadding)
	{
		this.mHorizontalPadding = mHorizontalPadding;
	}

	/**
	 * 裁切图片
	 * 
	 * @return
	 */
	public Bitmap clip(boolean isRect)
	{
		// isRect should match the value given to init() so the result fits the drawn border.
		return mZoomImageView.clip(isRect);
	}

	public void setBitmap(Bitmap bitmap)
	{
		mZoomImageView.setImageBitmap(bitmap);
	}

}
