/*
 * Event-notice detail screen on top of NoticeDescBase: it labels the columns as registered and
 * unregistered, opens the edit dialog with type 4 and the notice's status, and maps the dialog's
 * actions. Recall uses the base class's deleteNotice, modify and copy open the event editor, and
 * hold and end call the repository; on success either one tells the previous screen to refresh and
 * closes this one.
 */
package com.solsaro.android.teacher2.activity.msg;

import android.app.Activity;
import android.content.Intent;

import com.tendcloud.tenddata.TCAgent;
import com.solsaro.android.teacher2.R;
import com.solsaro.dao.beans.BaseResponse;
import com.solsaro.ui.CommonConstant;
import com.solsaro.util.CallbackAction;
import com.solsaro.util.DialogToolbox;
import com.solsaro.util.HttpClient;

public class NoticeDescToEventFragment extends NoticeDescBase {

    @Override
    void initSpecialUI() {
        mTvUnreadLeft.setText(R.string.v_content_registered_s);
        mTvUnreadRight.setText(R.string.v_content_unregistered_s);
    }

    @Override
    void editClick() {
        if (mDialogEdit == null) {
            // mNotice must already be loaded here because its status is read; the dialog is built
            // once, so it keeps the status from the first click.
            mDialogEdit = new DialogNoticEdit(getActivity(), this, 4, mNotice.getStatus());
        }
        mDialogEdit.show();
    }

    @Override
    public void onBtnRecallClick() {
        isCopyMode = false;
        deleteNotice();
    }

    @Override
    public void onBtnModifyClick() {
        isCopyMode = false;
        ActivityTree3.gotoEventCreate(NoticeDescToEventFragment.this, CommonConstant.NoticeAction.UPDATE, mNoticeId);
    }

    @Override
    public void onBtnCopyClick() {
        isCopyMode = true;
        ActivityTree3.gotoEventCreate(NoticeDescToEventFragment.this, CommonConstant.NoticeAction.COPY, mNoticeId);
    }

    /**
     * Returns RESULT_OK with needFresh=true to the screen that started this activity; both callers
     * pass true, so the screen also closes.
     */
    private void needFreshPrevView(boolean finishCurrentView) {
        Intent intent = new Intent();
        intent.putExtra("needFresh", true);
        getActivity().setResult(Activity.RESULT_OK, intent);
        if (finishCurrentView) {
            getActivity().finish();
        }
    }

    @Override
    public void onBtnHoldClick() {
        // Records an analytics event before the request is sent.
        TCAgent.onEvent(getActivity(), "园所_活动", "截止报名");
        mKlassNoticeRepository.eventHold(mNoticeId, new CallbackAction() {

            @Override
            public void success(Object obj) {
                if (!mFragmentHasDestroyed) {
                    BaseResponse resp = (BaseResponse) obj;
                    dismissDialog();

                    // The result is set and finish requested first; the prompt then uses the same
                    // activity.
                    needFreshPrevView(true);

                    DialogToolbox.showPromptMin(getActivity(), resp.message);
                }
            }

            @Override
            public void error(int type, Object obj) {
                if (!mFragmentHasDestroyed) {
                    dismissDialog();
                    // Errors reach the shared handler only while the fragment is alive.
                    HttpClient.requestVolleyError(obj, getActivity());
                }
            }
        });
    }

    @Override
    public void onBtnEndClick() {
        TCAgent.onEvent(getActivity(), "园所_活动", "结束活动");

        mKlassNoticeRepository.eventEnd(mNoticeId, new CallbackAction() {

            @Override
            public void success(Object obj) {
                if (!mFragmentHasDestroyed) {
                    BaseResponse resp = (BaseResponse) obj;
                    dismissDialog();

                    needFreshPrevView(true);

                    DialogToolbox.showPromptMin(getActivity(), resp.message);
                }
            }

            @Override
            public void error(int type, Object obj) {
                if (!mFragmentHasDestroyed) {
                    dismissDialog();
                    HttpClient.requestVolleyError(obj, getActivity());
                }
            }
        });


    }
}
