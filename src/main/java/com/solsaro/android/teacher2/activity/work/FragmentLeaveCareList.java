/*
 * Shows one group's requests for one day: Care requests by default, or Sick and Absent requests
 * when the "Type" argument is "leave". initDatas reads the group id and the yyyy-MM-dd date from
 * the arguments and fills the list from the local helper. It then asks the repository for the same
 * group and date, and on success it reads the list again from the local helper instead of using
 * the callback's object. The header timestamp and mDateString always change together, through the
 * arrows (debounced), the date picker (immediate) or pull-down. Accepting a request sends a
 * confirm PUT and, on code 200, marks the request accepted locally.
 */
package com.solsaro.android.teacher2.activity.work;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;

import com.solsaro.android.teacher2.R;
import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.dao.beans.BaseResponse;
import com.solsaro.dao.daoHelpers.KlassRequestDaoHelper;
import com.solsaro.dao.parent.RequestTT;
import com.solsaro.repositories.KlassRequestRepository;
import com.solsaro.ui.adapter.AdapterRequestTT;
import com.solsaro.ui.common.BaseFragmentWithListView;
import com.solsaro.util.CallbackAction;
import com.solsaro.util.DateConvertTool;
import com.solsaro.util.DialogToolbox;
import com.solsaro.util.HttpClient;
import com.solsaro.util.VolleyError;
import com.solsaro.util.VolleyResultAction;
import com.solsaro.util.ZToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Care 请求列表（Type=leave 时为 Sick/Absent 请求列表）
 */
public class FragmentLeaveCareList extends BaseFragmentWithListView implements AdapterRequestTT.OnAcceptedBtnClickListener {

    /**
     * Set by the inject call at the top of initDatas, so it is null before that call.
     */
    @Inject
    KlassRequestRepository mKlassRequestRepository;
    @Inject
    KlassRequestDaoHelper mKlassRequestDaoHelper;

    /**
     * Owned by this fragment and refilled in place by loadLocalDates. It is null when initDatas
     * finished the activity early.
     */
    private List<RequestTT> mList;
    private AdapterRequestTT mAdapter;

    /**
     * Read from the arguments. If it is missing or empty, the screen shows a prompt and closes
     * before any load.
     */
    private String mGroupId = "";
    /**
     * Day in yyyy-MM-dd form, used by both the local query and the server request. Every date
     * change sets it from the same value as mSelectStartTime.
     */
    private String mDateString;

    /**
     * Milliseconds of the day shown in the header. It starts at the start of the caller's date
     * (the current time if that cannot be read) and moves in whole calendar days, or to the start
     * of a picked date.
     */
    private long mSelectStartTime = 0;

    /**
     * Chooses the request types read by loadLocalDates and which repository call loadServerDatas
     * makes.
     */
    private int mCurrentType = 1;// 1\Care  2\Sick、Absent

