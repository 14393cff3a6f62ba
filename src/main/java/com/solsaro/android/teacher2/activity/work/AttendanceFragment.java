/*
 * Runs a class's daily roll call on screen. It loads the class check record for the class id and
 * date in the fragment arguments, and shows the kids in a grid under a check-in tab and a
 * check-out tab. The teacher toggles kids, and only the changed statuses are sent to the
 * repository. Three lists hold the state: every kid, the kids marked checked in, and the kids
 * marked checked out; the adapter's isArrivedMode flag says which of the two selection lists the
 * taps edit. findAndBindViews must run first, because it injects the helpers, creates the lists
 * and then calls loadDatas.
 */
package com.solsaro.android.teacher2.activity.work;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.solsaro.android.teacher2.R;
import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.android.teacher2.TeacherNewFeatureHelpGuideManager;
import com.solsaro.dao.beans.BaseResponse;
import com.solsaro.dao.beans.RequestRollCall;
import com.solsaro.dao.daoHelpers.KlassDailyCheckDaoHelper;
import com.solsaro.dao.daoHelpers.KlassKidCheckDaoHelper;
import com.solsaro.dao.parent.KidCheck;
import com.solsaro.dao.parent.KlassCheck;
import com.solsaro.repositories.KlassRepository;
import com.solsaro.ui.common.BaseFragmentWithTitleBar;
import com.solsaro.ui.views.HeaderGridView;
import com.solsaro.util.CallbackAction;
import com.solsaro.util.DateConverter;
import com.solsaro.util.DialogToolbox;
import com.solsaro.util.HttpClient;
import com.solsaro.util.VolleyError;
import com.solsaro.util.ZSDKUtils;
import com.solsaro.util.ZToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AttendanceFragment extends BaseFragmentWithTitleBar
        implements AdapterView.OnItemClickListener {
    private Button mBtnSubmit;
    private HeaderGridView mGridView;
    private TextView mTv_select_all;
    private TextView mTvUpdateInfo;

    private AttendanceAdapter mAdapter;
    private KlassViewExtensionInfo mGroupViewExtensionInfo;

    /**
     * Every kid of the class, filled by loadDatas; the counters, select-all and the submit diff
     * are all computed against it.
     */
    private List<KidCheck> mKlassAllStudents;
    /**
     * Kids currently marked as checked in; it starts with the kids whose record already has a
     * check-in and is toggled on each tap in check-in mode.
     */
    private List<KidCheck> mInUpdateStudentList;
    /**
     * Kids marked for check-out; it starts empty, and both onItemClick and AbsentAllCheck only add
     * kids whose status is CheckedIn.
     */
    private List<KidCheck> mOutUpdateStudentList;

    /**
     * The day's class check record, or null when none was found; null makes the tab listener do
     * nothing and makes submit show a prompt instead of sending.
     */
    private KlassCheck mKlassCheck;

    /**
     * The three injected fields are package-private so that AttendanceFragment_MembersInjector, in
     * the same package, can assign them.
     */
    @Inject
    KlassRepository mKlassRepository;

    @Inject
    KlassKidCheckDaoHelper klassKidCheckDaoHelper;

    @Inject
    KlassDailyCheckDaoHelper klassDailyCheckDaoHelper;

    @Override
    public int initContentView() {
        return R.layout.z_fragment_attendance;
    }

    @SuppressLint("NewApi")
    @Override
    public void findAndBindViews(View contentView) {
        // A generic in-progress title goes up first and loadDatas replaces it when a class name is
        // found; the injection that follows must come before loadDatas, which uses the injected
        // DAO helpers.
        setTitleText("考勤进行中...");
        ((TeacherComponent) getNetComponent()).inject(this);
        TabHost mTabhost = (TabHost) contentView.findViewById(R.id.tabhost);
        // setup() is required before tabs can be added to a TabHost that is taken from a layout
        // rather than hosted by a TabActivity.
        mTabhost.setup();
        // setDividerPadding only exists from API 14, hence the version check and the NewApi
        // suppression.
        if (ZSDKUtils.hasIceCreamSandwich()) {
            TabWidget tabWidget = mTabhost.getTabWidget();
            tabWidget.setDividerPadding(0);
        }
        // Each tab indicator is its own inflated view with a label and a left icon: the first for
        // check-in, the second for check-out.
        RelativeLayout tabView1 =
                (RelativeLayout) LayoutInflater.from(getActivity())
                        .inflate(R.layout.view_group_tabhost_item, null);
        TextView textView1 = (TextView) tabView1.findViewById(R.id.tab_label);
        textView1.setText("签到");
        textView1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.group_tabhost_in, 0, 0, 0);
        RelativeLayout tabView2 =
                (RelativeLayout) LayoutInflater.from(getActivity())
                        .inflate(R.layout.view_group_tabhost_item, null);
        TextView textView2 = (TextView) tabView2.findViewById(R.id.tab_label);
        textView2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.group_tabhost_out, 0, 0, 0);
        textView2.setText("签退");

        // onTabChanged compares against the tags tab1 and tab2, so renaming a tag here breaks mode
        // switching.
        TabHost.TabSpec spec = mTabhost.newTabSpec("tab1");
        spec.setIndicator(tabView1);
        spec.setContent(R.id.view1);
        mTabhost.addTab(spec);

        spec = mTabhost.newTabSpec("tab2");
        spec.setIndicator(tabView2);
        spec.setContent(R.id.view2);
        mTabhost.addTab(spec);

        // The listener is attached after both tabs are added, so adding them never fires it; the
        // initial check-in state comes from loadDatas calling showArrivedRecords.
        mTabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String s) {
                // Without a loaded record that has an id, the visible tab changes but the grid
                // stays in its previous mode.
                if (mKlassCheck == null || TextUtils.isEmpty(mKlassCheck.get_id())) {
                    return;
                }

                if (s.equals("tab1")) {
                    showArrivedRecords();
                } else if (s.equals("tab2")) {
                    // Leaving check-in mode means taps and select-all now edit the check-out list;
                    // updateAbsentInfo rebuilds the header text and counters for it.
                    mAdapter.isArrivedMode = false;
                    mAdapter.notifyDataSetChanged();
                    updateAbsentInfo();
                }

            }
        });

        mGridView = (HeaderGridView) contentView.findViewById(R.id.rollcall_gridview);
        mTv_select_all = (TextView) contentView.findViewById(R.id.tv_select_all);
        mTvUpdateInfo = (TextView) contentView.findViewById(R.id.tv_update_info);
        mTv_select_all.setOnClickListener(this);

        mGridView.setOnItemClickListener(this);

        mBtnSubmit = (Button) contentView.findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(this);
        // The lists are created here, before the adapter is built with them and before loadDatas
        // fills them.
        mKlassAllStudents = new ArrayList<>();
        mInUpdateStudentList = new ArrayList<>();
        mOutUpdateStudentList = new ArrayList<>();

        mAdapter = new AttendanceAdapter(getActivity(), mKlassAllStudents,
                mInUpdateStudentList, mOutUpdateStudentList);

        mGroupViewExtensionInfo = new KlassViewExtensionInfo(getActivity());
        // The header is registered as non-selectable; showArrivedRecords and updateAbsentInfo
        // rewrite its tvInfo text.
        mGridView.addHeaderView(mGroupViewExtensionInfo, null, false);

        // The grid's adapter wraps mAdapter together with an empty list of views.
        HeaderGridView.HeaderViewGridAdapter AttendanceHeadAdapter
                = new HeaderGridView.HeaderViewGridAdapter(new ArrayList<View>(), mAdapter);

        mGridView.setAdapter(AttendanceHeadAdapter);

        loadDatas();
    }

    /**
     * Handles the select-all label and the submit button, both given this fragment as click
     * listener in findAndBindViews.
     */
    @Override
    public void onViewClick(View v) {
        int vId = v.getId();
        switch (vId) {
            case R.id.tv_select_all:
                // Select-all acts on whichever list the current mode edits.
                if (mAdapter.isArrivedMode) {
                    ArrivedAllCheck();
                } else {
                    AbsentAllCheck();
                }
                break;
            case R.id.btn_submit:
                submit();
                break;
            default:
                break;
        }
    }

    private void loadDatas() {
        String klassId = getArguments().getString(ActivityTree2.GROUP_ID_KEY);
        String checkDateString = getArguments().getString(ActivityTree2.CHECK_DATE_KEY);

        // If either argument is missing, a prompt is shown and the host activity finishes before
        // anything is loaded.
        if (TextUtils.isEmpty(klassId) || TextUtils.isEmpty(checkDateString)) {
            DialogToolbox.showPromptMin(getActivity(), R.string.x_date_error);
            getActivity().finish();
            return;
        }

        mKlassCheck = klassDailyCheckDaoHelper.getListByKlassAndDate(klassId, checkDateString);
        // The kid list is only filled when the record has a class with a non-empty name; otherwise
        // all lists stay empty and the counters read zero.
        if (mKlassCheck != null && mKlassCheck.getKlass() != null
                && !TextUtils.isEmpty(mKlassCheck.getKlass().getName())) {
            setTitleText(mKlassCheck.getKlass().getName() + "考勤进行中...");
            List<KidCheck> students = klassKidCheckDaoHelper.copyList(mKlassCheck.getKid_checks());
            mKlassAllStudents.clear();
            if (students != null) {
                mKlassAllStudents.addAll(students);
            }

            // Pre-selects kids whose record already has a check-in, so the check-in tab opens on
            // the saved state and submit can diff against it.
            for (KidCheck studentStatus : mKlassAllStudents) {
                if (studentStatus.hasCheckIn()) {
                    mInUpdateStudentList.add(studentStatus);
                }
            }
        }

        // Runs even when nothing was loaded, so that the header and counters start out in check-in
        // mode.
        showArrivedRecords();
    }

    /**
     * Returns the screen to check-in mode: the header shows the last update time and operator when
     * both are known, otherwise a not-checked-today notice, then the grid and counters are
     * redrawn.
     */
    private void showArrivedRecords() {
        //显示上次考勤信息
        if (mKlassCheck != null && mKlassCheck.getUpdatedAt() != null && mKlassCheck.getUser() != null) {
            mGroupViewExtensionInfo.tvInfo.setText("上次考勤时间 : " +
                    DateConverter.date(mKlassCheck.getUpdatedAt()).toShortDateTimeString() +
                    "    操作人 : " + mKlassCheck.getUser().getName());
        } else {
            mGroupViewExtensionInfo.tvInfo.setText("该班今日未考勤");
        }

        mAdapter.isArrivedMode = true;
        mAdapter.notifyDataSetChanged();
        updateArrivedInfo();
    }

    /**
     * Writes the check-in counter as selected over class size, for example 18/20, and sets the
     * select-all and submit states.
     */
    private void updateArrivedInfo() {
        int selectedCount = mInUpdateStudentList.size();
        ArrayList<KidCheck> children = getAllCheckInStudents();
        mTvUpdateInfo.setText(Html.fromHtml("已签到: <font color=\"#e64646\" >" + selectedCount +
                "</font>/" + mKlassAllStudents.size() + " 人"));

        //全选
        if ((selectedCount > 0) && (selectedCount == mKlassAllStudents.size())) {
            mTv_select_all.setSelected(true);
        } else {
            mTv_select_all.setSelected(false);
        }
        // In check-in mode select-all is always clickable, unlike check-out mode, where it depends
        // on some kid being checked in.
        mTv_select_all.setEnabled(true);

        // Submit is enabled when the selection differs from the saved check-ins
        // or some kid has no check-in status yet
        if (mInUpdateStudentList.size() == children.size()) {
            boolean shouldEnable = false;
            for (KidCheck child : children) {
                if (!mInUpdateStudentList.contains(child)) {
                    shouldEnable = true;
                    break;
                }
            }
            if (!shouldEnable) {
                for (KidCheck kidCheck : mKlassAllStudents) {
                    if (!kidCheck.hasCheckInStatus()) {
                        shouldEnable = true;
                        break;
                    }
                }
            }
            mBtnSubmit.setEnabled(shouldEnable);
        } else {
            mBtnSubmit.setEnabled(true);
        }
    }

    /**
     * Toggles between all and none by size alone: with 20 kids and 5 selected one tap selects all
     * 20, and a second tap clears them.
     */
    private void ArrivedAllCheck() {
        if (mKlassAllStudents.isEmpty()) {
            return;
        }

        if (mKlassAllStudents.size() == mInUpdateStudentList.size()) {
            mInUpdateStudentList.clear();
        } else {
            mInUpdateStudentList.clear();
            for (KidCheck kid : mKlassAllStudents) {
                mInUpdateStudentList.add(kid);
            }
        }
        mAdapter.notifyDataSetChanged();
        updateArrivedInfo();
    }

    /**
     * Check-out counterpart of updateArrivedInfo; the denominator counts only kids with status
     * CheckedIn, so 3 marked out of 12 checked-in kids in a class of 20 reads 3/12.
     */
    private void updateAbsentInfo() {
        mGroupViewExtensionInfo.tvInfo.setText("【签退】仅用于计算出勤时间,无此需求也可不用  :)");
        int selectedCount = mOutUpdateStudentList.size();
        ArrayList<KidCheck> CheckInStudents = getAllCheckInStudents();
        mTvUpdateInfo.setText(Html.fromHtml("已签退: <font color=\"#e64646\" >" + selectedCount + "</font>/"
                + CheckInStudents.size() + " 人"));

        //全选
        if ((selectedCount > 0) && (selectedCount == CheckInStudents.size())) {
            mTv_select_all.setSelected(true);
        } else {
            mTv_select_all.setSelected(false);
        }

        // With nobody checked in there is nothing to mark, so select-all is disabled.
        if (CheckInStudents.size() == 0) {
            mTv_select_all.setEnabled(false);
        } else {
            mTv_select_all.setEnabled(true);
        }

        // Unlike check-in mode, submit needs at least one kid marked for check-out.
        if (selectedCount > 0) {
            mBtnSubmit.setEnabled(true);
        } else {
            mBtnSubmit.setEnabled(false);
        }
    }

    /**
     * Same all-or-none toggle, over the checked-in kids only. The early return tests the whole
     * class, so a class with kids but nobody checked in falls through with both sizes zero and
     * just clears the empty list.
     */
    private void AbsentAllCheck() {
        if (mKlassAllStudents.isEmpty()) {
            return;
        }
        ArrayList<KidCheck> CheckInStudents = getAllCheckInStudents();

        if (CheckInStudents.size() == mOutUpdateStudentList.size()) {
            mOutUpdateStudentList.clear();
        } else {
            mOutUpdateStudentList.clear();
            for (KidCheck kid : CheckInStudents) {
                mOutUpdateStudentList.add(kid);
            }
        }
        mAdapter.notifyDataSetChanged();
        updateAbsentInfo();
    }

    /**
     * Matches the status string CheckedIn exactly and case-sensitively; it builds a new list on
     * every call.
     */
    private ArrayList<KidCheck> getAllCheckInStudents() {
        ArrayList<KidCheck> kidList = new ArrayList<>();
        for (KidCheck child : mKlassAllStudents) {
            if ("CheckedIn".equals(child.getCheck_in_status())) {
                kidList.add(child);
            }
        }
        return kidList;
    }

    /**
     * Sends only the differences for the current mode; the outcome is handled in the
     * CallbackAction, which finishes the activity on success.
     */
    private void submit() {
        if (mKlassCheck == null) {
            DialogToolbox.showPromptMin(getActivity(), "未找到班级信息");
            return;
        }

        TCAgent.onEvent(getActivity(), "园所_班级", "点名");
        RequestRollCall request = new RequestRollCall();
        request.children = new ArrayList<>();
        // In check-in mode the cases are tried in order. A saved check-in that is now deselected
        // becomes Absent, an unchecked kid who is now selected becomes CheckedIn, and any
        // remaining kid with no status is sent as Absent. A kid who has a status that matches the
        // selection is left out of the request.
        if (mAdapter.isArrivedMode) {
            for (KidCheck studentStatus : mKlassAllStudents) {
                if (studentStatus.hasCheckIn() && !mInUpdateStudentList.contains(studentStatus)) {
                    request.children.add(createStatusRequest(studentStatus, "Absent"));
                } else if (!studentStatus.hasCheckIn() && mInUpdateStudentList.contains(studentStatus)) {
                    request.children.add(createStatusRequest(studentStatus, "CheckedIn"));
                } else if (!studentStatus.hasCheckInStatus()) {
                    request.children.add(createStatusRequest(studentStatus, "Absent"));
                }
            }
        } else {
            // In check-out mode each marked kid is sent as CheckedOut and unmarked kids are not
            // sent.
            for (KidCheck studentStatus : mKlassAllStudents) {
                if (mOutUpdateStudentList.contains(studentStatus)) {
                    request.children.add(createStatusRequest(studentStatus, "CheckedOut"));
                }
            }
        }


        mKlassRepository.updateKlassCheck(mKlassCheck, request, new CallbackAction() {
            @Override
            public void success(Object response) {
                super.success(response);
                // The callback can arrive after the fragment has been detached; getActivity() is
                // then null and nothing is shown.
                if (AttendanceFragment.this.getActivity() == null) {
                    return;
                }
                // The response text is parsed with the inherited mGson; any code other than 200 is
                // a failure, and the server message is shown when present.
                BaseResponse baseResponse = mGson.fromJson(response.toString(), BaseResponse.class);
                if (baseResponse == null) {
                    ZToastUtils.toastMessage(AttendanceFragment.this.getActivity().getApplicationContext(), R.string.z_toast_commit_fail);
                } else if (baseResponse.code != 200) {
                    if (baseResponse.message != null) {
                        ZToastUtils.toastMessage(AttendanceFragment.this.getActivity().getApplicationContext(), baseResponse.message);
                    } else {
                        ZToastUtils.toastMessage(AttendanceFragment.this.getActivity().getApplicationContext(), R.string.z_toast_commit_fail);
                    }
                } else {
                    // Applies the deselected and newly selected changes to the local KidCheck
                    // objects as well, mirroring the request.
                    if (mAdapter.isArrivedMode) {
                        for (KidCheck studentStatus : mKlassAllStudents) {
                            if (studentStatus.hasCheckIn()) {
                                if (!mInUpdateStudentList.contains(studentStatus)) {
                                    studentStatus.setCheck_in_status("Absent");
                                }
                            } else {
                                if (mInUpdateStudentList.contains(studentStatus)) {
                                    studentStatus.setCheck_in_status("CheckedIn");
                                }
                            }
                        }
                    } else {
                        for (KidCheck studentStatus : mKlassAllStudents) {
                            if (mOutUpdateStudentList.contains(studentStatus)) {
                                studentStatus.setCheck_in_status("CheckedOut");
                            }
                        }
                    }

                    // The needFresh extra tells the caller to reload; the toast uses the
                    // application context, which stays valid after finish().
                    Intent intent = new Intent();
                    intent.putExtra("needFresh", true);
                    AttendanceFragment.this.getActivity().setResult(Activity.RESULT_OK, intent);

                    AttendanceFragment.this.getActivity().finish();

                    ZToastUtils.toastMessage(AttendanceFragment.this.getActivity().getApplicationContext(), R.string.z_toast_commit_success);
                }
            }

            @Override
            public void error(int reponseCode, Object errorMsg) {
                super.error(reponseCode, errorMsg);
                // Only a VolleyError is passed on; any other error object reaches
                // HttpClient.requestVolleyError as null.
                VolleyError error = null;
                if (errorMsg != null && errorMsg instanceof VolleyError) {
                    error = (VolleyError) errorMsg;
                }
                HttpClient.requestVolleyError(error, AttendanceFragment.this.getActivity());
            }
        });
    }

    /**
     * The update is keyed by the kid's id from getKid_id, not by the check record's id; submit
     * passes Absent, CheckedIn or CheckedOut as the status.
     */
    private RequestRollCall.UpdateKidCheck createStatusRequest(KidCheck studentStatus, String checkIn) {
        RequestRollCall.UpdateKidCheck updateKidCheck = new RequestRollCall.UpdateKidCheck();
        updateKidCheck._id = studentStatus.getKid_id();
        updateKidCheck.checkInStatus = checkIn;
        return updateKidCheck;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Grid positions include the header cells: five positions are subtracted per header view,
        // so with one header a tap at position 7 maps to kid 2.
        int headerViewCount = mGridView.getHeaderViewCount();
        int realPosition = position - headerViewCount * 5;
        KidCheck child = mAdapter.getItem(realPosition);
        //签到模式下都可切换，签退模式下仅已签到的可切换
        if (mAdapter.isArrivedMode || "CheckedIn".equalsIgnoreCase(child.getCheck_in_status())) {
            // The tap toggles the kid in the current mode's list and refreshes the counters, then
            // the grid redraws.
            if (mAdapter.isArrivedMode) {
                if (mInUpdateStudentList.contains(child)) {
                    mInUpdateStudentList.remove(child);
                } else {
                    mInUpdateStudentList.add(child);
                }
                updateArrivedInfo();
            } else {
                if (mOutUpdateStudentList.contains(child)) {
                    mOutUpdateStudentList.remove(child);
                } else {
                    mOutUpdateStudentList.add(child);
                }
                updateAbsentInfo();
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the help guide manager to show its class help on every resume.
        TeacherNewFeatureHelpGuideManager.showKlassHelp2(getActivity());
    }
}
