/*
 * Read-only notice detail for teachers: it hides the right-hand action view and the read list, and
 * every action handler is empty.
 */
package com.solsaro.android.teacher2.activity.msg;

import android.view.View;

/**
 * 通知----老师
 */
public class NoticeDescToTeacherFragment extends NoticeDescBase {

    @Override
    void initSpecialUI() {
        setRightViewVisible(false);
        mMsgReadListLinearLayout.setVisibility(View.GONE);
    }

    @Override
    void editClick() {
    }

    @Override
    public void onBtnRecallClick() {
    }

    @Override
    public void onBtnModifyClick() {
    }

    @Override
    public void onBtnCopyClick() {
    }

    @Override
    public void onBtnHoldClick() {
    }

    @Override
    public void onBtnEndClick() {
    }
}
