/*
 * Provides a base fragment with a configurable title bar above a content area filled by
 * subclasses. onCreateView inflates the base layout and caches the host activity, the fragment
 * itself and the activity's intent. It then binds the title bar views, creates a loading dialog,
 * and inflates the layout id from initContentView into the content container. onActivityCreated
 * then calls initViewsAndEvent, initDates and loadDate in that order, so the title bar and content
 * already exist during subclass setup. The title bar setters make the element they touch visible
 * and return it for further wiring, and network failures are handed to VolleyActivity together
 * with the host activity.
 */
package com.solsaro.ui.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.example.client_util.R;
import com.google.gson.Gson;
import com.solsaro.dao.beans.BaseResponse;
import com.solsaro.util.DialogToolbox;
import com.solsaro.util.VolleyActivity;

public abstract class BaseFragmentSimpleTitle extends BaseFragment implements View.OnClickListener {

    public final static int RESULT_CODE_CHANGED = 2001;
    public final static int RESULT_CODE_UNCHANGED = 2000;

    protected Gson mGson = new Gson();

    protected Intent mIntent;
    protected View mContentView;
    protected Activity mActivity;
    protected Fragment mFragment;

    protected BaseFragmentActivity.FragmentCallBack mCallBack;
    /**
     * Set true in onDestroyView and not reset in this class, so later callbacks can test it before
     * touching views.
     */
    public boolean mFragmentHasDestroyed = false;

    /**
     * Created in findViews; it is not shown or dismissed anywhere in this class.
     */
    protected Dialog mDialog;

    protected View mLayout_title_bar;
    //title 标题
    protected TextView mTextTitle;
    //title 按钮
    protected Button mBtnLeft, mBtnRight, mBtnRight1;
    //title 图标
    protected ImageView mImageLeft, mImageRight, mImageRightTwo;
    //title
    protected View mViewLeft, mViewRight, mViewRightTwo;

