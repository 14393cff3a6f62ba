/*
 * Horizontal layout that inflates its content into itself on construction and exposes the text
 * view tvInfo for callers to fill. Both constructors keep the Activity and then call initView, so
 * tvInfo is set once construction finishes.
 */
package com.solsaro.android.teacher2.activity.work;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsaro.android.teacher2.R;

/**
 * 班级扩展信息显示
 */
public class KlassViewExtensionInfo extends LinearLayout {

    public Activity mActivity;
    public TextView tvInfo;

    public KlassViewExtensionInfo(Activity c) {
        super(c);
        this.mActivity = c;
        initView();
    }

    public KlassViewExtensionInfo(Activity c, AttributeSet attrs) {
        super(c, attrs);
        this.mActivity = c;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated views as children of this layout, which
        // is why findViewById below can find the text view.
        inflater.inflate(R.layout.view_group_view_extension_info, this);

        tvInfo = (TextView) findViewById(R.id.extension_tv);
    }
}
