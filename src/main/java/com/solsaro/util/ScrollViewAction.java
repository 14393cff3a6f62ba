/*
 * Two helpers that look up a PullToRefreshScrollView by id, either inside a View or in an
 * Activity. Each casts the result and applies the given mode only when it is not null, so passing
 * null keeps the widget's own mode.
 */
package com.solsaro.util;

import android.app.Activity;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class ScrollViewAction {
    /**
     * 从布局中获取下拉刷新ScrollView控件
     * @param contentView
     * @param schoolview_id
     * @param setMode 传入事件处理模式  可以为空
     * @return
     */
    public static PullToRefreshScrollView getRefreshScrollView(View contentView,int schoolview_id,PullToRefreshBase.Mode setMode){
        // An id that belongs to a different widget type throws ClassCastException at this cast. An
        // id that is not found yields null, which is returned as is only when setMode is null.
        PullToRefreshScrollView mPullRefreshScrollView = (PullToRefreshScrollView) contentView.findViewById(schoolview_id);
        if(setMode!=null){
            mPullRefreshScrollView.setMode(setMode);
        }
        return mPullRefreshScrollView;
    }

    /**
     * 从布局中获取下拉刷新ScrollView控件
     * @param activity
     * @param schoolview_id
     * @param setMode 传入事件处理模式  可以为空
     * @return
     */
    public static PullToRefreshScrollView getRefreshScrollView(Activity activity,int schoolview_id,PullToRefreshBase.Mode setMode){
        // Same lookup as the View overload, searching the Activity's window instead.
        PullToRefreshScrollView mPullRefreshScrollView = (PullToRefreshScrollView) activity.findViewById(schoolview_id);
        if(setMode!=null){
            mPullRefreshScrollView.setMode(setMode);
        }
        return mPullRefreshScrollView;
    }
}
