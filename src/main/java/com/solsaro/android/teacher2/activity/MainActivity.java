/*
 * Runs the teacher app's main screen. A bottom tab bar chooses which of four fragments fills one
 * shared container, and each fragment is created the first time its tab is picked. A left drawer
 * stays locked closed unless code opens it. Clicks, lifecycle callbacks, new intents and an
 * application-wide callback all switch tabs through onClick, sharing the state in mCurrentTabId
 * and mNotPerformClick. A receiver registered in onCreate and removed in onDestroy marks the find
 * page for a refresh when the device is unlocked, and updates the tab red dots on request.
 * Activity results go to the fragment encoded in the request code and to every fragment nested
 * inside it.
 */
package com.solsaro.android.teacher2.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.TomatoTownHXSDKHelper;
import com.tendcloud.tenddata.TCAgent;
import com.solsaro.android.teacher2.R;
import com.solsaro.android.teacher2.TeacherNewFeatureHelpGuideManager;
import com.solsaro.android.teacher2.activity.mine.DrawerFragmentMine;
import com.solsaro.android.teacher2.activity.msg.TabFragmentMsgTeacher;
import com.solsaro.android.teacher2.activity.work.TabFragmentKlass;
import com.solsaro.dao.bean.FindRefreshedBean;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.circle.TabFragmentCirclesList;
import com.solsaro.ui.common.MainBaseActivity;
import com.solsaro.ui.find.TabFragmentFind;
import com.solsaro.ui.sharing.ShareSolsaroForSnsAction;
import com.solsaro.ui.sharing.ShareSolsaroUitl;
import com.solsaro.util.CallbackAction;
import com.solsaro.util.CheckAppUpdate;
import com.solsaro.util.MainMenuRedDotUtil;

import java.util.List;

public class MainActivity extends MainBaseActivity implements View.OnClickListener, MainMenuRedDotUtil.MainMenuRedDotUtilGetActiveFragmentName {

    
    /**
     * Each tab view holds a child with id text and a child with id image, both filled in
     * findAndInitViews. tab_work gets a listener but onClick ignores it. tab_mine is hidden.
     */
    private View tab_msg;
    private View tab_ss;
    private View tab_sns;
    private View tab_find;
    private View tab_work;
    private View tab_mine;
    private FragmentManager fragmentManager;
    private DrawerLayout mDrawer;

    
    /**
     * Is false only between performClick and the onClick it triggers, so that a programmatic click
     * can show the tab that is already current again. onClick sets it back to true.
     */
    private boolean mNotPerformClick = true;
    /**
     * Holds the view id of the selected tab, or 0 before any tab has been chosen; onStart treats 0
     * as the first start. showTabFragment switches on this field, not on the clicked view.
     */
    private int mCurrentTabId = 0;

