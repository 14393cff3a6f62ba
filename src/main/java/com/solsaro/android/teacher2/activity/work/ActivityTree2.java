/*
 * Hosts one of several fragments in a single container, picking which one from a "fragmentTag"
 * string extra. The static goto methods build the launching Intent with that tag (a fragment's
 * simple class name) plus the ids or date the fragment reads. onCreate then hands the whole extras
 * Bundle to fragmentChanged, which creates the matching fragment and shows it in
 * R.id.container_main. Hosted fragments call fragmentChanged through the FragmentCallBack
 * interface to switch screens or, with back set, to go back; mCurrentFragmentTag keeps the last
 * tag asked for.
 */
package com.solsaro.android.teacher2.activity.work;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solsaro.android.teacher2.R;
import com.solsaro.ui.common.BaseFragmentActivity;

public class ActivityTree2 extends BaseFragmentActivity implements BaseFragmentActivity.FragmentCallBack {
    /**
     * These keys are public and non-final. gotoGroupSwitchForResult writes the literal "groupId",
     * which only matches GROUP_ID_KEY while this field keeps its value.
     */
    public static String KLASS_CHECK_INFO_KEY = "KlassCheckId";
    public static String GROUP_ID_KEY = "groupId";
    public static String KID_ID_KEY = "kidId";
    public static String CHECK_DATE_KEY = "checkDate";

    private String mCurrentFragmentTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_activity_fragment_common);
        loadFragment();
    }

    private void loadFragment() {
        // The extras passed on still contain "fragmentTag" itself, so the fragment receives its
        // own tag along with the ids.
        if (getIntent() != null) {
            mCurrentFragmentTag = getIntent().getStringExtra("fragmentTag");
            Bundle extras = getIntent().getExtras();
            fragmentChanged(mCurrentFragmentTag, extras, false);
        } else {
            // Calls the superclass directly, so the logging in this class's onBackPressed does not
            // run on this path.
            super.onBackPressed();
        }
    }

    @Override
    public void fragmentChanged(String fragmentTag, Bundle extras, boolean back) {
        System.out.println("----- jordan fragmentTag = " + fragmentTag + ", back = " + back + ", extras = " + extras);
        mCurrentFragmentTag = fragmentTag;
        // On back the tag plays no part in choosing a fragment, yet it is still stored in
        // mCurrentFragmentTag above.
        if (back) {
            onBackPressed();
        } else {
            // A tag that matches none of the five classes, including a null tag, leaves this null,
            // and it is passed to showDefaultFragment as is.
            Fragment currentFragment = null;
            // Matching is by exact simple class name, so a tag written by a goto method, such as
            // "AttendanceFragment", picks out exactly one branch.
            if (AttendanceFragment.class.getSimpleName().equals(fragmentTag)) {
                currentFragment = new AttendanceFragment();
            } else if (FragmentLeaveCareList.class.getSimpleName().equals(fragmentTag)) {
                currentFragment = new FragmentLeaveCareList();
            } else if (FragmentBirth.class.getSimpleName().equals(fragmentTag)) {
                currentFragment = new FragmentBirth();
            } else if (FragmentChildDetail.class.getSimpleName().equals(fragmentTag)) {
                currentFragment = new FragmentChildDetail();
            } else if (KlassSwitchFragment.class.getSimpleName().equals(fragmentTag)) {
                currentFragment = new KlassSwitchFragment();
            }

            showDefaultFragment(R.id.container_main, extras, currentFragment, fragmentTag);
        }
    }

    @Override
    public void onBackPressed() {
        System.out.println("----- jordan mCurrentFragmentTag = " + mCurrentFragmentTag);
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
     * The result returns to the calling fragment's onActivityResult with request code 1001.
     */
    public static void gotoRollCallForResult(Fragment fragment, String groupId, String checkDate) {
        Intent intent = new Intent(fragment.getActivity(), ActivityTree2.class);
        intent.putExtra(GROUP_ID_KEY, groupId);
        intent.putExtra(CHECK_DATE_KEY, checkDate);
        intent.putExtra("fragmentTag", AttendanceFragment.class.getSimpleName());
        fragment.startActivityForResult(intent, 1001);
    }
    
    /**
     * gotoLeave and gotoCare open the same FragmentLeaveCareList; only the "Type" extra, "leave"
     * or "care", tells them apart.
     */
    public static void gotoLeave(final Context context, final String groupId, final String checkDate) {
        Intent intent = new Intent(context, ActivityTree2.class);
        intent.putExtra(GROUP_ID_KEY, groupId);
        intent.putExtra(CHECK_DATE_KEY, checkDate);
        intent.putExtra("Type", "leave");
        intent.putExtra("fragmentTag", FragmentLeaveCareList.class.getSimpleName());
        context.startActivity(intent);
    }
    
    public static void gotoCare(final Context context, final String groupId, final String checkDate) {
        Intent intent = new Intent(context, ActivityTree2.class);
        intent.putExtra(GROUP_ID_KEY, groupId);
        intent.putExtra(CHECK_DATE_KEY, checkDate);
        intent.putExtra("Type", "care");
        intent.putExtra("fragmentTag", FragmentLeaveCareList.class.getSimpleName());
        context.startActivity(intent);
    }
    
    /**
     * Unlike the other group-based launchers, this one passes no check date.
     */
    public static void gotoBirth(final Context conext, final String groupId) {
        Intent intent = new Intent(conext, ActivityTree2.class);
        intent.putExtra(GROUP_ID_KEY, groupId);
        intent.putExtra("fragmentTag", FragmentBirth.class.getSimpleName());
        conext.startActivity(intent);
    }

    /**
     * Only the kid id is passed; no group id or date goes with it.
     */
    public static void gotoDetail(final Context context, final String kidId) {
        Intent intent = new Intent(context, ActivityTree2.class);
        intent.putExtra(KID_ID_KEY, kidId);
        intent.putExtra("fragmentTag", FragmentChildDetail.class.getSimpleName());
        context.startActivity(intent);
    }
    
    public static void gotoGroupSwitchForResult(Fragment fragment, String groupId, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ActivityTree2.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("fragmentTag", KlassSwitchFragment.class.getSimpleName());
        fragment.startActivityForResult(intent, requestCode);
        // Called right after starting the activity, so the new screen enters with v_roll_up and
        // the outgoing one gets no animation (0).
        fragment.getActivity().overridePendingTransition(R.anim.v_roll_up, 0);
    }
}