    @Override
    public void initDatas() {
        ((TeacherComponent) getNetComponent()).inject(this);

        setLLDateVisible();


        // The header shows today first, so it has a value even when the arguments are rejected or
        // the date cannot be parsed.
        mSelectStartTime = System.currentTimeMillis();
        setDate(DateConvertTool.getCurrentDateStr(mSelectStartTime, "yyyy年MM月dd日"));
        // With no arguments, nothing below runs: no list, no adapter and no load.
        if (getArguments() == null) {
            DialogToolbox.showPromptMin(getActivity(), R.string.x_date_error);
            getActivity().finish();
        } else {
            mGroupId = getArguments().getString(ActivityTree2.GROUP_ID_KEY);
            mDateString = getArguments().getString(ActivityTree2.CHECK_DATE_KEY);
            if (TextUtils.isEmpty(mGroupId) || TextUtils.isEmpty(mDateString)) {
                DialogToolbox.showPromptMin(getActivity(), R.string.x_date_error);
                getActivity().finish();
            } else {
                // The header starts on the caller's day, the same day the list is loaded for.
                try {
                    // Parsing uses the default time zone, so the timestamp is local midnight of
                    // the argument day. If parsing fails, the header keeps the current time while
                    // the queries still use mDateString as given.
                    mSelectStartTime = new SimpleDateFormat("yyyy-MM-dd").parse(mDateString).getTime();
                    setDate(DateConvertTool.getCurrentDateStr(mSelectStartTime, "yyyy年MM月dd日"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The comparison ignores case, and a missing or different value leaves the Care
                // type (1).
                if ("leave".equalsIgnoreCase(getArguments().getString("Type"))) {
                    mCurrentType = 2;
                    setTitleText(R.string.v_title_leave);
                } else {
                    setTitleText(R.string.v_title_care);
                }

                setRightViewVisible(false);
                setNoNewDatas(true);
                setListBg(R.drawable.x_bg_white_60);

                mList = new ArrayList<>();
                // Passing this makes the adapter call onAccepted and onDeleted below.
                mAdapter = new AdapterRequestTT(getActivity(), false, true, this);
                getRefreshableListView().setAdapter(mAdapter);
                mAdapter.setAdapterContent(mList);

                // Cached rows show at once, and the server request then refreshes them.
                loadLocalDates();
                loadServerDatas();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.z_fragment_listview, container, false);
    }

    /**
     * The Care type queries the single type "Care", and type 2 queries "Sick" and "Absent"
     * together. A null result leaves the list empty rather than keeping the old rows.
     */
    private void loadLocalDates() {
        List<RequestTT> mLocalList;

        if (mCurrentType == 1) {
            mLocalList = mKlassRequestDaoHelper.getListNotCancel(mGroupId, mDateString, "Care");
        } else {
            mLocalList = mKlassRequestDaoHelper.getListNotCancel(mGroupId, mDateString, "Sick", "Absent");
        }

        mList.clear();
        if (mLocalList != null) {
            mList.addAll(mLocalList);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Debounce state for the arrow buttons. The Handler is created on the first call, on the
     * thread that makes it.
     */
    private Handler mLastHandler;
    private Runnable mLastRunnable;

    /**
     * Each call cancels the pending load and schedules a new one 400 ms later. For example, three
     * left taps within 400 ms send one request, for the date three days back, because the Runnable
     * reads mDateString only when it runs.
     */
    public void requestDelayed() {
        if (mLastHandler == null) {
            mLastHandler = new Handler();
        }
        if (mLastRunnable != null) {
            mLastHandler.removeCallbacks(mLastRunnable);
        }
        mLastRunnable = new Runnable() {
            @Override
            public void run() {
                loadServerDatas();
            }
        };
        mLastHandler.postDelayed(mLastRunnable, 400);
    }

    /**
     * mDateString and mGroupId are read at call time. Both callbacks end the pull-refresh state
     * and hide the progress bar before doing anything else.
     */
    private void loadServerDatas() {
        setProgressBarVisible(true);
        if (mCurrentType == 1) {
            mKlassRequestRepository.getCareByKlassAndDate(mGroupId, mDateString, new CallbackAction() {
                @Override
                public void success(Object obj) {
                    onPullComplete();
                    setProgressBarVisible(false);
                    loadLocalDates();
                }

                @Override
                public void error(int type, Object obj) {
                    onPullComplete();
                    setProgressBarVisible(false);

                    // An error object of any other type, or none, still reaches
                    // requestVolleyError, as null.
                    VolleyError err = null;
                    if (obj != null && obj instanceof VolleyError) {
                        err = (VolleyError) obj;
                    }
                    HttpClient.requestVolleyError(err, getActivity());
                }
            });

        } else {
            mKlassRequestRepository.getSickAndAbsentByKlassAndDate(mGroupId, mDateString, new CallbackAction() {
                @Override
                public void success(Object obj) {
                    onPullComplete();
                    setProgressBarVisible(false);
                    loadLocalDates();
                }

                @Override
                public void error(int type, Object obj) {
                    onPullComplete();
                    setProgressBarVisible(false);

                    VolleyError err = null;
                    if (obj != null && obj instanceof VolleyError) {
                        err = (VolleyError) obj;
                    }
                    HttpClient.requestVolleyError(err, getActivity());
                }
            });
        }
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_date_left:
                // One step is one calendar day. The header and mDateString are both
                // derived from the new timestamp, so they stay on the same day.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(mSelectStartTime);
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                mSelectStartTime = calendar.getTimeInMillis();
                setDate(DateConvertTool.getCurrentDateStr(mSelectStartTime, "yyyy年MM月dd日"));
                // The date is formatted from the same timestamp as the header, in the default time
                // zone.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                mDateString = formatter.format(mSelectStartTime);
                requestDelayed();
                break;
            case R.id.tv_date:
                // The picker opens on the header's day. The choice arrives in mDateStartListener.
                new DatePickerDialog(getActivity(),
                        mDateStartListener,
                        DateConvertTool.getY(mSelectStartTime),
                        DateConvertTool.getM(mSelectStartTime),
                        DateConvertTool.getD(mSelectStartTime)).show();

                break;
            case R.id.iv_date_right:
                // The same as the left arrow, one day forward. Calendar rolls over month and year
                // ends, for example from the last day of a month to the first of the next.
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTimeInMillis(mSelectStartTime);
                calendar1.add(Calendar.DAY_OF_MONTH, 1);
                mSelectStartTime = calendar1.getTimeInMillis();
                setDate(DateConvertTool.getCurrentDateStr(mSelectStartTime, "yyyy年MM月dd日"));
                SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
                mDateString = formatter1.format(mSelectStartTime);
                requestDelayed();
                break;
        }
    }

    /**
     * DatePicker months are zero-based, hence the +1. For example, month 0 and day 9 build
     * "year-1-9", which the yyyy-MM-dd parser accepts and turns into local midnight. Picking the
     * day already shown does nothing. Any other day updates the header and mDateString and loads
     * at once, without the 400 ms delay.
     */
    DatePickerDialog.OnDateSetListener mDateStartListener
            = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                Date date = formatter.parse(year + "-" +
                        (monthOfYear + 1) + "-" + dayOfMonth);
                if (!formatter.format(date).equals(formatter.format(new Date(mSelectStartTime)))) {
                    mSelectStartTime = date.getTime();
                    setDate(DateConvertTool.getCurrentDateStr(mSelectStartTime, "yyyy年MM月dd日"));
                    mDateString = formatter.format(date);
                    loadServerDatas();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onPullDown() {
        // A pull-down reloads the current day from the server.
        super.onPullDown();
        loadServerDatas();
    }

    @Override
    protected void onPullUp() {
        // Pull-up only calls super. The list has no paging.
        super.onPullUp();
    }

    @Override
    public void onAccepted(final Button btn_known, final RequestTT requestTT) {
        // Without a network connection the tap is ignored and no message is shown.
        if (DateConvertTool.checkNetworkEnable(getActivity().getApplicationContext())) {
            showLoadingDialog(R.string.z_toast_commiting);
            VolleyResultAction volleyResultAction = new VolleyResultAction() {
                @Override
                public void requestSuccess(Object result) {
                    // Both callbacks check this flag first, so a response that arrives after the
                    // fragment is destroyed touches no views, dialogs or activity.
                    if (!mFragmentHasDestroyed) {
                        dismissDialog();
                        BaseResponse responseHelper = mGson.fromJson(result.toString(), BaseResponse.class);
                        // Only code 200 counts as success. The request is then marked "True", its
                        // button is disabled and relabelled, the local row is updated, and the
                        // server message is shown. Other responses show the server message if
                        // there is one, or else a generic failure toast.
                        if (responseHelper != null && responseHelper.code == 200) {
                            requestTT.setAccepted("True");
                            btn_known.setEnabled(false);
                            btn_known.setText(R.string.x_teacher_know);
                            mKlassRequestDaoHelper.updateRequestTT(requestTT);

                            ZToastUtils.toastMessage(getActivity().getApplicationContext(), responseHelper.message);
                        } else if (responseHelper != null && !TextUtils.isEmpty(responseHelper.message)) {
                            ZToastUtils.toastMessage(getActivity().getApplicationContext(), responseHelper.message);
                        } else {
                            ZToastUtils.toastMessage(getActivity().getApplicationContext(), R.string.z_toast_commit_fail);
                        }
                    }
                }

                @Override
                public void requestError(VolleyError error) {
                    if (!mFragmentHasDestroyed) {
                        dismissDialog();
                        ZToastUtils.toastMessage(getActivity().getApplicationContext(), R.string.z_toast_commit_fail);
                    }
                }
            };
            // The map keys match the {id} and {requestId} placeholders in the path.
            HashMap<String, String> parameterMap = new HashMap<>();
            parameterMap.put("id", getLoginUser().getUser_id());
            parameterMap.put("requestId", requestTT.getRequest_id());
            HttpClient.getInstance().put("/v1/person/{id}/request/{requestId}/confirm", volleyResultAction, parameterMap, null);
        }
    }

    @Override
    public void onDeleted(View v, RequestTT requestTT) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
