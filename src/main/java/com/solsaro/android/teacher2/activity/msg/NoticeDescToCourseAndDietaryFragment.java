/*
 * Shows a menu or schedule notice: the locally cached copy is drawn first, then the notice is
 * fetched from the server, saved and drawn again. showNormalDatas turns the notice's JSON class
 * list and content into either an image list or a seven-day list, and sets noticeType, which the
 * edit dialog and the create screen receive. The edit dialog's buttons delete the notice on the
 * server or open the create screen to update or copy it; isCopyMode then decides in
 * onActivityResult whether a refresh result closes this screen or reloads it. Opening also marks
 * the push message read and broadcasts a refresh.
 */
package com.solsaro.android.teacher2.activity.msg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solsaro.android.teacher2.R;
import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.dao.bean.ImageBean;
import com.solsaro.dao.beans.BaseResponse;
import com.solsaro.dao.beans.BodyNotice;
import com.solsaro.dao.beans.Klasse;
import com.solsaro.dao.beans.ResponseMessage;
import com.solsaro.dao.daoHelpers.KlassNoticeDaoHelper;
import com.solsaro.dao.daoHelpers.SystemPushMessageDaoHelper;
import com.solsaro.dao.parent.Notice;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.CommonConstant;
import com.solsaro.ui.adapter.AdapterMenuSchedule;
import com.solsaro.ui.common.BaseFragmentDesc;
import com.solsaro.ui.gallery.MediaInfo;
import com.solsaro.ui.gallery.MediaPreviewActivity;
import com.solsaro.ui.views.ImageListView2;
import com.solsaro.util.DialogToolbox;
import com.solsaro.util.HttpClient;
import com.solsaro.util.VolleyError;
import com.solsaro.util.VolleyResultAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class NoticeDescToCourseAndDietaryFragment extends BaseFragmentDesc implements DialogNoticEdit.OnDialogEditClickListener {

    private View mLLContent;
    private ImageListView2 mIlv_content;
    private ListView mListView;

    private DialogNoticEdit mDialogEdit;
    /**
     * URL of the last Image content entry seen by showNormalDatas; the iv_pic click previews only
     * this one URL.
     */
    private String mImageUrl = null;
    public Notice mNotice;
    public String mNotice_id;

    // 1: menu, 2: schedule
    private int noticeType = 1;

    /**
     * Images collected by showNormalDatas, cleared at the start of each call so a reload does not
     * add the same entries twice.
     */
    private ArrayList<ImageBean> mMediaList = new ArrayList<ImageBean>();

    @Override
    public int initContentView() {
        return R.layout.z_fragment_book_class_desc;
    }

    @Inject KlassNoticeDaoHelper mKlassNoticeDaoHelper;
    @Inject SystemPushMessageDaoHelper mSystemPushMessageDaoHelper;

    @Override
    public void findAndBindViews(View mainContentView) {
        ((TeacherComponent)getNetComponent()).inject(NoticeDescToCourseAndDietaryFragment.this);

        setMainBackgroup(Color.parseColor("#FFFFFF"));
        mLLContent = mainContentView.findViewById(R.id.ll_content);
        mIlv_content = (ImageListView2) mainContentView.findViewById(R.id.ilv_content);
        mListView = (ListView) mainContentView.findViewById(R.id.listview);
    }

    @Override
    public void initDatas() {

        // Requires a "notice_id" argument, and getArguments() must not be null here.
        mNotice_id = getArguments().getString("notice_id");

        // The cached notice can be null when it is not stored locally; showNormalDatas then draws
        // nothing and loadFromServer shows a loading dialog.
        mNotice = mKlassNoticeDaoHelper.loadNoticeById(mNotice_id);
        mSystemPushMessageDaoHelper.setReadByBodyId(mNotice_id);
        BaseApplication.getInstance().sendBroadcast("action.refreshMsgPushPrompt");

        // Drawing the cached copy first fills the screen before the network reply arrives.
        showNormalDatas(mNotice);
        loadFromServer();
    }

    private void loadFromServer() {
        // The loading dialog appears only when there is nothing cached to show.
        if (mNotice == null) {
            showLoadingDialog(R.string.x_loading);
        }
        VolleyResultAction resultAction = new VolleyResultAction() {
            @Override
            public void requestSuccess(Object response) {
                // Callbacks can arrive after the fragment is destroyed, so they are ignored then.
                if (!mFragmentHasDestroyed) {
                    dismissDialog();

                    // The reply is parsed as a ResponseMessage of BodyNotice and stored; a null
                    // return from the DAO leaves the current notice on screen.
                    Notice notice = mKlassNoticeDaoHelper.saveNoticeInTx(mGson.<ResponseMessage<BodyNotice>>fromJson(response.toString(),
                            new TypeToken<ResponseMessage<BodyNotice>>() {}.getType()));

                    if (notice != null) {
                        mNotice = notice;
                        showNormalDatas(mNotice);
                    }
                }
            }

            @Override
            public void requestError(VolleyError error) {
                if (!mFragmentHasDestroyed) {
                    dismissDialog();
                    HttpClient.requestVolleyError(error, getActivity());
                    // The screen closes when the error reports invalid data or when no cached
                    // notice exists to fall back on; otherwise the cached copy stays visible.
                    if(HttpClient.isInvalidDataStatus(error) || mNotice == null) {
                        getActivity().finish();
                    }
                }
            }
        };
        HashMap<String, String> urlMap = new HashMap<>();
        urlMap.put("id", getLoginUser().getUser_id());
        urlMap.put("nid", mNotice_id);

        // {id} and {nid} are filled from urlMap with the logged-in user's id and the notice id.
        HttpClient.getInstance().get("/v3/person/{id}/notice/{nid}", resultAction, urlMap);
    }


    /**
     * Set by the copy button and cleared by recall and modify; onActivityResult reads it to choose
     * between closing and reloading.
     */
    private boolean isCopyMode = false;

    private void showNormalDatas(Notice notice) {
        if (notice == null) {
            return;
        }

        mMediaList.clear();

        Gson gson = new Gson();
        // getOrgs() holds a JSON array of classes; names are joined with no separator, so classes
        // "A" and "B" give "AB", and an empty result falls back to a fixed placeholder.
        List<Klasse> klasses = gson.fromJson(notice.getOrgs(), new TypeToken<List<Klasse>>() {}.getType());

        String className = "";
        if (klasses != null && klasses.size() > 0) {
            for (Klasse klasse : klasses) {
                if (klasse != null && !TextUtils.isEmpty(klasse.name)) {
                    className += klasse.name;
                }
            }
        }

        if (TextUtils.isEmpty(className)) {
            className = "空的";
        }

        // Any other type leaves noticeType at its previous value, which is 1 on first load.
        if ("Menu".equalsIgnoreCase(notice.getType())) {
            noticeType = 1;
        } else if ("Schedule".equalsIgnoreCase(notice.getType())) {
            noticeType = 2;
        }

        setCustomText(notice.getType(), notice.getInitiator_name(), notice.getTitle(), notice.getUpdatedTime(), className);

        if ("Menu".equalsIgnoreCase(notice.getType()) || "Schedule".equalsIgnoreCase(notice.getType())) {//菜单和课程
            List<BodyNotice.ContentNotice> content = gson.fromJson(notice.getContent(), new TypeToken<List<BodyNotice.ContentNotice>>() {}.getType());

            if (content == null || content.size() == 0) {
                return;
            }
            // One slot per weekday, each starting with the same placeholder text.
            String[] arr = new String[]{"无", "无", "无", "无", "无", "无", "无",};

            for (BodyNotice.ContentNotice bean : content) {
                if (bean != null) {
                    if ("Image".equalsIgnoreCase(bean.type)) {
                        mImageUrl = bean.value;
                        ImageBean show = new ImageBean();
                        show.setUrl(mImageUrl);
                        mMediaList.add(show);
                        // Any Image entry switches to image mode: arr is dropped so later weekday
                        // entries are ignored, and mImageUrl ends up holding the last image's URL.
                        arr = null;
                    } else {
                        // weekday is 1-based: an entry with weekday 3 and value "Rice" fills
                        // arr[2]; out-of-range days and empty values are skipped.
                        if (arr != null && !TextUtils.isEmpty(bean.value) && bean.weekday >= 1 && bean.weekday <= arr.length) {
                            arr[bean.weekday - 1] = bean.value;
                        }
                    }

                }
            }
            // Images take priority; otherwise all seven weekday strings are listed, with
            // placeholders for days that had no entry.
            if (!mMediaList.isEmpty()) {// 显示图片
                mIlv_content.setRecords(getActivity(), (Fragment) null, mLLContent, mMediaList, 6);
                mIlv_content.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            } else if (arr != null) {
                // 其他
                AdapterMenuSchedule adapter = new AdapterMenuSchedule(getActivity(), arr);
                mListView.setAdapter(adapter);
                mIlv_content.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onViewClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.view_right:
                if (mDialogEdit == null) {
                    // Built once, so the dialog keeps the noticeType known at the first click.
                    mDialogEdit = new DialogNoticEdit(getActivity(), this, noticeType);
                }
                mDialogEdit.show();
                break;
            case R.id.iv_pic:
                ArrayList<MediaInfo> mediaList = new ArrayList<>();
                MediaInfo info = new MediaInfo();
                info.url = mImageUrl;
                info.type = 0;
                mediaList.add(info);
                MediaPreviewActivity.gotoPreviewForResult(NoticeDescToCourseAndDietaryFragment.this, mediaList, 0, 0);
                break;

        }
    }

    /**
     * Deletes the notice on the server; on code 200 it shows the server message, returns RESULT_OK
     * with needFresh=true to the caller and closes the screen.
     */
    @Override
    public void onBtnRecallClick() {
        isCopyMode = false;

        showLoadingDialog(R.string.z_toast_deleting);
        VolleyResultAction resultAction = new VolleyResultAction() {

            @Override
            public void requestSuccess(Object response) {
                if (mFragmentHasDestroyed) {
                    return;
                }
                BaseResponse resp = mGson.fromJson(response.toString(), new TypeToken<BaseResponse>() {}.getType());
                dismissDialog();

                if (resp != null && resp.code == 200) {
                    DialogToolbox.showPromptMin(getActivity(), resp.message);
                    Intent intent = new Intent();
                    intent.putExtra("needFresh", true);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    // A non-200 code or a null parsed reply goes to responeMessageError.
                    HttpClient.responeMessageError(resp, getActivity());
                }
            }

            @Override
            public void requestError(VolleyError error) {
                dismissDialog();
                HttpClient.requestVolleyError(error, getActivity());
            }
        };
        HashMap<String, String> urlMap = new HashMap<>();
        urlMap.put("id", getLoginUser().getUser_id());
        urlMap.put("nid", mNotice_id);
        HttpClient.getInstance().delete("/v3/person/{id}/notice/{nid}", resultAction, urlMap);
    }

    @Override
    public void onBtnModifyClick() {
        isCopyMode = false;
        // Passes the noticeType found in showNormalDatas so the create screen gets the same kind
        // of notice.
        ActivityTree3.gotoCreateBookOrClass(NoticeDescToCourseAndDietaryFragment.this, noticeType, CommonConstant.NoticeAction.UPDATE, mNotice_id);
    }

    @Override
    public void onBtnHoldClick() {}

    @Override
    public void onBtnEndClick() {}

    @Override
    public void onBtnCopyClick() {
        isCopyMode = true;
        ActivityTree3.gotoCreateBookOrClass(NoticeDescToCourseAndDietaryFragment.this, noticeType, CommonConstant.NoticeAction.COPY, mNotice_id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("devlog requestCode = " + requestCode + ", resultCode = " + resultCode + ", isCopyMode = " + isCopyMode);

        // Only request code 1001 with RESULT_OK and needFresh=true acts: a copy passes the result
        // up and closes this screen, while an update reloads the notice from the server.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            boolean needFresh = data.getBooleanExtra("needFresh", false);
            if (needFresh) {
                if (isCopyMode) {
                    getActivity().setResult(Activity.RESULT_OK, data);
                    getActivity().finish();
                } else {
                    loadFromServer();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The edit dialog exists only after the first edit click, hence the null check.
        if (mDialogEdit != null) {
            mDialogEdit.destory();
        }
    }


}
