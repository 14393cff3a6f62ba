/*
 * Base fragment that wraps a subclass's layout in a shared title bar holding a back image,
 * buttons, image slots, a title and a progress bar. onCreateView inflates the frame, looks up the
 * bar's views, inflates the subclass layout into content_container and only then calls
 * findAndBindViews, so subclasses can find views from both. Clicks on the left image are reported
 * to the host activity's FragmentCallBack, and other clicks go to onViewClick. Each setter and
 * getDefault accessor makes its slot visible and returns it, so callers can set text or listeners
 * on it.
 */
package com.solsaro.ui.common;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.client_util.R;

/**
 * 带有标题栏的Fragment 继承此类后 点击左上角返回时 Callback中的fragmentChanged()方法会收到回调
 *
 * 其他控件的点击交给onViewClick()处理
 */
public abstract class BaseFragmentWithTitleBar extends
		BaseFragmentWithDialog implements View.OnClickListener {
	protected FrameLayout mContentContainer;
	protected View mContentView;
	protected View mLayout_title_bar;
	protected ImageView mImageLeft, mImageRight,mImageRightTwo;
	/**
	 * Set in onDestroyView and not reset in this class, so work that ends after the view is gone
	 * can check it before touching views.
	 */
	public boolean mFragmentHasDestroyed =false;
	/**
	 * 标题栏上的Button，用于显示在Activity上
	 */
	protected Button mBtnLeft, mBtnRight,mBtnRight1;

	/**
	 * 标题栏上的ImageView，用于显示在Activity上
	 */
	protected View  mViewLeft, mViewRight,mViewRightTwo;
	/**
	 * 标题
	 */
	protected TextView mTextTitle;
	/**
	 * Stays null when the host activity does not implement FragmentCallBack, because onAttach
	 * drops the failed cast.
	 */
	protected BaseFragmentActivity.FragmentCallBack mCallBack;
	private ProgressBar mProgressBar;

	public static final int RESULT_CODE_UNCHANGED = 2000;
	public static final int RESULT_CODE_CHANGED = 2001;

	public BaseFragmentWithTitleBar() {
	}

	public abstract int initContentView();

	public abstract void findAndBindViews(View contentView);

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallBack = (BaseFragmentActivity.FragmentCallBack) activity;
		} catch (Exception e) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching; the returned view is added to container by the fragment
		// manager.
		mContentView = inflater.inflate(R.layout.z_base_fragment, container,
				false);
		findViews(mContentView);
		// The subclass layout must be added before findAndBindViews runs, since that call searches
		// the whole frame including content_container.
		setCustomContentView(initContentView());
		findAndBindViews(mContentView);
		return mContentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mFragmentHasDestroyed =true;
	}

	/**
	 * 查找控件
	 *
	 * @param contentView
	 */
	private void findViews(View contentView) {
		mLayout_title_bar = contentView.findViewById(R.id.layout_title_bar);
		mProgressBar = (ProgressBar) mLayout_title_bar.findViewById(R.id.progressBar);
		mBtnLeft = (Button) mLayout_title_bar.findViewById(R.id.btn_left);
		mBtnRight = (Button) mLayout_title_bar.findViewById(R.id.btn_right);
		mBtnRight1 = (Button) mLayout_title_bar.findViewById(R.id.btn_right_1);
		mImageRight = (ImageView) mLayout_title_bar.findViewById(R.id.image_right_icon);
		mViewRight = mLayout_title_bar.findViewById(R.id.image_right);
		mViewRightTwo = mLayout_title_bar.findViewById(R.id.image_right_two);
		mImageRightTwo= (ImageView) mLayout_title_bar.findViewById(R.id.image_right_icon_two);
		mViewLeft = mLayout_title_bar.findViewById(R.id.image_left );
		mImageLeft = (ImageView) mLayout_title_bar.findViewById(R.id.image_left_icon);
		mTextTitle = (TextView) mLayout_title_bar.findViewById(R.id.title);
		// Here only the left image area and mBtnRight get this fragment as click listener; the
		// other slots need a listener set by the caller.
		mViewLeft.setVisibility(View.VISIBLE);
		mViewLeft.setOnClickListener(this);
		mBtnRight.setOnClickListener(this);
		mContentContainer = (FrameLayout) contentView
				.findViewById(R.id.content_container);
	}

	private View mDecoratedView;

	/**
	 * Removes any earlier decorated view first, so a second call swaps the content instead of
	 * stacking layouts; the new view gets id 100.
	 */
	private void setCustomContentView(int layoutId) {
		View localView = View.inflate(getActivity(), layoutId, null);
		if (localView != null) {
			if (this.mDecoratedView != null) {
				this.mContentContainer.removeView(this.mDecoratedView);
			}
			mContentContainer.addView(localView);
			localView.setId(100);
			this.mDecoratedView = localView;
		}
	}
	protected void setTitleBarVisible(boolean isVisible){
		if(mLayout_title_bar !=null) {
			// GONE takes the bar out of the layout rather than leaving a blank gap.
			if (isVisible)
				mLayout_title_bar.setVisibility(View.VISIBLE);
			else
				mLayout_title_bar.setVisibility(View.GONE);
		}
	}

	public void setProgressBarVisible(boolean isVisible){
		if(mProgressBar !=null){
			if (isVisible)
				mProgressBar.setVisibility(View.VISIBLE);
			else
				mProgressBar.setVisibility(View.GONE);
		}
	}

	public boolean getProgressIsVisible(){
		// False before findViews has run or while the bar is hidden.
		return  mProgressBar!=null &&  mProgressBar.getVisibility() == View.VISIBLE ;
	}

	/**
	 * 设置左边按钮不显示
	 */
	public void setDefaultButtonLeftGone() {
		mViewLeft.setVisibility(View.GONE);
	}


	/**
	 * 获取左边按钮
	 *
	 * @return
	 */
	public Button getDefaultButtonLeft() {
		mBtnLeft.setVisibility(View.VISIBLE);
		return mBtnLeft;
	}

	/**
	 * 获取右边按钮
	 *
	 * @return
	 */
	public Button getDefaultButtonRight() {
		mBtnRight.setVisibility(View.VISIBLE);
		return mBtnRight;
	}

	/**
	 * Fetching a slot is enough to show it, since each accessor sets it visible before returning
	 * it.
	 */
	public View getDefaultImageLeft(){
		mViewLeft.setVisibility(View.VISIBLE);
		return mViewLeft;
	}

	public View getDefaultImageRight(){
		mViewRight.setVisibility(View.VISIBLE);
		return mViewRight;
	}
	public View getDefaultImageRightTwo(){
		mViewRightTwo.setVisibility(View.VISIBLE);
		return mViewRightTwo;
	}
	/**
	 * 设置左边的Button
	 *
	 * @param text
	 *            显示的文本
	 * @param background
	 *            按钮的背景，一般是一个selecter的drawable
	 * @return
	 */
	public Button setButtonLeft(String text, int background) {
		mBtnLeft.setVisibility(View.VISIBLE);
		mBtnLeft.setText(text);
		mBtnLeft.setBackgroundResource(background);
		return mBtnLeft;
	}

	/**
	 * 设置左边的Button
	 *
	 * @param text
	 *            显示的文本的ID（String资源ID)
	 * @param background
	 *            按钮的背景，一般是一个selecter的drawable
	 * @return
	 */
	public Button setButtonLeft(int text, int background) {
		mBtnLeft.setVisibility(View.VISIBLE);
		mBtnLeft.setText(text);
		mBtnLeft.setBackgroundResource(background);
		return mBtnLeft;
	}

	/**
	 * 设置右边的Button
	 *
	 * @param text
	 *            显示的文本
	 * @param background
	 *            按钮的背景，一般是一个selecter的drawable，为-1时不设置
	 * @return
	 */
	public Button setButtonRight(String text, int background) {
		mBtnRight.setVisibility(View.VISIBLE);
		mBtnRight.setText(text);
		// -1 keeps the button's current background; any other value is used as a drawable resource
		// id, as in the other right-button setters.
		if(background!=-1)
		{
			mBtnRight.setBackgroundResource(background);
		}
		return mBtnRight;
	}

	/**
	 * 设置右边的Button
	 *
	 * @param text
	 *            显示的文本的ID（String资源ID)
	 * @param background
	 *            按钮的背景，一般是一个selecter的drawable，为-1时不设置
	 * @return
	 */
	public Button setButtonRight(int text, int background) {
		mBtnRight.setVisibility(View.VISIBLE);
		mBtnRight.setText(text);
		if(background!=-1)
		{
			mBtnRight.setBackgroundResource(background);
		}
		return mBtnRight;
	}


	/**
	 * 设置右边的Button1
	 *
	 * @param text
	 *            显示的文本
	 * @param background
	 *            按钮的背景，一般是一个selecter的drawable，为-1时不设置
	 * @return
	 */
	public Button setButtonRight1(String text, int background) {
		mBtnRight1.setVisibility(View.VISIBLE);
		mBtnRight1.setText(text);
		if(background!=-1)
		{
			mBtnRight1.setBackgroundResource(background);
		}
		return mBtnRight1;
	}

	/**
	 * 设置右边的Button1
	 *
	 * @param text
	 *            显示的文本的ID（String资源ID)
	 * @param background
	 *            按钮的背景，一般是一个selecter的drawable，为-1时不设置
	 * @return
	 */
	public Button setButtonRight1(int text, int background) {
		mBtnRight1.setVisibility(View.VISIBLE);
		mBtnRight1.setText(text);
		if(background!=-1)
		{
			mBtnRight1.setBackgroundResource(background);
		}
		return mBtnRight1;
	}

	/**
	 * 设置左边的图片
	 *
	 * @param image
	 *            图片资源ID
	 * @return
	 */
	public View setImageLeft(int image) {
		mViewLeft.setVisibility(View.VISIBLE);
		mImageLeft.setImageResource(image);
		return mViewLeft;
	}

	/**
	 * 设置右边的图片
	 *
	 * @param image
	 *            图片资源ID，为0时不设置
	 * @return
	 */
	public View setImageRight(int image) {
		mViewRight.setVisibility(View.VISIBLE);
		// 0 keeps the current icon, but the slot is still made visible.
		if (image!=0) {
			mImageRight.setImageResource(image);
		}
		return mViewRight;
	}
	/**
	 * 设置右边第二个图片
	 *
	 * @param image
	 *            图片资源ID，为0时不设置
	 * @return
	 */
	public View setImageRightTwo(int image) {
		mViewRightTwo.setVisibility(View.VISIBLE);
		if(image!=0) {
			mImageRightTwo.setImageResource(image);
		}
		return mViewRightTwo;
	}

	/**
	 * 获取标题控件
	 *
	 * @return
	 */
	public TextView getTitleView() {
		return mTextTitle;
	}

	/**
	 * 设置标题
	 *
	 * @param resid
	 */
	public void setTitleText(int resid) {
		mTextTitle.setText(resid);
	}

	/**
	 * 设置标题
	 *
	 * @param title
	 */
	public void setTitleText(String title) {
		mTextTitle.setText(title);
	}

	@Override
	public void onClick(View v) {
		// image_left is the id of mViewLeft, the clickable area around the back icon; getTag tells
		// the activity which fragment asked to go back.
		if (v.getId() == R.id.image_left  ) {
			mCallBack.fragmentChanged(getTag(), null, true);
		} else {
			onViewClick(v);
		}

	}

	public abstract void onViewClick(View v);

	/**
	 * 获取根fragment：嵌套时为最外层的fragment，用于 startActivityForResult
	 */
	protected Fragment getRootFragment() {
		Fragment fragment = this;
		// Climbs parent links to the top: with A hosting B hosting this fragment, the loop visits
		// B, then A, and returns A; a fragment with no parent returns itself.
		while (fragment.getParentFragment() != null) {
			fragment = fragment.getParentFragment();
		}
		return fragment;
	}

}
