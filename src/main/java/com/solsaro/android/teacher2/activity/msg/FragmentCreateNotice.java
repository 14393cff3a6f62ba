/*
 * Builds a form for composing a notice to class groups, with a title, text, optional pictures, an
 * optional voice recording and a receipt flag. The "create_mode" argument picks the flow: 0
 * creates a notice, 1 updates a stored notice and 2 sends a copy of one; modes 1 and 2 load that
 * notice from the local database and fill the form from it once. Submitting runs a fixed chain:
 * validate the fields, upload a newly recorded voice clip to Qiniu, upload the selected pictures,
 * then build the request from the returned keys and send it through the Volley wrapper. On success
 * the host activity gets RESULT_OK with a needFresh extra and finishes. An
 * "action.refreshGroupList" broadcast reloads the group list while the fragment's view exists.
 */
package com.solsaro.android.teacher2.activity.msg;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.tendcloud.tenddata.TCAgent;
import com.solsaro.android.teacher2.R;
import com.solsaro.dao.beans.BaseResponse;
import com.solsaro.dao.beans.BodyNotice;
import com.solsaro.dao.beans.Klasse;
import com.solsaro.dao.beans.MessageInitiator;
import com.solsaro.dao.beans.RequestMessageNotice;
import com.solsaro.dao.beans.ResponseMessage;
import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.dao.daoHelpers.KlassNoticeDaoHelper;
import com.solsaro.dao.parent.Group;
import com.solsaro.dao.parent.Notice;
import com.solsaro.dao.parent.User;
import com.solsaro.dao.request.ChatRequest;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.common.BaseFragmentActivity;
import com.solsaro.ui.gallery.MediaAddActivity;
import com.solsaro.ui.gallery.MediaInfo;
import com.solsaro.ui.upload.QiniuUploadListener;
import com.solsaro.ui.upload.QiniuUploadManager;
import com.solsaro.ui.views.Dialog;
import com.solsaro.ui.views.DialogSelectGroup;
import com.solsaro.ui.views.PopWindRecord;
import com.solsaro.util.DialogToolbox;
import com.solsaro.util.VolleyActivity;
import com.solsaro.util.VolleyResultAction;
import com.solsaro.util.ZToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentCreateNotice extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach and stays null when the host activity does not implement FragmentCallBack;
     * only the cancel click uses it.
     */
    protected BaseFragmentActivity.FragmentCallBack mCallBack;
    private EditText mEtContent;
    private EditText mEtTitle;
    private ImageView mIb_audio;
    private PopWindRecord mPopWindRecord;
    private View mMainView;
    private Button btn_create;
    /**
     * Shared Gson instance that serializes the outgoing request and parses the server responses.
     */
    private Gson mGson = new Gson();
    /**
     * Cleared and refilled rather than reassigned, so the list object given to the
     * DialogSelectGroup constructor is the one that receives reloaded groups.
     */
    private List<Group> mGroupList = new ArrayList<Group>();
    /**
     * Pictures to send. In modes 1 and 2 it starts with the notice's image URLs, the gallery
     * result replaces it, and an empty list skips the picture upload.
     */
    private ArrayList<MediaInfo> mSelectedPicList = new ArrayList<MediaInfo>();
    private View mSpinner_select_group;
    private TextView mSpinner_text;
    private TextView mTv_pic_counts;
    private Dialog mDialog;
    private DialogSelectGroup mDialogSelectGroup;
    /**
     * Only the recorder's confirm callback sets this. A non-null path makes the submit step upload
     * the clip before anything else.
     */
    private String mAudioPath = null; // 路径
    private int mAudioDuration = 0; // 语音时长
    /**
     * Filled either from an existing notice's Voice entry or from the key that Qiniu returns after
     * the upload.
     */
    private String mAudioKey = null; // 在七牛上的key
    /**
     * Defaults to 0, which is create, when no argument bundle is given.
     */
    private int mMode = 0; // 1-update, 2--复制
    private Notice mNotice = null;
    private TextView mTvReceipt;
    /**
     * Starts true and is flipped by the receipt view. createNotice sends it as the string "True"
     * or "False".
     */
    private boolean mNeedReply = true; // 是否需要回执
    /**
     * Clearing this keeps mAudioPath and mAudioKey. createNotice still omits the voice entry
     * because it checks this flag first.
     */
    private boolean mHasAudio = false;
    /**
     * Guards the one-time fill from mNotice, so later refresh broadcasts do not overwrite what the
     * user has typed.
     */
    private boolean mNoticeFilled = false;
    private User mUser;
    private View mSpinner_layout;
    private TextView mTvEvent;

    // 跟进广播切换通讯录分组
    private BroadcastReceiver mRefreshFriendListBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action.refreshGroupList")) {
                // In modes 1 and 2 loadDate reads mNotice, so the reload is skipped when no stored
                // notice was found.
                if (mMode == 0 || mNotice != null) {
                    loadDate();
                }
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // If the cast throws, the exception is swallowed and mCallBack stays null.
            mCallBack = (BaseFragmentActivity.FragmentCallBack) activity;
        } catch (Exception e) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.z_fragment_create_notice, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mMainView = view.findViewById(R.id.sv_main);
        mEtTitle = (EditText) view.findViewById(R.id.et_title);
        mEtContent = (EditText) view.findViewById(R.id.et_content);
        mSpinner_layout = view.findViewById(R.id.sp_group);
        mSpinner_text = (TextView) view.findViewById(R.id.tv_hint);
        mSpinner_select_group = view.findViewById(R.id.iv_select_group);
        // Hidden until loadDate sets its visibility by mode.
        mSpinner_select_group.setVisibility(View.GONE);
        mTvReceipt = (TextView) view.findViewById(R.id.tv_receipt);
        mTv_pic_counts = (TextView) view.findViewById(R.id.tv_pic_counts);
        mTv_pic_counts.setVisibility(View.GONE);
        mIb_audio = (ImageView) view.findViewById(R.id.ib_audio);

        view.findViewById(R.id.sp_group).setOnClickListener(this);
        view.findViewById(R.id.iv_cancel).setOnClickListener(this);
        btn_create = (Button) view.findViewById(R.id.btn_create);
        btn_create.setOnClickListener(this);
        mIb_audio.setOnClickListener(this);
        view.findViewById(R.id.ib_pic).setOnClickListener(this);
        mTvReceipt.setOnClickListener(this);
        mTvEvent = (TextView) view.findViewById(R.id.tv_event);

        // Loads the logged-in user from the local database. When this is null, the sender name,
        // the group load and the group request below are all skipped.
        mUser = BaseApplication.getInstance().getNetComponent().getUserDaoHelper().loadUserById(BaseApplication.getLoginUser().getUser_id());

        // 注册通讯录刷新广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.refreshGroupList");
        // Registered here and unregistered in onDestroy, so the two calls must stay paired in
        // these callbacks.
        getActivity().registerReceiver(mRefreshFriendListBroadcastReceiver, intentFilter);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is absent, which falls back to create mode.
            mMode = bundle.getInt("create_mode");

            if (mMode != 0) {
                String notice_id = bundle.getString("notice_id");
                // Returning here skips the sender name and the group load as well, not just the
                // notice lookup.
                if (notice_id == null) {
                    return;
                }

                // Stays null if the id is not in the local notice table. The receiver above checks
                // for that case.
                mNotice = new KlassNoticeDaoHelper(BaseApplication.getDaoSession()).loadNoticeById(notice_id);
            }
        }

        if (mUser != null) {
            ((TextView) view.findViewById(R.id.tv_sender_name)).setText(mUser.getName());
            loadDate();
            // Called after the local load. When an action.refreshGroupList broadcast arrives
            // later, the receiver runs loadDate again.
            ChatRequest.getGroup(getActivity(), null, null);
        }
    }

    /**
     * Runs on first view creation and again on every refresh broadcast. It rebuilds the group list
     * and, in modes 1 and 2, fills the form fields from mNotice the first time only.
     */
    private void loadDate() {
        // Reads the user's groups from the local staff DAO. A null result skips the whole group
        // section, but the mode-based form fill below still runs.
        List<Group> tempList = ((TeacherComponent) BaseApplication.getInstance().getNetComponent()).getKlassGroupStaffDaoHelper().getAllBeanToGroupByUserId(
                BaseApplication.getLoginUser().getUser_id());
        if (tempList != null) {
            String selectedGroupContent = "";
            List<Klasse> klasseList = null;

            // The notice's orgs field holds a JSON array of Klasse objects. In mode 0 klasseList
            // stays null, so no group is preselected.
            if (mMode > 0) {
                klasseList = new Gson().fromJson(mNotice.getOrgs(), new TypeToken<List<Klasse>>() {}.getType());
            }

            for (int i = 0; i < tempList.size(); i++) {
                Group group = tempList.get(i);

                if (group == null) {
                    continue;
                }
                // 默认选中班级
                if (klasseList != null && klasseList.size() > 0) {
                    for (Klasse klasse : klasseList) {
                        if (group.getGroup_id().equals(klasse._id)) {
                            group.isSelected = true;
                            selectedGroupContent += (klasse.name + " ");
                        }
                    }
                }
            }
            if(mGroupList == null){
                mGroupList = new ArrayList<>();
            }
            mGroupList.clear();
            mGroupList.addAll(tempList);

            // An empty string means nothing was preselected, so the grey hint shows. Otherwise the
            // dark text lists the matched names.
            if (selectedGroupContent.equals("")) {
                mSpinner_text.setTextColor(Color.parseColor("#999999"));
                mSpinner_text.setText(R.string.v_content_select_group_notice);
            } else {
                mSpinner_text.setTextColor(Color.parseColor("#333333"));
                mSpinner_text.setText(selectedGroupContent);
            }

            if (mMode > 0) {
                // In modes 1 and 2 the dialog is built here so that the submit check can see the
                // preselected groups without the picker being opened. In mode 0 it is only created
                // when the picker is first tapped, so submitting before that fails the group
                // check.
                if (mDialogSelectGroup == null) {
                    mDialogSelectGroup = new DialogSelectGroup(getActivity(), mGroupList, mSpinner_text);
                }
                mDialogSelectGroup.initSelectedGroup(klasseList);
            }
        }

        // The picker arrow is hidden in update mode because the group cannot be changed there.
        mSpinner_select_group.setVisibility(mMode == 1 ? View.GONE : View.VISIBLE);

        if (mMode > 0 && !mNoticeFilled) {
            mNoticeFilled = true;
            mEtTitle.setText(mNotice.getTitle());

            // The receipt icon and mNeedReply follow the stored notice's confirm flag, using the
            // same two drawables as the tv_receipt click.
            if (mNotice.getConfirm()) {
                mNeedReply = true;

                mTvReceipt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.x_act_btn_confirm, 0, 0, 0);
            } else {
                mNeedReply = false;
                mTvReceipt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.x_act_time_bg_gery_67, 0, 0, 0);
            }

            // Update mode locks the group picker and the receipt toggle and relabels the title and
            // the button.
            if (mMode == 1) {
                mTvEvent.setText(R.string.v_btn_modify_notice);
                btn_create.setText(R.string.v_btn_modify_notice);
                mSpinner_layout.setEnabled(false);
                mTvReceipt.setEnabled(false);
                mSpinner_select_group.setVisibility(View.GONE);
            }


            // The notice content is a JSON list of typed entries. Matching on type ignores case,
            // so a later Text entry overwrites an earlier one.
            List<BodyNotice.ContentNotice> listContentNotice = new Gson().fromJson(mNotice.getContent(),
                    new TypeToken<List<BodyNotice.ContentNotice>>() {}.getType());

            ArrayList<MediaInfo> listMedias = new ArrayList<>();

            for (BodyNotice.ContentNotice contentNotice : listContentNotice) {
                if (contentNotice == null) {
                    continue;
                }

                if (contentNotice.type.equalsIgnoreCase("Text")) { // 内容
                    mEtContent.setText(contentNotice.value);
                } else if (contentNotice.type.equalsIgnoreCase("Image")) { // 图片
                    MediaInfo media = new MediaInfo();
                    // Prefilled images carry only their URL, with type 0 and marked as selected.
                    media.type = 0;
                    media.url = contentNotice.value;
                    media.select = true;
                    listMedias.add(media);
                } else if (contentNotice.type.equalsIgnoreCase("Voice")) { // 语音
                    mHasAudio = true;
                    // Only the key is restored and mAudioPath stays null, so submitting does not
                    // re-upload the existing clip.
                    mAudioKey = contentNotice.value;
                    // The duration is stored as a string. createNotice writes it back the same
                    // way, for example 12 becomes "12".
                    mAudioDuration = Integer.parseInt(contentNotice.duration);
                    mIb_audio.setImageResource(R.drawable.x_act_btn_recording_guan);
                }
            }
            mSelectedPicList.clear();
            mSelectedPicList.addAll(listMedias);
            freshPicCounts();
        }

    }

    /**
     * 显示录音浮层
     */
    private void showRecordPopWind() {
        // A width of 0 means the layout has not been measured yet. The popup is sized from this
        // width, so the tap is ignored.
        final int width = mMainView.getWidth();
        if (width == 0) {
            return;
        }
        // Created once, using the width from the first successful tap, and reused after that.
        if (mPopWindRecord == null) {
            mPopWindRecord = new PopWindRecord(getActivity(), new PopWindRecord.OnAudioConfirmListener() {

                @Override
                public void onConfirm(String path, int duration) {
                    // A confirmed recording sets mHasAudio and a non-null path, so the next submit
                    // uploads it and replaces any earlier key.
                    mHasAudio = true;

                    mAudioPath = path; // 路径
                    mAudioDuration = duration; // 语音时长
                    mIb_audio.setImageResource(R.drawable.x_act_btn_recording_guan);
                }
            }, width);
        }

        mPopWindRecord.showAsViewCenter(mMainView);
    }

    /**
     * 选择班级
     */
    private void showSelectGroupDialog() {
        // Created lazily when it was not already built by loadDate in modes 1 and 2.
        if (mDialogSelectGroup == null) {
            mDialogSelectGroup = new DialogSelectGroup(getActivity(), mGroupList, mSpinner_text);
        }

        mDialogSelectGroup.show();
    }

    /**
     * One non-cancelable dialog is reused across the upload and create stages. Only its title
     * changes, and it is shown only when not already visible. The result callbacks dismiss it.
     */
    private void showLoadingDialog(int srcId) {
        if (mDialog == null) {
            mDialog = new Dialog(getActivity());
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
        }
        mDialog.setTitle(srcId);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sp_group: // 选择群组
                showSelectGroupDialog();
                break;
            case R.id.ib_pic: // 添加图片
                MediaAddActivity.gotoPicAddForResult(this, mSelectedPicList, 6);
                break;
            case R.id.btn_create:
                // Fields are checked in order: title, then at least one selected group, then
                // content. The first failure shows a toast and stops the submit.
                if (TextUtils.isEmpty(mEtTitle.getText())) {
                    ZToastUtils.toastMessage(getActivity().getApplicationContext(), R.string.z_toast_title_not_null);
                    return;
                }
                if (mDialogSelectGroup == null || mDialogSelectGroup.getSelectedGroup() == null
                        || mDialogSelectGroup.getSelectedGroup().size() < 1) {
                    ZToastUtils.toastMessage(getActivity().getApplicationContext(), R.string.z_toast_group_not_null);
                    return;
                }
                if (TextUtils.isEmpty(mEtContent.getText())) {
                    ZToastUtils.toastMessage(getActivity().getApplicationContext(), R.string.z_toast_content_not_null);
                    return;
                }

                // Only a newly recorded clip is uploaded. An unchanged voice key from an existing
                // notice has a null path and goes straight to the picture step.
                if (mHasAudio && mAudioPath != null) {
                    showLoadingDialog(R.string.z_toast_uploading_audio);

                    QiniuUploadManager manager = new QiniuUploadManager(getActivity(), new UpCompletionHandler() {

                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            // On success the returned key replaces mAudioKey before the picture
                            // step runs. On failure the chain stops with a failure toast.
                            if (info.isOK()) {
                                mAudioKey = key;
                                uploadPic();
                            } else {
                                mDialog.dismiss();
                                ZToastUtils.toastMessage(getActivity(), R.string.z_toast_create_fail);
                            }
                        }
                    });
                    manager.uploadAudio(mAudioPath);
                } else {
                    uploadPic();
                }

                break;
            case R.id.ib_audio:
                // Tapping while audio is attached only detaches it. The next tap opens the
                // recorder.
                if (mHasAudio) {
                    mHasAudio = false;
                    mIb_audio.setImageResource(R.drawable.x_act_btn_recording);
                } else {
                    showRecordPopWind();
                }
                break;
            case R.id.tv_receipt:
                // Flips the flag and swaps the icon to match, the same way loadDate does.
                mNeedReply = mNeedReply == false;

                if (mNeedReply) {
                    mTvReceipt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.x_act_btn_confirm, 0, 0, 0);
                } else {
                    mTvReceipt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.x_act_time_bg_gery_67, 0, 0, 0);
                }
                break;
            case R.id.iv_cancel:
                // Passes this fragment's tag to the host callback to leave the form.
                this.mCallBack.fragmentChanged(this.getTag(), null, true);
                break;
        }
    }

    /**
     * 上传图片
     */
    private void uploadPic() {
        // With no pictures the upload is skipped and createNotice gets null, so the notice carries
        // only text and, if present, voice.
        if (mSelectedPicList.isEmpty()) {
            createNotice(null);
        } else {
            showLoadingDialog(R.string.z_toast_uploading_pic);

            // onLoadingComplete passes the uploaded keys on to createNotice. The failure and
            // cancel paths dismiss the dialog and end the chain, and the separate
            // UpCompletionHandler also dismisses the dialog with the cancel toast.
            QiniuUploadManager manager = new QiniuUploadManager(getActivity().getApplicationContext(),
                    new QiniuUploadListener() {

                        @Override
                        public void onLoadingStarted() {
                            showLoadingDialog(R.string.z_toast_uploading_pic);
                        }

                        @Override
                        public void onLoadingFailed(String[] keyStrings) {
                            mDialog.dismiss();
                            ZToastUtils.toastMessage(getActivity(), R.string.z_toast_create_fail);
                        }

                        @Override
                        public void onLoadingComplete(String[] keyStrings) {
                            createNotice(keyStrings);
                        }

                        @Override
                        public void onLoadingCancelled() {
                            mDialog.dismiss();
                            ZToastUtils.toastMessage(getActivity(), R.string.z_toast_create_cancel);
                        }

                    }, new UpCompletionHandler() {

                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            mDialog.dismiss();
                            ZToastUtils.toastMessage(getActivity(), R.string.z_toast_create_cancel);
                        }
                    });
            manager.uploadImageByQueue(mSelectedPicList);
        }
    }

    /**
     * 创建通知
     */
    private void createNotice(String[] keyArray) {
        showLoadingDialog(R.string.z_toast_creating);

        RequestMessageNotice request = new RequestMessageNotice();
        request.type = "Notice";
        request.body = new BodyNotice();
        // 通知内容识别
        request.body.content = new ArrayList<>();
        // Entries go in this order: text first, then one Image per key in array order, then Voice.
        // This is the shape that loadDate parses back.
        request.body.content.add(new BodyNotice.ContentNotice("Text", mEtContent.getText().toString().trim()));

        if (keyArray != null) {
            for (String key : keyArray) {
                request.body.content.add(new BodyNotice.ContentNotice("Image", key));
            }
        }
        // Voice is added only while the flag is set and a key exists, either from the notice or
        // from the upload.
        if (mHasAudio && !TextUtils.isEmpty(mAudioKey)) {
            // 如果有语音的话， 就加上语音
            request.body.content.add(new BodyNotice.ContentNotice("Voice", mAudioKey, "" + mAudioDuration));
        }

        request.body.title = mEtTitle.getText().toString().trim();
        request.confirm = "False";
        if (mNeedReply) {
            request.confirm = "True";
        }
        request.initiator = new MessageInitiator();
        // When mUser is null, the initiator is sent with its fields unset.
        if (mUser != null) {
            request.initiator._id = mUser.getUser_id();
            request.initiator.name = mUser.getName();
        }
        // Non-empty at this point, because the submit check in onClick requires at least one
        // selected group.
        request.klasses = mDialogSelectGroup.getSelectedGroup();
        System.out.println("alex request content = " + new Gson().toJson(request) + ", mode  = " + mMode);
        VolleyResultAction va = null;

        // Update mode sends to the per-notice body URL with both the id and nid placeholders,
        // passes 2 instead of 1, parses the reply as a plain BaseResponse, and returns so that the
        // create path below does not run.
        if (mMode == 1) {
            va = new VolleyResultAction() {

                @Override
                public void requestSuccess(Object result) {
                    BaseResponse data = mGson.fromJson(result.toString(), new TypeToken<BaseResponse>() {}.getType());
                    mDialog.dismiss();
                    // Only code 200 counts as success, which clears the fields and finishes the
                    // activity. Any other code or a null parse is passed to the shared error
                    // handler.
                    if (data != null && data.code == 200) {
                        DialogToolbox.showPromptMin(getActivity(), data.message);
                        resetDatas();
                        setSuccessResult();
                    } else {
                        VolleyActivity.responeMessageError(data, getActivity());
                    }
                }

                @Override
                public void requestError(VolleyError error) {
                    mDialog.dismiss();
                    VolleyActivity.requestVolleyError(error, getActivity());
                }
            };


            Map<String, String> urlVal = new HashMap<>();
            urlVal.put("id", BaseApplication.getLoginUser().getUser_id());
            urlVal.put("nid", mNotice.getNotice_id());

            // The request is turned into a Gson string and then parsed into the JSONObject that
            // the Volley wrapper expects.
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(mGson.toJson(request));
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }

            // Analytics event whose label records an update.
            TCAgent.onEvent(getActivity(), "园所_通知", "通知_更新");
            VolleyActivity.getVolleyActivity().getJsonObjectRequest("/v2/person/{id}/notice/{nid}/body",
                    2, va, urlVal, jsonObject);
            return;
        }

        // Modes 0 and 2 both send to the collection URL with 1. A copy differs from a create only
        // in the analytics label.
        va = new VolleyResultAction() {

            @SuppressWarnings("unchecked")
            @Override
            public void requestSuccess(Object result) {
                // The response is parsed as a ResponseMessage wrapping a BodyNotice, and success
                // is judged by code 200, the same as in the update branch.
                ResponseMessage<BodyNotice> data = mGson.fromJson(result.toString(),
                        new TypeToken<ResponseMessage<BodyNotice>>() {}.getType());
                mDialog.dismiss();
                if (data != null && data.code == 200) {
                    DialogToolbox.showPromptMin(getActivity(), data.message);
                    resetDatas();
                    setSuccessResult();
                } else {
                    VolleyActivity.responeMessageError(data, getActivity());
                }
            }

            @Override
            public void requestError(VolleyError error) {
                mDialog.dismiss();
                VolleyActivity.requestVolleyError(error, getActivity());
            }
        };

        Map<String, String> urlVal = new HashMap<>();
        urlVal.put("id", BaseApplication.getLoginUser().getUser_id());

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(mGson.toJson(request));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        if (mMode == 2) {
            TCAgent.onEvent(getActivity(), "园所_通知", "通知_复制");
        } else {
            TCAgent.onEvent(getActivity(), "园所_通知", "通知_创建");
        }
        VolleyActivity.getVolleyActivity().getJsonObjectRequest("/v2/person/{id}/notice", 1, va,
                urlVal, jsonObject);
    }

    /**
     * The needFresh extra tells the caller to reload, and finish closes the host activity, not
     * just this fragment.
     */
    private void setSuccessResult() {
        Intent intent = new Intent();
        intent.putExtra("needFresh", true);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Only the two text fields are cleared, because the activity finishes right after.
     */
    private void resetDatas() {
        mEtContent.setText("");
        mEtTitle.setText("");
    }

    /**
     * Zero pictures hides the count badge. For example, three selected pictures show "3".
     */
    private void freshPicCounts() {
        if (mSelectedPicList == null) {
            mSelectedPicList = new ArrayList<>();
        }
        int counts = mSelectedPicList.size();
        if (counts == 0) {
            mTv_pic_counts.setVisibility(View.GONE);
        } else {
            mTv_pic_counts.setVisibility(View.VISIBLE);
            mTv_pic_counts.setText("" + counts);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result with the mediaData_res extra changes the selection.
        if (requestCode == 4368 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("mediaData_res")) {
                mSelectedPicList.clear();
                // The returned list replaces the field object, and the badge is recounted from it.
                mSelectedPicList = (ArrayList<MediaInfo>) data
                        .getSerializableExtra("mediaData_res");
                freshPicCounts();
            }
        }

    }

    @Override
    public void onDestroy() {
        // Releases the record popup and the group dialog, then unregisters the receiver that
        // onViewCreated registered.
        super.onDestroy();
        if (mPopWindRecord != null) {
            mPopWindRecord.destory();
        }
        if (mDialogSelectGroup != null) {
            mDialogSelectGroup.destory();
        }
        getActivity().unregisterReceiver(mRefreshFriendListBroadcastReceiver);
    }
}
