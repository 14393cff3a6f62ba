/*
 * Builds a shared detail screen: a header showing type, sender, title, time, group and status, a
 * scroll view with three floating images, and a frame that holds a subclass layout. onCreateView
 * inflates the base layout and places the layout id from initContentView into its content frame.
 * onViewCreated then binds the header views, wires the image clicks and attaches
 * FloatingActionScroll. Only after that does it call findAndBindViews and initDatas, so subclass
 * code can rely on the base views existing. Subclasses fill the header through setCustomText; the
 * left image routes back through the host's FragmentCallBack, and other clicks go to onViewClick.
 */
package com.solsaro.ui.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.client_util.R;
import com.handmark.pulltorefresh.library.CustomScrollView;
import com.handmark.pulltorefresh.library.FloatingActionScroll;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solsaro.util.DateConvertTool;

public abstract class BaseFragmentDesc extends BaseFragmentWithDialog implements View.OnClickListener {
    public final static int RESULT_CODE_CHANGED = 2001;
    public final static int RESULT_CODE_UNCHANGED = 2000;
    protected ImageLoader mImageLoader = ImageLoader.getInstance();
    protected CustomScrollView mScrollView;
    protected BaseFragmentActivity.FragmentCallBack mCallBack;
    /**
     * Set true in onDestroyView and not reset in this class, so code that runs later can test it
     * before touching views.
     */
    public boolean mFragmentHasDestroyed = false;
    /**
     * Images show a placeholder while loading and an error image for an empty URI or a failed
     * load. They are cached in memory and on disk, the target view is cleared before each load,
     * and EXIF orientation is honoured.
     */
    protected DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.x_img_default_ing).showImageForEmptyUri
                    (R.drawable.x_img_default_error).showImageOnFail(R.drawable
                    .x_img_default_error).cacheInMemory(true).cacheOnDisk(true)
            .
                    resetViewBeforeLoading(true).considerExifParams(true).build();
    private FloatingActionScroll mFloatingAction;
    private TextView mTv_title;
    private TextView mTv_type;
    private TextView mTv_sender;
    private TextView mTv_time;
    private TextView mTv_group;
    private TextView mTv_status;
    private ImageView mImageRight;
    private ImageView mImageLeft;
    private ImageView mImageMsg;
    private ImageView mIv_type;
    private View mRl_main;
    private FrameLayout mContentContainer;
    private View mDecoratedView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the host activity does not implement FragmentCallBack, the cast failure is swallowed
        // and mCallBack stays null.
        try {
            mCallBack = (BaseFragmentActivity.FragmentCallBack) activity;
        } catch (Exception e) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.z_fragment_desc, container, false);
        mContentContainer = (FrameLayout) view.findViewById(R.id.f_content);
        // Runs inside onCreateView, so initContentView is called before onViewCreated and before
        // any subclass views are bound.
        setCustomContentView(initContentView());
        return view;
    }

    private void setCustomContentView(int contentLayout) {
        // Inflated with no parent and then added to the frame; any earlier content view is removed
        // first so the frame holds only one.
        View view = View.inflate(getActivity(), contentLayout, null);
        if (view != null) {
            if (mDecoratedView != null) {
                mContentContainer.removeView(mDecoratedView);
            }
            mContentContainer.addView(view);
            // The id is assigned after adding, so it replaces any id set on the root of the
            // subclass layout.
            view.setId(100);
            mDecoratedView = view;
        }
    }

    public abstract int initContentView();

    @SuppressLint("NewApi")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mScrollView = (CustomScrollView) view.findViewById(R.id.scrollView);
        mTv_title = (TextView) view.findViewById(R.id.tv_title);
        mTv_type = (TextView) view.findViewById(R.id.tv_type);
        mTv_sender = (TextView) view.findViewById(R.id.tv_sender);
        mTv_time = (TextView) view.findViewById(R.id.tv_time);
        mTv_group = (TextView) view.findViewById(R.id.tv_group);
        mTv_status = (TextView) view.findViewById(R.id.tv_status);
        mImageRight = (ImageView) view.findViewById(R.id.view_right);
        mImageLeft = (ImageView) view.findViewById(R.id.view_left);
        mImageMsg = (ImageView) view.findViewById(R.id.view_msg);
        mIv_type = (ImageView) view.findViewById(R.id.iv_type);
        mRl_main = view.findViewById(R.id.rl_main);

        mImageMsg.setOnClickListener(this);
        mImageLeft.setOnClickListener(this);
        mImageRight.setOnClickListener(this);

        // FloatingActionScroll gets the scroll view and all three images, and is released in
        // onDestroy.
        mFloatingAction = new FloatingActionScroll(mScrollView, mImageLeft, mImageRight,
                mImageMsg);

        // Subclass hooks run last, after every header view has been looked up.
        findAndBindViews(view);
        initDatas();
    }

    public abstract void findAndBindViews(View view);

    public abstract void initDatas();

    public void setRightViewVisible(boolean state) {
        // The null check lets this be called before onViewCreated; the call then does nothing.
        if (mImageRight != null) {
            if (state) {
                mImageRight.setVisibility(View.VISIBLE);
            } else {
                mImageRight.setVisibility(View.GONE);
            }
        }

    }

    public void setMsgViewVisible(boolean state) {
        if (mImageMsg != null) {
            if (state) {
                mImageMsg.setVisibility(View.VISIBLE);
            } else {
                mImageMsg.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mFragmentHasDestroyed = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mFloatingAction != null) {
            mFloatingAction.onDestroy();
        }
    }

    public void setCustomText(String type, String sender, String title, String time, String
            group) {
        setCustomText(type, sender, title, time, group, null);

    }

    public void setCustomText(String type, String sender, String title, String time, String
            group, String status) {
        // Notice, TeacherNotice, Menu and Schedule set an icon and the notice label, while Event
        // hides the icon and uses the event label. Matching ignores case, and an unknown or null
        // type leaves both views unchanged.
        if ("Notice".equalsIgnoreCase(type)) {
            mIv_type.setImageResource(R.drawable.x_notice_icon_red);
            mTv_type.setText(R.string.v_content_notice);
        } else if ("TeacherNotice".equalsIgnoreCase(type)) {
            mIv_type.setImageResource(R.drawable.x_notice_icon_red);
            mTv_type.setText(R.string.v_content_notice);
        } else if ("Event".equalsIgnoreCase(type)) {
            mIv_type.setVisibility(View.GONE);
            mTv_type.setText(R.string.v_content_event);
        } else if ("Menu".equalsIgnoreCase(type)) {
            mIv_type.setImageResource(R.drawable.x_recipe_icon_red);
            mTv_type.setText(R.string.v_content_notice);
        } else if ("Schedule".equalsIgnoreCase(type)) {
            mIv_type.setImageResource(R.drawable.x_schedule_icon_red);
            mTv_type.setText(R.string.v_content_notice);
        }

        // A null status leaves the status view as it was. Otherwise grey text and background are
        // applied first and overridden only for Active. For example, Hold keeps the grey styling
        // with the hold label, while an unlisted value such as Draft hides the view.
        if (status != null) {
            mTv_status.setVisibility(View.VISIBLE);
            mTv_status.setTextColor(Color.parseColor("#999999"));
            mTv_status.setBackgroundResource(R.drawable
                    .x_event_status_grey);
            if ("Active".equalsIgnoreCase(status)) {
                mTv_status.setTextColor(Color.parseColor("#FFFFFF"));
                mTv_status.setBackgroundResource(R.drawable
                        .x_event_status_red);
                mTv_status.setText(R.string.v_content_event_ing);
            } else if ("Hold".equalsIgnoreCase(status)) {
                mTv_status.setText(R.string.v_content_event_hold);
            } else if ("End".equalsIgnoreCase(status)) {
                mTv_status.setText(R.string.v_content_event_end);
            } else {
                mTv_status.setVisibility(View.GONE);
            }
        }

        if (sender != null) {
            // The raw sender goes through DateConvertTool.getSenderName with the app resources; a
            // null sender keeps the previous text.
            mTv_sender.setText(DateConvertTool.getSenderName(getResources(), sender));
        }
        mTv_title.setText(title);

        // The server GMT time string is converted using the format held in the v_time_year_second
        // string.
        mTv_time.setText(DateConvertTool.convertServerTimeGMT(time, getString(R.string
                .v_time_year_second)));
        // Group shows only when it is non-empty; null or an empty string hides it.
        if (TextUtils.isEmpty(group)) {
            mTv_group.setVisibility(View.GONE);
        } else {
            mTv_group.setVisibility(View.VISIBLE);
            mTv_group.setText(group);
        }
    }

    public void setMainBackgroup(int color) {
        if (mRl_main != null) {
            mRl_main.setBackgroundColor(color);
        }
    }

    @Override
    public void onClick(View v) {
        // The left image asks the host to change fragment, passing this fragment's tag, no data
        // and true. The message and right images go to onViewClick.
        if (v.getId() == R.id.view_left) {
            mCallBack.fragmentChanged(getTag(), null, true);
        } else {
            onViewClick(v);
        }
    }

    public abstract void onViewClick(View v);
}
