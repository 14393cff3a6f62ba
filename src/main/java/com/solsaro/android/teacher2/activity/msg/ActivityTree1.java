package com.solsaro.android.teacher2.activity.msg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solsaro.android.teacher2.R;
import com.solsaro.ui.common.BaseFragmentActivity;

/**
 * Hosts the message tab's lists, picked by the "fragmentTag" extra: the notices (with events, menus
 * and schedules) and the parents' requests. The goto helpers set the tag to the fragment's simple
 * class name.
 */
public class ActivityTree1 extends BaseFragmentActivity implements BaseFragmentActivity.FragmentCallBack {
    private String mCurrentFragmentTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_activity_fragment_common);
        loadFragment();
    }

    private void loadFragment() {
        if (getIntent() != null) {
            mCurrentFragmentTag = getIntent().getStringExtra("fragmentTag");
            // The whole extras bundle goes to the fragment as its arguments.
            Bundle bundle = getIntent().getExtras();
            fragmentChanged(mCurrentFragmentTag, bundle, false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void fragmentChanged(String fragmentTag, Bundle bundle, boolean back) {
        mCurrentFragmentTag = fragmentTag;
        if (back) {
            onBackPressed();
        } else {
            Fragment f = null;
            if (NoticeListFragment.class.getSimpleName().equals(fragmentTag)) {
                f = new NoticeListFragment();
            } else if (RequestListFragment.class.getSimpleName().equals(fragmentTag)) {
                f = new RequestListFragment();
            }

            showDefaultFragment(R.id.container_main, bundle, f, fragmentTag);
        }
    }

    // 公告列表
    public static void gotoNoticeList(Context from) {
        Intent intent = new Intent(from, ActivityTree1.class);
        intent.putExtra("fragmentTag", NoticeListFragment.class.getSimpleName());
        from.startActivity(intent);
    }

    // 家长请求列表
    public static void gotoRequestList(Context from) {
        Intent intent = new Intent(from, ActivityTree1.class);
        intent.putExtra("fragmentTag", RequestListFragment.class.getSimpleName());
        from.startActivity(intent);
    }
}
