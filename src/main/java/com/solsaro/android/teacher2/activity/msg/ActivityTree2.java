/*
 * Every goto method builds its intent through descIntent, so the screen always gets the fragment's
 * simple class name under fragmentTag and the id under notice_id; fragmentChanged maps that name
 * back to a new fragment and hands it the extras.
 */
package com.solsaro.android.teacher2.activity.msg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solsaro.android.teacher2.R;
import com.solsaro.ui.common.BaseFragmentActivity;

/**
 * Hosts the detail pages of a notice, picked by the "fragmentTag" extra; each reads the
 * "notice_id" argument. Opened from a list fragment, the result comes back to it under
 * REQUEST_CODE_DESC; opened from an activity (a push), no result is expected.
 */
public class ActivityTree2 extends BaseFragmentActivity implements BaseFragmentActivity.FragmentCallBack {
    /**
     * Passed with each Fragment-based goto, so the result returns to that fragment's
     * onActivityResult under this code.
     */
    public static final int REQUEST_CODE_DESC = 1001;
    /**
     * Tag last asked for; set on load and on every fragmentChanged call, back calls included.
     */
    private String mCurrentFragmentTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_activity_fragment_common);
        loadFragment();
    }

    private void loadFragment() {
        // Without an intent no page is shown and the screen leaves through the parent's back
        // handling.
        if (getIntent() != null) {
            mCurrentFragmentTag = getIntent().getStringExtra("fragmentTag");
            // The whole extras bundle, notice_id included, goes to the fragment as its arguments.
            Bundle bundle = getIntent().getExtras();
            fragmentChanged(mCurrentFragmentTag, bundle, false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void fragmentChanged(String fragmentTag, Bundle bundle, boolean back) {
        mCurrentFragmentTag = fragmentTag;
        // back only pops the screen; the tag is still recorded before it.
        if (back) {
            onBackPressed();
        } else {
            // An unknown or null tag matches no branch, so f stays null when it reaches
            // showDefaultFragment.
            Fragment f = null;
            // Matching is by simple class name, the same string descIntent stores, so the two stay
            // in step if a fragment class is renamed.
            if (NoticeDescFragment.class.getSimpleName().equals(fragmentTag)) {
                f = new NoticeDescFragment();
            } else if (NoticeDescToTeacherFragment.class.getSimpleName().equals(fragmentTag)) {
                f = new NoticeDescToTeacherFragment();
            } else if (NoticeDescToEventFragment.class.getSimpleName().equals(fragmentTag)) {
                f = new NoticeDescToEventFragment();
            } else if (NoticeDescToCourseAndDietaryFragment.class.getSimpleName().equals(fragmentTag)) {
                f = new NoticeDescToCourseAndDietaryFragment();
            }

            showDefaultFragment(R.id.container_main, bundle, f, fragmentTag);
        }
    }

    /**
     * Shared by all eight goto methods; gotoEventDesc(fragment, "12") gives fragmentTag
     * "NoticeDescToEventFragment" and notice_id "12".
     */
    private static Intent descIntent(Activity from, Class<? extends Fragment> fragment, String id) {
        Intent intent = new Intent(from, ActivityTree2.class);
        intent.putExtra("fragmentTag", fragment.getSimpleName());
        intent.putExtra("notice_id", id);
        return intent;
    }

    // 公告详情
    public static void gotoNoticeDesc(Fragment fragment, String id) {
        // The fragment's activity is the intent's context, so the fragment must be attached when
        // this is called.
        fragment.startActivityForResult(descIntent(fragment.getActivity(), NoticeDescFragment.class, id), REQUEST_CODE_DESC);
    }

    public static void gotoNoticeDesc(Activity activity, String id) {
        // No request code here, so nothing comes back to the caller when the detail closes.
        activity.startActivity(descIntent(activity, NoticeDescFragment.class, id));
    }

    // 老师交流详情
    public static void gotoTeacherNoticeDesc(Fragment fragment, String id) {
        fragment.startActivityForResult(descIntent(fragment.getActivity(), NoticeDescToTeacherFragment.class, id), REQUEST_CODE_DESC);
    }

    public static void gotoTeacherNoticeDesc(Activity activity, String id) {
        activity.startActivity(descIntent(activity, NoticeDescToTeacherFragment.class, id));
    }

    // 活动详情
    public static void gotoEventDesc(Fragment fragment, String id) {
        fragment.startActivityForResult(descIntent(fragment.getActivity(), NoticeDescToEventFragment.class, id), REQUEST_CODE_DESC);
    }

    public static void gotoEventDesc(Activity activity, String id) {
        activity.startActivity(descIntent(activity, NoticeDescToEventFragment.class, id));
    }

    // 课程/食谱详情
    public static void gotoBookClassDesc(Fragment fragment, String id) {
        fragment.startActivityForResult(descIntent(fragment.getActivity(), NoticeDescToCourseAndDietaryFragment.class, id), REQUEST_CODE_DESC);
    }

    public static void gotoBookClassDesc(Activity activity, String id) {
        activity.startActivity(descIntent(activity, NoticeDescToCourseAndDietaryFragment.class, id));
    }
}
