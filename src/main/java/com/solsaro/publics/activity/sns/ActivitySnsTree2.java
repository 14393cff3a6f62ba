package com.solsaro.publics.activity.sns;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solsaro.ui.common.BaseFragmentActivity;
import com.solsaro.publics.R;

/**
 * Hosts one of three fragments, chosen by the "fragmentTag" extra. That extra holds the fragment
 * class's simple name.
 */
public class ActivitySnsTree2 extends BaseFragmentActivity implements BaseFragmentActivity.FragmentCallBack {


    private String mCurrentFragmentTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_activity_fragment_common);
        loadFragment();
    }

    private void loadFragment() {
        // Without a launching intent there is no fragment to show, so the activity backs out
        // straight away.
        if (null != getIntent()) {
            mCurrentFragmentTag = getIntent().getStringExtra("fragmentTag");
            Bundle extras = getIntent().getExtras();
            // The whole extras bundle, "fragmentTag" included, is handed to the fragment as its
            // arguments.
            fragmentChanged(mCurrentFragmentTag, extras, false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void fragmentChanged(String fragmentTag, Bundle extras, boolean back) {
        System.out.println("----- jdoe fragmentTag = " + fragmentTag + ", back = " + back + ", extras = " + extras);
        mCurrentFragmentTag = fragmentTag;
        // back = true lets a fragment ask the host to go back instead of switching content.
        if (back) {
            onBackPressed();
        } else {
            Fragment fragment = null;
            // A tag matching none of the three names leaves fragment null when it reaches
            // showDefaultFragment.
            if (CricleUserListFragment.class.getSimpleName().equals(fragmentTag)) {
                fragment = new CricleUserListFragment();
            } else if (CricleInfoFragment.class.getSimpleName().equals(fragmentTag)) {
                fragment = new CricleInfoFragment();
            }
            else if (CricleMyMessageListFragment.class.getSimpleName().equals(fragmentTag)) {
                fragment = new CricleMyMessageListFragment();
            }
            showDefaultFragment(R.id.container_main, extras, fragment, fragmentTag);
        }
    }


    @Override
    public void onBackPressed() {
        System.out.println("----- jdoe mCurrentFragmentTag = " + mCurrentFragmentTag);
        if (CricleUserListFragment.class.getSimpleName().equals(mCurrentFragmentTag)
                || CricleInfoFragment.class.getSimpleName().equals(mCurrentFragmentTag)
                || CricleMyMessageListFragment.class.getSimpleName().equals(mCurrentFragmentTag)) {
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Every launcher's tag must equal one of the simple names tested in fragmentChanged.
     */
    public static void gotoCricleUserList(Context mContext, String userid) {
        Intent intent = new Intent(mContext, ActivitySnsTree2.class);
        intent.putExtra("fragmentTag", CricleUserListFragment.class.getSimpleName());
        // The user id travels under the fragment's own key, so the fragment reads it from its
        // arguments.
        intent.putExtra(CricleUserListFragment.CRICLE_USER_ID, userid);
        mContext.startActivity(intent);
    }

    public static void gotoCricleInfo(Context mContext, String ceicleId) {
        Intent intent = new Intent(mContext, ActivitySnsTree2.class);
        intent.putExtra("fragmentTag", CricleInfoFragment.class.getSimpleName());
        intent.putExtra(CricleInfoFragment.CRICLE_INFO_ID, ceicleId);
        mContext.startActivity(intent);
    }


    public static void gotoCircleMyMessage(Context mContext) {
        Intent intent = new Intent(mContext, ActivitySnsTree2.class);
        intent.putExtra("fragmentTag", CricleMyMessageListFragment.class.getSimpleName());
        mContext.startActivity(intent);
    }

    /**
     * Builds the same intent as gotoCircleMyMessage without starting it, for callers that start it
     * themselves.
     */
    public static Intent getCircleMyMessage(Context mContext) {
        Intent intent = new Intent(mContext, ActivitySnsTree2.class);
        intent.putExtra("fragmentTag", CricleMyMessageListFragment.class.getSimpleName());

        return intent;
    }


}