    /**
     * Each tab fragment stays null until its tab is first shown, and is kept after that.
     * hideFragments and showTabFragment depend on these null checks.
     */
    private TabFragmentMsgTeacher mTabFragmentMsg;
    private TabFragmentKlass mTabFragmentKlass;
    private TabFragmentCirclesList mTabFragmentCirclesList;
    private TabFragmentFind mTabFragmentFind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_activity_main);

        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Locking the drawer closed stops a swipe from opening it, so only openLeftDrawer can open
        // it. The listener below unlocks it while open and locks it again on close.
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawer.setDrawerListener(mDrawerListener);

        findAndInitViews();
        // Lets other screens ask this activity to jump to the circles tab. onDestroy clears the
        // callback only while it is still this instance's.
        BaseApplication.getInstance().gotoSnsFragmentCallback = gotoSnsFragmentCallback;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        intentFilter.addAction("action.refreshTabBarNotify");
        registerReceiver(mBroadcastReceiver, intentFilter);

        TomatoTownHXSDKHelper.getInstance().AppIsReady();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On the first start the id is 0, so performClick selects tab_msg even though the same-tab
        // check would otherwise apply. On later starts the current fragment is shown and refreshed
        // again, with a null view so no tab is reselected.
        if (mCurrentTabId == 0) {
            performClick(tab_msg);
        } else {
            showTabFragment(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A pending share dialog is shown inside main_layout; otherwise the help guide is shown.
        // One resume never shows both.
        if (ShareSolsaroUitl.getInstance().isShare()) {
            ShareSolsaroUitl.getInstance().showSharingDialog(this, ((FrameLayout) findViewById(R.id.main_layout)));
        } else {
            TeacherNewFeatureHelpGuideManager.showMainViewHelp(this);
        }

        // Runs the automatic update check on every resume, not only on creation.
        CheckAppUpdate.getInstance().autoCheckAPPToDate(this);
    }

    private void findAndInitViews() {

        fragmentManager = getSupportFragmentManager();

        // The label and icon calls that follow give tab_ss and tab_work the same z_tab_klass
        // label, but tab_work's text is then hidden so only its image shows.
        tab_msg = findViewById(R.id.tab_msg);
        tab_ss = findViewById(R.id.tab_ss);
        tab_sns = findViewById(R.id.tab_sns);
        tab_find = findViewById(R.id.tab_find);
        tab_work = findViewById(R.id.tab_work);
        tab_mine = findViewById(R.id.tab_mine);

        ((TextView) tab_msg.findViewById(R.id.text)).setText(R.string.z_tab_msg);
        ((TextView) tab_ss.findViewById(R.id.text)).setText(R.string.z_tab_klass);
        ((TextView) tab_sns.findViewById(R.id.text)).setText(R.string.z_tab_sns);
        ((TextView) tab_find.findViewById(R.id.text)).setText(R.string.z_tab_find);
        ((TextView) tab_work.findViewById(R.id.text)).setText(R.string.z_tab_klass);
        ((TextView) tab_mine.findViewById(R.id.text)).setText(R.string.z_tab_mine);
        ((TextView) tab_work.findViewById(R.id.text)).setVisibility(View.GONE);

        ((ImageView) tab_msg.findViewById(R.id.image)).setImageResource(R.drawable.v_home_tab_img_message);
        ((ImageView) tab_ss.findViewById(R.id.image)).setImageResource(R.drawable.v_home_tab_img_class);
        ((ImageView) tab_work.findViewById(R.id.image)).setImageResource(R.drawable.x_tab_btn_shutter);
        ((ImageView) tab_sns.findViewById(R.id.image)).setImageResource(R.drawable.v_home_tab_img_tomato);
        ((ImageView) tab_find.findViewById(R.id.image)).setImageResource(R.drawable.v_home_tab_img_found);
        ((ImageView) tab_mine.findViewById(R.id.image)).setImageResource(R.drawable.v_home_tab_img_my);

        // Hiding tab_mine means only five tabs are visible. resetBtn still clears its selected
        // state.
        tab_mine.setVisibility(View.GONE);

        tab_msg.setOnClickListener(this);
        tab_ss.setOnClickListener(this);
        tab_sns.setOnClickListener(this);
        tab_find.setOnClickListener(this);
        tab_work.setOnClickListener(this);
        tab_mine.setOnClickListener(this);

        // The red-dot helper gets the icons of the four switchable tabs and null in the fifth
        // slot. It also gets this activity, which reports the visible tab through
        // gettActiveFragmentName.
        MainMenuRedDotUtil.getInstance().init(
                (ImageView) tab_msg.findViewById(R.id.image),
                (ImageView) tab_ss.findViewById(R.id.image),
                (ImageView) tab_sns.findViewById(R.id.image),
                (ImageView) tab_find.findViewById(R.id.image),
                null, this);
    }

    /**
     * The parameter named tab_msg shadows the field; it is whatever tab view is passed in, for
     * example tab_sns from the callback below.
     */
    private void performClick(View tab_msg) {
        mNotPerformClick = false;
        onClick(tab_msg);
    }

    @Override
    public void onClick(View v) {
        // tab_work never switches tabs. A user tap on the current tab is ignored. Example: the
        // current tab is tab_msg and the user taps it again; the flag is true and the ids match,
        // so nothing happens. performClick(tab_msg) clears the flag first, so the same tab is
        // shown and refreshed again.
        if (v != tab_work && (!mNotPerformClick || mCurrentTabId != v.getId())) {
            mNotPerformClick = true;
            // Must be set before showTabFragment, which picks the fragment from this field.
            mCurrentTabId = v.getId();
            resetBtn();
            showTabFragment(v);
        }
    }

    /**
     * Clears the selected state on all six tabs, so that only the view passed to showTabFragment
     * ends up selected.
     */
    private void resetBtn() {
        tab_msg.setSelected(false);
        tab_ss.setSelected(false);
        tab_sns.setSelected(false);
        tab_find.setSelected(false);
        tab_mine.setSelected(false);
        tab_work.setSelected(false);
    }

    /**
     * Hides every fragment created so far, so that only the one shown later in the same
     * transaction is visible in the shared container.
     */
    private void hideFragments(FragmentTransaction ft) {
        if (mTabFragmentMsg != null) {
            ft.hide(mTabFragmentMsg);
        }

        if (mTabFragmentCirclesList != null) {
            ft.hide(mTabFragmentCirclesList);
        }
        if (mTabFragmentFind != null) {
            ft.hide(mTabFragmentFind);
        }
        if (mTabFragmentKlass != null) {
            ft.hide(mTabFragmentKlass);
        }
    }


    /**
     * Public way to open the drawer, because the locked mode blocks the open gesture.
     */
    public void openLeftDrawer() {
        mDrawer.openDrawer(Gravity.LEFT);
    }

    DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerStateChanged(int i) {
        }

        @Override
        public void onDrawerSlide(View view, float v) {
        }

        @Override
        public void onDrawerOpened(View view) {
            // While open, the drawer is unlocked so it can be swiped shut. Each opening also
            // broadcasts a request to refresh the teacher info.
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            BaseApplication.getInstance().sendBroadcast(DrawerFragmentMine.REFRES_NEW_TEACHER_INFO);
        }

        @Override
        public void onDrawerClosed(View view) {
            // Locks the drawer again so that a swipe cannot reopen it.
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    };


    /**
     * Records the tab switch as the refresh cause and hides all fragments. It then adds the chosen
     * fragment on first use, or shows it and calls refresh. An id of 0 or tab_mine matches no
     * case, which leaves the container empty.
     */
    private void showTabFragment(View v) {

        FindRefreshedBean.getInstance().setTriggerCause("tabBarSwitched");

        FragmentTransaction ft = fragmentManager.beginTransaction();
        hideFragments(ft);
        switch (mCurrentTabId) {
            case R.id.tab_msg:
                // The red-dot keys used here match the names returned by gettActiveFragmentName.
                MainMenuRedDotUtil.getInstance().setToRead("msg");
                if (mTabFragmentMsg == null) {
                    mTabFragmentMsg = new TabFragmentMsgTeacher();
                    ft.add(R.id.home_container, mTabFragmentMsg);
                } else {
                    ft.show(mTabFragmentMsg);
                    mTabFragmentMsg.refresh();
                }
                break;
            case R.id.tab_ss:
                // Logs an analytics event each time the class tab is shown.
                TCAgent.onEvent(this, "园所_班级", "查看首页");
                MainMenuRedDotUtil.getInstance().setToRead("class");
                if (mTabFragmentKlass == null) {
                    mTabFragmentKlass = new TabFragmentKlass();
                    ft.add(R.id.home_container, mTabFragmentKlass);
                } else {
                    ft.show(mTabFragmentKlass);
                    mTabFragmentKlass.refresh();
                }
                break;
            case R.id.tab_sns:
                // Logs an analytics event each time the circles tab is shown.
                TCAgent.onEvent(this, "蕃茄圈＋话题", "查看列表页");
                MainMenuRedDotUtil.getInstance().setToRead("sns");
                if (mTabFragmentCirclesList == null) {
                    mTabFragmentCirclesList = new TabFragmentCirclesList();
                    ft.add(R.id.home_container, mTabFragmentCirclesList);
                } else {
                    ft.show(mTabFragmentCirclesList);
                    mTabFragmentCirclesList.refresh();
                }
                break;
            case R.id.tab_find:
                // Logs an analytics event each time the find tab is shown.
                TCAgent.onEvent(this, "发现＋知道", "查看列表页");
                MainMenuRedDotUtil.getInstance().setToRead("find");
                if (mTabFragmentFind == null) {
                    mTabFragmentFind = new TabFragmentFind();
                    ft.add(R.id.home_container, mTabFragmentFind);
                } else {
                    ft.show(mTabFragmentFind);
                    mTabFragmentFind.refresh();
                }
                break;
            default:
                break;
        }

        // v is null when called from onStart. resetBtn is not called on that path, so the earlier
        // selection is kept.
        if (v != null) {
            v.setSelected(true);
        }

        // Commits even after the activity state has been saved, accepting that this change may be
        // lost if the activity is recreated.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any share dialogs opened from onResume or from the circles callback.
        ShareSolsaroUitl.getInstance().dismissDialog();
        ShareSolsaroForSnsAction.getInstance(this).dismissDialog();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the message tab id is acted on. The default -1, or any other id, is ignored, and
        // nothing happens if the message tab is already current.
        int pos = intent.getIntExtra("tab", -1);
        if (pos == R.id.tab_msg) {
            if (mCurrentTabId != R.id.tab_msg) {
                performClick(tab_msg);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        FragmentManager fm = getSupportFragmentManager();
        // The upper 16 bits carry the 1-based index of the fragment that started the request
        int index = requestCode >> 16;
        // An index of 0 means the request carries no fragment index, and nothing is forwarded.
        // Example: requestCode 0x20005 gives index 2, so the fragment at position 1 receives
        // request code 5.
        if (index != 0) {
            index--;
            // The fragment list can be null or shorter than the index, and it can hold null
            // entries.
            if (fm.getFragments() != null && index >= 0
                    && index < fm.getFragments().size()) {
                Fragment frag = fm.getFragments().get(index);
                if (frag != null) {
                    handleResult(frag, requestCode, resultCode, data);
                }
            }
        }
    }

    private void handleResult(Fragment frag, int requestCode, int resultCode, Intent data) {
        // The low 16 bits hold the fragment's own request code. The recursion then passes the same
        // result, depth first, to each non-null fragment nested in its child manager.
        frag.onActivityResult(requestCode & 0xffff, resultCode, data);
        List<Fragment> frags = frag.getChildFragmentManager().getFragments();
        if (frags != null) {
            for (Fragment f : frags) {
                if (f != null)
                    handleResult(f, requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the shared callback only if it still points here, so that a newer MainActivity's
        // callback is not removed.
        if (BaseApplication.getInstance().gotoSnsFragmentCallback == gotoSnsFragmentCallback) {
            BaseApplication.getInstance().gotoSnsFragmentCallback = null;
        }
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(mBroadcastReceiver);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_USER_PRESENT)) {
                //设备被解锁

                FindRefreshedBean.getInstance().setStrongBrushFind(true);
                // Overwrites the tabBarSwitched cause set by showTabFragment, so the unlock is
                // recorded as the latest reason for a refresh.
                FindRefreshedBean.getInstance().setTriggerCause("userPresent");

            } else if (action.equals("action.refreshTabBarNotify")) {
                // Sent by other code to update the red dots on the tab icons.
                MainMenuRedDotUtil.getInstance().updateStatic();
            }
        }
    };


    private CallbackAction gotoSnsFragmentCallback = new CallbackAction() {
        @Override
        public void success(Object responseObj) {
            // Switches to the circles tab even if it is already current, then runs the share check
            // for the logged-in user's id.
            performClick(tab_sns);

            ShareSolsaroForSnsAction.getInstance(MainActivity.this).isShare(getLoginUser().getUser_id());
        }

        @Override
        public void error(int errorcode, Object responseObj) {
        }
    };

    @Override
    public String gettActiveFragmentName() {
        // Returns the same keys that showTabFragment passes to setToRead. It returns null before
        // findAndInitViews has run, or when the visible fragment is none of the four tab types.
        if (fragmentManager != null) {
            Fragment fragment = MainMenuRedDotUtil.getVisibleFragment(fragmentManager);
            if (fragment != null && fragment instanceof TabFragmentMsgTeacher) {
                return "msg";
            } else if (fragment != null && fragment instanceof TabFragmentKlass) {
                return "class";
            } else if (fragment != null && fragment instanceof TabFragmentCirclesList) {
                return "sns";
            } else if (fragment != null && fragment instanceof TabFragmentFind) {
                return "find";
            }
        }

        return null;
    }

    /**
     * mTabFragmentFind cannot be null when the visible fragment is a TabFragmentFind. If it does
     * not consume the key, the default handling applies, so back closes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 发现页的返回键先在网页里后退
        if ("find".equals(gettActiveFragmentName()) && mTabFragmentFind.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
