/*
 * Opens a one-screen host that slides up from the bottom and shows the notice-editing fragment
 * named by the launching intent. Callers use the static goto methods, which put the fragment tag
 * and create options into the intent and start this activity for a result on the calling fragment.
 * onCreate reads the intent, and fragmentChanged turns the tag into a fragment instance inside the
 * common container. Fragments reach fragmentChanged through the callback, either to switch screens
 * or, with back set, to close with the matching slide-down animation.
 */
package com.solsaro.android.teacher2.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solsaro.android.teacher2.R;
import com.solsaro.ui.CommonConstant;
import com.solsaro.ui.common.BaseFragmentActivity;

public class ActivityTree3 extends BaseFragmentActivity implements BaseFragmentActivity.FragmentCallBack {
    /**
     * Request code each goto method passes to startActivityForResult, so the launching fragment's
     * onActivityResult can tell results from this screen apart from its other requests.
     */
    public static final int REQUEST_CODE_CREATE = 1001;
    /**
     * Tag last passed to fragmentChanged, kept so onBackPressed can tell which fragment is on
     * screen.
     */
    private String mCurrentFragmentTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_activity_fragment_common);
        loadFragment();
    }

    private void loadFragment() {
        // With no intent there is nothing to show, so the screen closes through
        // super.onBackPressed, which skips this class's slide-down animation.
        if (getIntent() != null) {
            mCurrentFragmentTag = getIntent().getStringExtra("fragmentTag");
            // The whole extras bundle is forwarded, so the fragment gets create_mode, notice_id,
            // notice_type or create_type exactly as the goto method stored them.
            Bundle bundle = getIntent().getExtras();
            fragmentChanged(mCurrentFragmentTag, bundle, false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void fragmentChanged(String fragmentTag, Bundle bundle, boolean back) {
        System.out.println("----- tester fragmentTag = " + fragmentTag + ", back = " + back + ", extras = " + bundle);
        mCurrentFragmentTag = fragmentTag;
        if (back) {
            onBackPressed();
        } else {
            Fragment f = null;

            System.out.println("fragmentTag = " + fragmentTag);
            // Tags are compared with the simple class names the goto methods store under
            // "fragmentTag"; a tag that matches neither leaves f null when it is passed on.
            if (NoticeCreateFragment.class.getSimpleName().equals(fragmentTag)) {
                f = new NoticeCreateFragment();
            } else if (NoticeCreateToCourseAndDietaryFragment.class.getSimpleName().equals(fragmentTag)) {
                f = new NoticeCreateToCourseAndDietaryFragment();
            }

            showDefaultFragment(R.id.container_main, bundle, f, fragmentTag);
        }
    }

    @Override
    public void onBackPressed() {
        System.out.println("----- tester mCurrentFragmentTag = " + mCurrentFragmentTag);
        if (NoticeCreateFragment.class.getSimpleName().equals(mCurrentFragmentTag)) {
        } else if (NoticeCreateToCourseAndDietaryFragment.class.getSimpleName().equals(mCurrentFragmentTag)) {

        }

        super.onBackPressed();
        // Exit-only animation, the reverse of the v_roll_up enter animation the goto methods start
        // with.
        overridePendingTransition(0, R.anim.v_roll_down);// 底部向下推
    }

    public static void gotoNoticeCreate(Fragment fragment, CommonConstant.NoticeAction mode, String id) {
        Intent intent = new Intent(fragment.getActivity(), ActivityTree3.class);
        intent.putExtra("fragmentTag", NoticeCreateFragment.class.getSimpleName());
        intent.putExtra("create_mode", mode);
        intent.putExtra("notice_id", id);
        intent.putExtra("notice_type", "Notice");
        // Started from the fragment rather than its activity, so the result comes back to this
        // fragment's onActivityResult.
        fragment.startActivityForResult(intent, REQUEST_CODE_CREATE);
        fragment.getActivity().overridePendingTransition(R.anim.v_roll_up, 0);// 底部向上推进
    }

    /**
     * Same as gotoNoticeCreate except that notice_type is "Event", so both types share
     * NoticeCreateFragment.
     */
    public static void gotoEventCreate(Fragment fragment, CommonConstant.NoticeAction mode, String id) {
        Intent intent = new Intent(fragment.getActivity(), ActivityTree3.class);
        intent.putExtra("fragmentTag", NoticeCreateFragment.class.getSimpleName());
        intent.putExtra("create_mode", mode);
        intent.putExtra("notice_id", id);
        intent.putExtra("notice_type", "Event");
        fragment.startActivityForResult(intent, REQUEST_CODE_CREATE);
        fragment.getActivity().overridePendingTransition(R.anim.v_roll_up, 0);// 底部向上推进
    }

    /**
     * Opens the course/dietary fragment instead, passing the caller's create_type and no
     * notice_type.
     */
    public static void gotoCreateBookOrClass(Fragment fragment, int create_type, CommonConstant.NoticeAction mode, String id) {
        Intent intent = new Intent(fragment.getActivity(), ActivityTree3.class);
        intent.putExtra("fragmentTag", NoticeCreateToCourseAndDietaryFragment.class.getSimpleName());
        intent.putExtra("create_type", create_type);
        intent.putExtra("create_mode", mode);
        intent.putExtra("notice_id", id);
        fragment.startActivityForResult(intent, REQUEST_CODE_CREATE);
        fragment.getActivity().overridePendingTransition(R.anim.v_roll_up, 0);
    }

}
