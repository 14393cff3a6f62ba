/*
 * Notice-detail screen built on NoticeDescBase: it labels the read-status columns as unread and
 * read, opens the edit dialog with type 0, and routes recall to the base class's deleteNotice and
 * modify and copy to the notice editor, while hold and end do nothing.
 */
package com.solsaro.android.teacher2.activity.msg;

import com.solsaro.android.teacher2.R;
import com.solsaro.ui.CommonConstant;

public class NoticeDescFragment extends NoticeDescBase {

    @Override
    void initSpecialUI() {
        mTvUnreadLeft.setText(R.string.v_content_unread_s);
        mTvUnreadRight.setText(R.string.v_content_read_s);
    }

    @Override
    void editClick() {
        // The dialog is built on the first click and reused on later ones.
        if (mDialogEdit == null) {
            mDialogEdit = new DialogNoticEdit(getActivity(), this, 0);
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
        ActivityTree3.gotoNoticeCreate(NoticeDescFragment.this, CommonConstant.NoticeAction.UPDATE, mNoticeId);
    }

    @Override
    public void onBtnCopyClick() {
        isCopyMode = true;
        ActivityTree3.gotoNoticeCreate(NoticeDescFragment.this, CommonConstant.NoticeAction.COPY, mNoticeId);
    }

    @Override
    public void onBtnHoldClick() {
    }

    @Override
    public void onBtnEndClick() {
    }



}
