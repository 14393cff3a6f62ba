/*
 * Shows one class notice in detail and lets subclasses add their own header and edit action.
 * initDatas first renders the locally stored copy found by the "notice_id" argument and marks its
 * push messages read, then fetches the notice from the server and renders it again through
 * showNormalDatas. showNormalDatas turns the notice's JSON group list and content list into header
 * text, a rendered text body, an image grid and an optional voice clip, which is downloaded into a
 * local cache file for the play button. Deleting, or a refresh result from request 1001, either
 * reloads the notice or finishes the activity with a "needFresh" result for the previous screen.
 */
package com.solsaro.android.teacher2.activity.msg;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.tendcloud.tenddata.TCAgent;
import com.solsaro.android.teacher2.R;
import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.dao.bean.ImageBean;
import com.solsaro.dao.beans.BaseResponse;
import com.solsaro.dao.beans.BodyNotice;
import com.solsaro.dao.beans.Klasse;
import com.solsaro.dao.daoHelpers.KlassNoticeDaoHelper;
import com.solsaro.dao.daoHelpers.SystemPushMessageDaoHelper;
import com.solsaro.dao.parent.Notice;
import com.solsaro.repositories.KlassNoticeRepository;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.adapter.AdapterNoticeDescImage;
import com.solsaro.ui.common.BaseFragmentDesc;
import com.solsaro.ui.gallery.MediaInfo;
import com.solsaro.ui.gallery.MediaPreviewActivity;
import com.solsaro.ui.gallery.MediaStoreUtils;
import com.solsaro.ui.msg.MsgReadListLinearLayout;
import com.solsaro.ui.upload.ZAudioDownloader;
import com.solsaro.ui.views.ImageListView2;
import com.solsaro.util.CallbackAction;
import com.solsaro.util.DialogToolbox;
import com.solsaro.util.HttpClient;
import com.solsaro.util.Md5Generator;
import com.solsaro.util.RadioRecord;
import com.solsaro.util.TextViewFormAction;
import com.solsaro.util.ZToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public abstract class NoticeDescBase extends BaseFragmentDesc implements AdapterView.OnItemClickListener, DialogNoticEdit.OnDialogEditClickListener {
    /**
     * These three stay null until the component injects them in findAndBindViews; initDatas and
     * loadFromServer use them without null checks.
     */
    @Inject
    KlassNoticeRepository mKlassNoticeRepository;
    @Inject
    KlassNoticeDaoHelper mKlassNoticeDaoHelper;
    @Inject
    SystemPushMessageDaoHelper mSystemPushMessageDaoHelper;
    TextView mTv_content;
    TextView mTvUnreadLeft;
    TextView mTvUnreadRight;
    View mLL_content;
    ImageListView2 mIlv_content;
    MsgReadListLinearLayout mMsgReadListLinearLayout;
    View mLl_video;
    ImageView mIv_video_play;
    TextView mTv_duration;

    DialogNoticEdit mDialogEdit = null;
    /**
     * mNotice first holds the local copy and is replaced by each non-null server copy; it stays
     * null when neither exists, which decides the loading dialog and whether an error closes the
     * screen.
     */
    String mNoticeId;
    Notice mNotice;
    /**
     * Absolute path of the cache file for the notice's voice clip, or null when the content has
     * none.
     */
    String mAudioPath;
    ArrayList<ImageBean> mMediaList = new ArrayList<>();
    /**
     * When true, a refresh result from request 1001 is passed back to the previous screen instead
     * of reloading here.
     */
    boolean isCopyMode = false;

    @Override
    public int initContentView() {
        return R.layout.z_fragment_notice_desc;
    }

    /**
     * Injection comes first so the helpers are ready for initDatas, and initSpecialUI runs last so
     * subclasses can use the views bound here.
     */
    @Override
    public void findAndBindViews(View view) {
        ((TeacherComponent) getNetComponent()).inject(this);
        mTv_content = (TextView) view.findViewById(R.id.tv_content);
        mTv_duration = (TextView) view.findViewById(R.id.tv_duration);
        mTvUnreadLeft = (TextView) view.findViewById(R.id.tv_unread_left_item);
        mTvUnreadRight = (TextView) view.findViewById(R.id.tv_unread_right_item);
        mLL_content = view.findViewById(R.id.ll_content);
        mIlv_content = (ImageListView2) view.findViewById(R.id.ilv_content);
        mMsgReadListLinearLayout = (MsgReadListLinearLayout) view.findViewById(R.id.fl_read_list);
        mLl_video = view.findViewById(R.id.ll_video);
        mIv_video_play = (ImageView) view.findViewById(R.id.iv_video_play);
        mIv_video_play.setOnClickListener(this);

        initSpecialUI();
    }

    /**
     * 加载不同ui
     */
    abstract void initSpecialUI();

    @Override
    public void initDatas() {
        mNoticeId = getArguments().getString("notice_id");
        // A missing or empty id cannot be loaded, so the screen shows a prompt and closes.
        if (TextUtils.isEmpty(mNoticeId)) {
            DialogToolbox.showPromptMin(getActivity(), R.string.x_date_error);
            getActivity().finish();
        } else {
            mNotice = mKlassNoticeDaoHelper.loadNoticeById(mNoticeId);
            // Marking the related push messages read and broadcasting the refresh action lets
            // other screens update their unread prompts.
            mSystemPushMessageDaoHelper.setReadByBodyId(mNoticeId);
            BaseApplication.getInstance().sendBroadcast("action.refreshMsgPushPrompt");
            // The cached copy, if any, is drawn before the server request so the screen has
            // content while loading.
            showNormalDatas(mNotice);
            loadFromServer();
        }
    }

    private void loadFromServer() {
        // The blocking dialog appears only when there is no local copy to show.
        if (mNotice == null) {
            showLoadingDialog(R.string.x_loading);
        }
        mKlassNoticeRepository.getNotice(mNoticeId, new CallbackAction() {
            @Override
            public void success(Object obj) {
                // Callbacks can arrive after the fragment is destroyed; this flag keeps them from
                // touching views or the activity then.
                if (!mFragmentHasDestroyed) {
                    dismissDialog();
                    Notice notice = (Notice) obj;
                    // A null server result keeps what is already displayed.
                    if (notice != null) {
                        mNotice = notice;
                        showNormalDatas(mNotice);
                    }
                }
            }

            @Override
            public void error(int errno, Object obj) {
                if (!mFragmentHasDestroyed) {
                    dismissDialog();
                    HttpClient.requestVolleyError(obj, getActivity());
                    // The screen closes if the server reports invalid data, or if nothing was
                    // cached to show; otherwise the cached copy stays visible after the error
                    // message.
                    if (HttpClient.isInvalidDataStatus(obj) || mNotice == null)
                        getActivity().finish();
                }
            }
        });
    }

    /**
     * 公用的新消息的读取和未读的展示
     *
     * @param notice
     */
    private void showNormalDatas(Notice notice) {
        // Called with the local copy and again with each server copy, so it rebuilds its state
        // from scratch each time; a null notice changes nothing.
        if (notice != null) {
            String tempGroupName = "";
            // For type "TeacherNotice" (any case) no group names are shown; otherwise the names in
            // the orgs JSON are joined with no separator, so groups "A" and "B" give "AB", and
            // null or unnamed entries are skipped.
            if (!"TeacherNotice".equalsIgnoreCase(notice.getType())) {
                List<Klasse> groups = mGson.fromJson(notice.getOrgs(), new TypeToken<List<Klasse>>() {
                }.getType());
                if (groups != null && groups.size() > 0) {
                    for (Klasse klasse : groups) {
                        if (klasse != null && !TextUtils.isEmpty(klasse.name)) {
                            tempGroupName += klasse.name;
                        }
                    }
                }
            }
            setCustomText(notice.getType(), notice.getInitiator_name(), notice.getTitle(), notice.getUpdatedTime(), tempGroupName, notice.getStatus());
            List<BodyNotice.ContentNotice> listContent = mGson.fromJson(notice.getContent(), new TypeToken<List<BodyNotice.ContentNotice>>() {
            }.getType());
            // Clearing first keeps a second render from doubling the images or keeping a voice
            // path the new content no longer has.
            mMediaList.clear();
            mAudioPath = null;
            if (listContent != null && listContent.size() > 0) {
                for (BodyNotice.ContentNotice contentNotice : listContent) {
                    if (contentNotice != null) {
                        // Types match case-insensitively and unknown types are ignored; with
                        // several Text or Voice entries the last one wins, as each overwrites the
                        // text view or mAudioPath.
                        if ("Text".equalsIgnoreCase(contentNotice.type)) {
                            TextViewFormAction.fromHtml(getActivity(), mTv_content, contentNotice.value);
                        } else if ("Image".equalsIgnoreCase(contentNotice.type)) {
                            ImageBean ib = new ImageBean();
                            ib.setUrl(contentNotice.value);
                            mMediaList.add(ib);
                        } else if ("Voice".equalsIgnoreCase(contentNotice.type)) {
                            // The file name is the MD5 of the clip URL, so one URL always maps to
                            // one file in the audio cache directory; a duration of 12 is shown as
                            // "12'".
                            mAudioPath = new File(MediaStoreUtils.getOwnAudioCacheDir(getActivity()), Md5Generator.MD5(contentNotice.value)).getAbsolutePath();
                            mTv_duration.setText(contentNotice.duration + "'");
                            new ZAudioDownloader().loadFile(mAudioPath, contentNotice.value);
                        }
                    }
                }
            }
            // 语音
            if (mAudioPath != null) {
                // The play row shows only when some Voice entry set mAudioPath.
                mLl_video.setVisibility(View.VISIBLE);
            } else {
                mLl_video.setVisibility(View.GONE);
            }
            // 图片
            if (mMediaList.size() == 0) {
                mIlv_content.setVisibility(View.GONE);
            } else {
                mIlv_content.setVisibility(View.VISIBLE);
                mIlv_content.setRecords(getActivity(), (Fragment) null, mLL_content, mMediaList, 6);
            }
            mMsgReadListLinearLayout.setDate(getActivity(), notice);
        }
    }

    /**
     * view_right runs the subclass's editClick; the play icon starts or stops the voice clip.
     */
    @Override
    public void onViewClick(View v) {
        int resId = v.getId();
        switch (resId) {
            case R.id.view_right:
                editClick();
                break;
            case R.id.iv_video_play:
                // While the clip's download is still queued under its path, playback is refused
                // with a toast.
                if (ZAudioDownloader.loadingQueue.containsKey(mAudioPath)) {
                    ZToastUtils.toastMessage(getActivity(), R.string.z_toast_downloading);
                    return;
                }
                if (mAudioPath != null) {
                    // State 0 starts the clip and shows the stop icon, and the listener puts the
                    // play icon back when playback ends or fails; any other state stops the player
                    // and restores the play icon.
                    if (RadioRecord.getInstance().getState() == 0) {
                        mIv_video_play.setImageResource(R.drawable.x_act_ic_stop);
                        RadioRecord.getInstance().startPlaying(getActivity(), mAudioPath, new RadioRecord.OnPlayListener() {
                            @Override
                            public void onPlayFinish() {
                                mIv_video_play.setImageResource(R.drawable.x_act_ic_play);
                            }

                            @Override
                            public void onPlayError() {
                                mIv_video_play.setImageResource(R.drawable.x_act_ic_play);
                            }
                        });
                    } else {
                        mIv_video_play.setImageResource(R.drawable.x_act_ic_play);
                        RadioRecord.getInstance().stopPlaying();
                    }
                }
                break;
        }
    }

    abstract void editClick();

    /**
     * 当改变数据的时候,返回上页,并刷新
     */
    private void needFreshPrevView() {
        // RESULT_OK with needFresh true tells the previous screen to reload before this one
        // closes.
        Intent data = new Intent();
        data.putExtra("needFresh", true);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    /**
     * 撤销通知
     */
    protected void deleteNotice() {
        showLoadingDialog(R.string.z_toast_deleting);
        TCAgent.onEvent(getActivity(), "园所_通知", "通知_撤销");
        // On success the server's message is shown and the screen returns asking for a refresh; on
        // error it only reports the error and stays open.
        mKlassNoticeRepository.removeNoticeById(mNoticeId, new CallbackAction() {
            @Override
            public void success(Object obj) {
                if (!mFragmentHasDestroyed) {
                    BaseResponse base = (BaseResponse) obj;
                    dismissDialog();
                    DialogToolbox.showPromptMin(getActivity(), base.message);
                    needFreshPrevView();
                }
            }

            @Override
            public void error(int errno, Object obj) {
                if (!mFragmentHasDestroyed) {
                    dismissDialog();
                    HttpClient.requestVolleyError(obj, getActivity());
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Expects the adapter of the clicked list to be an AdapterNoticeDescImage; each picture
        // URL becomes a MediaInfo of type 0 and the preview opens at the clicked position.
        List<String> urls = ((AdapterNoticeDescImage) parent.getAdapter()).getPictures();
        ArrayList<MediaInfo> list = new ArrayList<>();
        for (String url : urls) {
            MediaInfo mediaInfo = new MediaInfo();
            mediaInfo.url = url;
            mediaInfo.type = 0;
            list.add(mediaInfo);
        }
        MediaPreviewActivity.gotoPreviewForResult(getActivity(), list, position, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 with RESULT_OK and needFresh true has an effect: copy mode forwards
        // the same result and closes, otherwise the notice is fetched again.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                boolean isNeedFresh = data.getBooleanExtra("needFresh", false);
                if (isNeedFresh) {
                    if (isCopyMode) {
                        getActivity().setResult(Activity.RESULT_OK, data);
                        getActivity().finish();
                    } else
                        loadFromServer();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The player comes from the shared RadioRecord instance, so it is stopped here to keep a
        // clip from playing on after the screen closes; the edit dialog is released only if one
        // was created.
        RadioRecord.getInstance().stopPlaying();
        super.onDestroy();
        if (mDialogEdit != null)
            mDialogEdit.destory();
    }
}