    protected FrameLayout mContentContainer;
    protected View mDecoratedView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the host does not implement FragmentCallBack, the cast failure is swallowed and
        // mCallBack stays null.
        try {
            mCallBack = (BaseFragmentActivity.FragmentCallBack) activity;
        } catch (Exception e) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.mContentView = inflater.inflate(R.layout.z_base_fragment, container, false);
        this.mActivity = getActivity();
        this.mFragment = this;
        // Comes from the host activity, so it carries the activity's launch extras rather than
        // fragment arguments.
        this.mIntent = this.mActivity.getIntent();
        // findViews must run before setCustomContentView, because it is what looks up
        // mContentContainer.
        this.findViews(this.mContentView);
        setCustomContentView(initContentView());
        return this.mContentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so subclasses receive the root view with the title bar bound
        // and the content inflated.
        this.initViewsAndEvent(this.mContentView);
        this.initDates();
        this.loadDate();
    }

    private void findViews(View view) {

        // Buttons and icons are looked up inside the title bar view rather than the whole layout.
        this.mLayout_title_bar = view.findViewById(R.id.layout_title_bar);

        this.mBtnLeft = (Button) this.mLayout_title_bar.findViewById(R.id.btn_left);
        this.mBtnRight = (Button) this.mLayout_title_bar.findViewById(R.id.btn_right);
        this.mBtnRight1 = (Button) this.mLayout_title_bar.findViewById(R.id.btn_right_1);
        this.mImageRight = (ImageView) this.mLayout_title_bar
                .findViewById(R.id.image_right_icon);
        this.mViewRight = (View) this.mLayout_title_bar.findViewById(R.id.image_right);
        this.mViewRightTwo = (View) this.mLayout_title_bar.findViewById(R.id.image_right_two);
        this.mImageRightTwo = (ImageView) this.mLayout_title_bar
                .findViewById(R.id.image_right_icon_two);
        this.mViewLeft = (View) this.mLayout_title_bar.findViewById(R.id.image_left);
        this.mImageLeft = (ImageView) this.mLayout_title_bar
                .findViewById(R.id.image_left_icon);
        this.mTextTitle = (TextView) this.mLayout_title_bar.findViewById(R.id.title);
        this.mDialog = DialogToolbox.loadingDialog(mActivity, R.string.x_request);
        // Only the left image and the right button get this listener here; the other title bar
        // views are left unwired for callers.
        this.mViewLeft.setVisibility(View.VISIBLE);
        this.mViewLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);

        mContentContainer = (FrameLayout) view.findViewById(R.id.content_container);
    }

    /**
     * Inflates with no parent, swaps out any earlier content view, then gives the new root id 100.
     */
    private void setCustomContentView(int contentLayout) {
        View view = View.inflate(getActivity(), contentLayout, null);
        if (view != null) {
            if (mDecoratedView != null) {
                mContentContainer.removeView(mDecoratedView);
            }
            mContentContainer.addView(view);
            view.setId(100);
            mDecoratedView = view;
        }
    }


    protected void setTitleBarVisible(boolean state) {
        if (this.mLayout_title_bar != null) {
            if (state) {
                this.mLayout_title_bar.setVisibility(View.VISIBLE);
            } else {
                this.mLayout_title_bar.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Hides the left image that findViews makes visible by default.
     */
    public void setDefaultButtonLeftGone() {
        this.mViewLeft.setVisibility(View.GONE);
    }

    public Button getDefaultButtonLeft() {
        this.mBtnLeft.setVisibility(View.VISIBLE);
        return this.mBtnLeft;
    }

    public Button getDefaultButtonRight() {
        this.mBtnRight.setVisibility(View.VISIBLE);
        return this.mBtnRight;
    }

    public View getDefaultImageLeft() {
        this.mViewLeft.setVisibility(View.VISIBLE);
        return this.mViewLeft;
    }

    public View getDefaultImageRight() {
        this.mViewRight.setVisibility(View.VISIBLE);
        return this.mViewRight;
    }

    public View getDefaultImageRightTwo() {
        this.mViewRightTwo.setVisibility(View.VISIBLE);
        return this.mViewRightTwo;
    }

    public Button setButtonLeft(String title, int bg) {
        this.mBtnLeft.setVisibility(View.VISIBLE);
        this.mBtnLeft.setText(title);
        // The background is always applied here, unlike the right-button setters.
        this.mBtnLeft.setBackgroundResource(bg);
        return this.mBtnLeft;
    }

    public Button setButtonLeft(int title, int bg) {
        this.mBtnLeft.setVisibility(View.VISIBLE);
        this.mBtnLeft.setText(title);
        this.mBtnLeft.setBackgroundResource(bg);
        return this.mBtnLeft;
    }

    public Button setButtonRight(String title, int bg) {
        this.mBtnRight.setVisibility(View.VISIBLE);
        this.mBtnRight.setText(title);
        // A bg of -1 keeps the current background; any other value is used as a drawable resource.
        if (bg != -1) mBtnRight.setBackgroundResource(bg);
        return this.mBtnRight;
    }

    public Button setButtonRight(int title, int bg) {
        this.mBtnRight.setVisibility(View.VISIBLE);
        this.mBtnRight.setText(title);
        if (bg != -1) mBtnRight.setBackgroundResource(bg);
        return this.mBtnRight;
    }

    public Button setButtonRight1(String title, int bg) {
        this.mBtnRight1.setVisibility(View.VISIBLE);
        this.mBtnRight1.setText(title);
        if (bg != -1) mBtnRight1.setBackgroundResource(bg);
        return this.mBtnRight1;
    }

    public Button setButtonRight1(int title, int bg) {
        this.mBtnRight1.setVisibility(View.VISIBLE);
        this.mBtnRight1.setText(title);
        if (bg != -1) mBtnRight1.setBackgroundResource(bg);
        return this.mBtnRight1;
    }

    public View setImageLeft(int res) {
        this.mViewLeft.setVisibility(View.VISIBLE);
        this.mImageLeft.setImageResource(res);
        return this.mViewLeft;
    }

    public View setImageRight(int res) {
        this.mViewRight.setVisibility(View.VISIBLE);
        // A nonzero res first clears any bitmap set earlier; res 0 is still passed to
        // setImageResource.
        if (res != 0) this.mImageRight.setImageBitmap(null);
        this.mImageRight.setImageResource(res);
        return this.mViewRight;
    }

    public View setImageRightTwo(int res) {
        this.mViewRightTwo.setVisibility(View.VISIBLE);
        // Unlike setImageRight, res 0 leaves the current icon in place and only makes the
        // container visible.
        if (res != 0) this.mImageRightTwo.setImageResource(res);
        return this.mViewRightTwo;
    }

    public TextView getTitleView() {
        return this.mTextTitle;
    }

    public void setTitleText(int resid) {
        this.mTextTitle.setText(resid);
    }

    public void setTitleText(String title) {
        this.mTextTitle.setText(title);
    }

    public abstract int initContentView();

    /**
     * 初始化所有的view控件与初始化点击事件
     *
     * @param view
     */
    public abstract void initViewsAndEvent(View view);

    public abstract void initDates();

    public abstract void loadDate();

    public abstract void onViewClick(View v);

    @Override
    public void onClick(View v) {
        // The left image container sends the host back through FragmentCallBack with this
        // fragment's tag. The right button and any view a subclass registers with this listener go
        // to onViewClick.
        if (v.getId() == R.id.image_left) {
            mCallBack.fragmentChanged(getTag(), null, true);
        } else {
            onViewClick(v);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mFragmentHasDestroyed = true;
    }

    public void responeMessageError(BaseResponse obj) {
        // Calls the static getter, then hands the response and the host activity to
        // VolleyActivity's static handler.
        VolleyActivity.getVolleyActivity();
        VolleyActivity.responeMessageError(obj, this.mActivity);
    }

    public void requestVolleyError(VolleyError volleyError) {
        // Request failures take the same route, going to VolleyActivity with the host activity.
        VolleyActivity.getVolleyActivity();
        VolleyActivity.requestVolleyError(volleyError, this.mActivity);
    }
}
