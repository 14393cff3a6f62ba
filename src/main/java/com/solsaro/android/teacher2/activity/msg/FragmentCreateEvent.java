/*
 * Provides a screen for writing an event with a title, text, pictures, a voice recording and
 * target groups, then sending it to the server. onViewCreated binds the views, reads the mode and
 * event id from the arguments and calls loadDate, which fills the group list and, when editing or
 * duplicating, the form fields from the stored event. Pressing the create button checks the input,
 * then runs a chain: the audio upload if a new recording exists, then uploadPic for the pictures,
 * then createEvent, which builds the request and sends it. The steps share state through
 * mSelectedPicList, mAudioKey, mHasAudio, mDialogSelectGroup and the one mDialog, whose title
 * changes at each step. Success clears the fields and finishes the host activity with a refresh
 * result.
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

import com.android.volley.Request;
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
import com.solsaro.dao.operate.EventOperations;
import com.solsaro.dao.parent.Event;
import com.solsaro.dao.parent.Group;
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

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentCreateEvent extends Fragment implements View.OnClickListener{

    /**
     * Host activity callback used by the cancel button; it stays null when the activity does not
     * implement FragmentCallBack.
     */
    protected BaseFragmentActivity.FragmentCallBack mCallBack;

    private EditText mEtTitle;
    private EditText mEtContent;
    private ImageView mIb_audio;
    private TextView mTv_pic_counts;
    private Button btn_create;
    private View mSpinner_layout;
    private TextView mSpinner_text;
    private View mSpinner_select_group;
    /**
     * Groups the user can target, rebuilt by loadDate; the same list instance is passed to
     * DialogSelectGroup, so loadDate clears and refills it rather than replacing it.
     */
    private List<Group> mGroupList = new ArrayList<>();
    /**
     * Current picture selection; type 0 entries are pictures the existing event already has (url
     * holds their key), type 1 entries are uploaded before sending.
     */
    private ArrayList<MediaInfo> mSelectedPicList = new ArrayList<>();

    private PopWindRecord mPopWindRecord;
    /**
     * Local file of a recording made on this screen; when it is non-null and mHasAudio is true,
     * the audio is uploaded before the pictures.
     */
    private String mAudioPath = null;
    private int mAudioDuration = 0;
    /**
     * Voice key sent in the request, either taken from the loaded event or set by a finished audio
     * upload.
     */
    private String mAudioKey = null;
    private View mMainView;
    private Dialog mDialog;
    private Gson mGson = new Gson();
    private DialogSelectGroup mDialogSelectGroup;

    private User mUser;
    private static final int CREATE_EVENT = 0;

    // 0 = create, 1 = modify, 2 = duplicate an existing event
    private int mMode = CREATE_EVENT;
    private Event mEvent = null;
    /**
     * Whether the request includes a voice entry; the audio button turns it off without clearing
     * mAudioPath or mAudioKey.
     */
    private boolean mHasAudio = false;
    private TextView mTv_event;
    /**
     * Set after the first prefill from mEvent so that a later loadDate call from the broadcast
     * does not overwrite what the user typed or picked.
     */
    private boolean mEventFieldsLoaded = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the activity does not implement the callback, the cast failure is ignored and
        // mCallBack stays null.
        try {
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
        View parentView = inflater.inflate(R.layout.z_fragment_create_notice, container, false);
        return parentView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The receipt option is hidden on this screen.
        view.findViewById(R.id.tv_receipt).setVisibility(View.GONE);
        mMainView = view.findViewById(R.id.sv_main);
        mEtTitle = (EditText) view.findViewById(R.id.et_title);
        mEtContent = (EditText) view.findViewById(R.id.et_content);
        mSpinner_layout = view.findViewById(R.id.sp_group);
        mSpinner_text = (TextView) view.findViewById(R.id.tv_hint);
        mSpinner_select_group = view.findViewById(R.id.iv_select_group);
        mSpinner_select_group.setVisibility(View.GONE);
        mTv_pic_counts = (TextView) view.findViewById(R.id.tv_pic_counts);
        mTv_event = (TextView) view.findViewById(R.id.tv_event);
        mTv_pic_counts.setVisibility(View.GONE);
        mIb_audio = (ImageView) view.findViewById(R.id.ib_audio);

        view.findViewById(R.id.sp_group).setOnClickListener(this);
        view.findViewById(R.id.iv_cancel).setOnClickListener(this);
        btn_create = (Button) view.findViewById(R.id.btn_create);
        btn_create.setOnClickListener(this);
        mIb_audio.setOnClickListener(this);
        view.findViewById(R.id.ib_pic).setOnClickListener(this);
        // Loads the logged-in user from the local database; if it is null, the sender name,
        // loadDate and the group request below are skipped, and createEvent sends an initiator
        // with no id or name.
        mUser = BaseApplication.getInstance().getNetComponent().getUserDaoHelper().loadUserById(BaseApplication.getLoginUser().getUser_id());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.refreshGroupList");
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        getActivity().registerReceiver(mRefreshFriendListBroadcastReceiver, intentFilter);

        Bundle bundle = getArguments();
        if(bundle != null){
            // Mode 0 creates a new event; other modes need an event id, and without one the method
            // returns before loadDate runs.
            mMode = bundle.getInt("create_mode");
            if(mMode != CREATE_EVENT){
                String event_id = bundle.getString("event_id");
                if(event_id == null) return;
                mEvent = EventOperations.getInstance(getActivity().getApplicationContext()).loadEventById(event_id);
            }
        }

        if (mUser != null) {
            TextView tv_sender_name = (TextView) view.findViewById(R.id.tv_sender_name);
            tv_sender_name.setText(mUser.getName());
            loadDate();
            // The "action.refreshGroupList" broadcast handled below calls loadDate again, so the
            // group list is rebuilt each time it fires.
            ChatRequest.getGroup(getActivity(), null, null);
        }
    }

    /**
     * Rebuilds the group list from the local database. In modes 1 and 2 it marks the event's
     * groups as selected and fills title, content, pictures and voice from mEvent. A repeat call
     * from the broadcast leaves those fields as the user edited them.
     */
    private void loadDate(){
        // Reads the user's groups from the local database; if the result is null, the group list
        // and hint text are left unchanged, but the labels and prefill below still run.
        List<Group> groupList = ((TeacherComponent) BaseApplication.getInstance().getNetComponent()).getKlassGroupStaffDaoHelper().getAllBeanToGroupByUserId(BaseApplication.getLoginUser().getUser_id());
        if (groupList != null) {
            List<Klasse> selectedGroup = null;
            // Only in modify or duplicate mode: the event's orgs JSON gives the groups to mark as
            // selected.
            if(mMode > CREATE_EVENT) {
                Gson gson = new Gson();
                selectedGroup = gson.fromJson(mEvent.getOrgs(), new TypeToken<List<Klasse>>() {}.getType());
            }
            String groupNames = "";
            for (int i = 0; i < groupList.size(); i++) {
                Group group = groupList.get(i);
                // Marks each matching group and collects its name; for example, matched classes
                // "A" and "B" give the label "A B " with a trailing space.
                if(group != null && (selectedGroup != null && selectedGroup.size() > 0)){
                    for(Klasse klasse : selectedGroup){
                        if (group.getGroup_id().equals(klasse._id)) {
                            group.isSelected = true;
                            groupNames += klasse.name + " ";
                        }
                    }
                }
            }
            if (mGroupList == null)
                mGroupList = new ArrayList<>();
            mGroupList.clear();
            mGroupList.addAll(groupList);
            // With no matches, the hint is shown in grey; otherwise the chosen names are shown in
            // dark text.
            if (groupNames.equals("")) {
                mSpinner_text.setTextColor(Color.parseColor("#999999"));
                mSpinner_text.setText(R.string.v_content_select_group_event);
            } else {
                mSpinner_text.setTextColor(Color.parseColor("#333333"));
                mSpinner_text.setText(groupNames);
            }
            // The dialog is built early in these modes so that the create button finds a selection
            // without the user opening it; in create mode it is built only when the group field is
            // tapped.
            if(mMode > CREATE_EVENT){
                if(mDialogSelectGroup == null)
                    mDialogSelectGroup = new DialogSelectGroup(getActivity(), mGroupList, mSpinner_text);
                mDialogSelectGroup.initSelectedGroup(selectedGroup);
            }
        }
        mEtContent.setHint(R.string.v_et_hint_event_content);
        mTv_event.setText(R.string.v_btn_create_event);
        btn_create.setText(R.string.v_btn_create_event_s);
        if(mMode == CREATE_EVENT){
            mSpinner_select_group.setVisibility(View.VISIBLE);
        }else{
            if(!mEventFieldsLoaded)
                mEtTitle.setText(mEvent.getTitle());
            mSpinner_select_group.setVisibility(View.VISIBLE);
            // Modify mode locks the group field and hides its arrow, so the event's groups can't
            // be changed; duplicate mode leaves them editable.
            if(mMode == 1){
                mTv_event.setText(R.string.v_btn_modify_event);
                btn_create.setText(R.string.v_btn_modify_event);
                mSpinner_layout.setEnabled(false);
                mSpinner_select_group.setVisibility(View.GONE);
            }
            if(mEventFieldsLoaded)
                return;
            mEventFieldsLoaded = true;
            Gson gson = new Gson();
            // The event content is a JSON list of typed entries: Text fills the content box, each
            // Image becomes a type 0 selected picture, and Voice restores the key and the
            // duration, which is read as a whole number.
            List<BodyNotice.ContentNotice> contentNoticeList = gson.fromJson(mEvent.getContent(), new TypeToken<List<BodyNotice.ContentNotice>>() {}.getType());
            ArrayList<MediaInfo> mediaList = new ArrayList<>();
            if(contentNoticeList != null) {
                for (BodyNotice.ContentNotice contentNotice : contentNoticeList) {
                    if(contentNotice == null)
                        continue;
                    if(contentNotice.type.equalsIgnoreCase("Text")){
                        mEtContent.setText(contentNotice.value);
                    }else if(contentNotice.type.equalsIgnoreCase("Image")){
                        MediaInfo mediaInfo = new MediaInfo();
                        mediaInfo.type = 0;
                        mediaInfo.url = contentNotice.value;
                        mediaInfo.select = true;
                        mediaList.add(mediaInfo);
                    }else if(contentNotice.type.equalsIgnoreCase("Voice")){
                        mHasAudio = true;
                        mAudioKey = contentNotice.value;
                        mAudioDuration = Integer.parseInt(contentNotice.duration);
                        // Sets the same icon that a finished recording sets, so the audio button
                        // can remove the restored voice.
                        mIb_audio.setImageResource(R.drawable.x_act_btn_recording_guan);
                    }
                }
            }
            mSelectedPicList.clear();
            mSelectedPicList.addAll(mediaList);
            // Replaces the selection with the event's pictures and updates the count badge.
            freshPicCounts();
        }
    }

    private void showRecordPopWind() {
        int width = mMainView.getWidth();
        // A width of zero means the main view has not been laid out yet; the popup is sized from
        // this width, so the tap does nothing until layout is done.
        if (width == 0) {
            return;
        }
        // The popup is created once and reused; each confirmed recording overwrites the path and
        // duration.
        if (mPopWindRecord == null)
            mPopWindRecord = new PopWindRecord(getActivity(), new PopWindRecord.OnAudioConfirmListener() {

                @Override
                public void onConfirm(String path, int duration) {

                    mHasAudio = true;
                    mAudioPath = path;
                    mAudioDuration = duration;
                    mIb_audio.setImageResource(R.drawable.x_act_btn_recording_guan);

                }
            }, width);
        mPopWindRecord.showAsViewCenter(mMainView);
    }

    private void showSelectGroupDialog() {
        if (mDialogSelectGroup == null)
            mDialogSelectGroup = new DialogSelectGroup(getActivity(), mGroupList, mSpinner_text);
        mDialogSelectGroup.show();
    }

    private void showLoadingDialog(int title) {
        // A single dialog is reused for every step; it can't be dismissed by the user and is
        // closed only by the upload and request callbacks.
        if (mDialog == null){
            mDialog = new Dialog(getActivity());
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
        }
        mDialog.setTitle(title);
        if (!mDialog.isShowing())
            mDialog.show();
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        switch (vid) {
            case R.id.sp_group:
                showSelectGroupDialog();
                break;
            case R.id.ib_pic:
                // Opens the picture picker with the current selection and a limit value of 6.
                MediaAddActivity.gotoPicAddForResult(this, mSelectedPicList, 6);
                break;
            case R.id.btn_create:
                // Checks run in order: title, then at least one selected group, then content, and
                // only the first failure is shown.
                if(TextUtils.isEmpty(mEtTitle.getText())){
                    ZToastUtils.toastMessage(getActivity().getApplicationContext(), R.string.z_toast_title_not_null);
                    break;
                }
                if (mDialogSelectGroup == null || mDialogSelectGroup.getSelectedGroup() == null || mDialogSelectGroup.getSelectedGroup().size() < 1) {
                    ZToastUtils.toastMessage(getActivity().getApplicationContext(), R.string.z_toast_group_not_null);
                } else if(TextUtils.isEmpty(mEtContent.getText())){
                    ZToastUtils.toastMessage(getActivity().getApplicationContext(), R.string.z_toast_content_not_null);
                }else if(mHasAudio && mAudioPath != null){
                    showLoadingDialog(R.string.z_toast_uploading_audio);
                    QiniuUploadManager uploadManager = new QiniuUploadManager(getActivity(), new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject jsonObject) {
                            // On success the upload key becomes mAudioKey and the picture step
                            // starts; on failure the chain stops here.
                            if(info.isOK()){
                                mAudioKey = key;
                                uploadPic();
                            }else{
                                mDialog.dismiss();
                                ZToastUtils.toastMessage(getActivity(), R.string.z_toast_create_fail);
                            }
                        }
                    });
                    uploadManager.uploadAudio(mAudioPath);
                }else{
                    uploadPic();
                }
                break;
            case R.id.ib_audio:
                // Tapping with audio present removes it by clearing the flag only; tapping without
                // audio opens the recorder.
                if(mHasAudio){
                    mHasAudio = false;
                    mIb_audio.setImageResource(R.drawable.x_act_btn_recording);
                }else
                    showRecordPopWind();
                break;
            case R.id.iv_cancel:
                // Returns to the previous fragment through the host callback.
                mCallBack.fragmentChanged(getTag(), null, true);
                break;
        }
    }

    private void uploadPic(){
        showLoadingDialog(R.string.z_toast_uploading_pic);
        ArrayList<MediaInfo> selectedPicList = new ArrayList<>();
        // In create mode every selected picture is uploaded; a duplicate still reuses the source
        // event's type 0 pictures through createEvent.
        if(mMode == CREATE_EVENT){
            selectedPicList.addAll(mSelectedPicList);
        }else{
            // only newly added local pictures need uploading
            for(MediaInfo mediaInfo : mSelectedPicList){
                if(mediaInfo.type == 1){
                    selectedPicList.add(mediaInfo);
                }
            }
        }
        // With nothing to upload, the request is sent at once with no new keys.
        if(selectedPicList.size() == 0) {
            createEvent(null);
        }else {
            QiniuUploadManager qiniuUploadManager = new QiniuUploadManager(getActivity().getApplicationContext(),
                            new QiniuUploadListener() {
                                @Override
                                public void onLoadingStarted() {
                                    showLoadingDialog(R.string.z_toast_uploading_pic);
                                }

                                @Override
                                public void onLoadingFailed(String[] keys) {
                                    mDialog.dismiss();
                                    ZToastUtils.toastMessage(getActivity(), R.string.z_toast_create_fail);
                                }

                                @Override
                                public void onLoadingComplete(String[] keys) {
                                    // Null entries in keys are dropped, so only keys that were
                                    // returned reach the request; for example, keys {"k1", null,
                                    // "k2"} give ["k1", "k2"].
                                    ArrayList<String> successKeys = new ArrayList<String>();
                                    if (keys != null && keys.length > 0) {
                                        for (String key : keys) {
                                            if (key != null)
                                                successKeys.add(key);
                                        }
                                    }
                                    createEvent(successKeys);
                                }

                                @Override
                                public void onLoadingCancelled() {
                                    mDialog.dismiss();
                                    ZToastUtils.toastMessage(getActivity(), R.string.z_toast_create_cancel);
                                }
                            }, new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                    // This handler only dismisses the dialog and shows the
                                    // cancelled message.
                                    mDialog.dismiss();
                                    ZToastUtils.toastMessage(getActivity(), R.string.z_toast_create_cancel);
                                }
                            }
                    );

            qiniuUploadManager.uploadImageByQueue(selectedPicList);
        }
    }

    private void createEvent(List<String> keyList){
        showLoadingDialog(R.string.z_toast_creating);
        // In modify and duplicate modes, keys of the existing pictures still selected are appended
        // after the new upload keys. For example, new keys [k1] and a selection holding existing
        // u1 and one local picture give [k1, u1].
        if(mMode > CREATE_EVENT) {
            if(keyList == null)
                keyList = new ArrayList<>();
            // keep the already uploaded pictures of the existing event
            List<String> deletePicList = new ArrayList<>();
            for (MediaInfo mediaInfo : mSelectedPicList) {
                if(mediaInfo.type == 0 && !keyList.contains(mediaInfo.url)){
                    deletePicList.add(mediaInfo.url);
                }
            }
            // Despite the list name, these keys are kept: they are added to keyList and sent as
            // Image entries.
            keyList.addAll(deletePicList);
        }
        RequestMessageNotice request = new RequestMessageNotice();
        request.body = new BodyNotice();
        request.body.content = new ArrayList<>();
        // Content order in the request is one Text entry, then one Image entry per key, then at
        // most one Voice entry.
        request.body.content.add(new BodyNotice.ContentNotice("Text", mEtContent.getText().toString().trim()));
        if(keyList != null){
            for(String key : keyList){
                request.body.content.add(new BodyNotice.ContentNotice("Image", key));
            }
        }
        // A voice entry is added only if audio is still switched on and a key exists; the duration
        // is sent as a string.
        if(mHasAudio && !TextUtils.isEmpty(mAudioKey)){
            request.body.content.add(new BodyNotice.ContentNotice("Voice", mAudioKey, "" + mAudioDuration));
        }
        request.body.title = mEtTitle.getText().toString().trim();
        request.initiator = new MessageInitiator();
        if (mUser != null) {
            request.initiator._id = mUser.getUser_id();
            request.initiator.name = mUser.getName();
        }
        // Not null at this point, because the create button rejects a missing or empty group
        // selection before any upload starts.
        request.klasses = mDialogSelectGroup.getSelectedGroup();

        System.out.println("tester request content = " + new Gson().toJson(request) + ", mode  = " + mMode);
        // Modify mode sends a PUT to the event's body; create and duplicate both send a POST that
        // makes a new event.
        if(mMode == 1){
            VolleyResultAction volleyResultAction = new VolleyResultAction() {
                @Override
                public void requestSuccess(Object result) {
                    mDialog.dismiss();
                    // The modify response is read as a plain BaseResponse; only code 200 counts as
                    // success.
                    BaseResponse response = mGson.fromJson(result.toString(), BaseResponse.class);
                    if (response != null && response.code == 200) {
                        DialogToolbox.showPromptMin(getActivity(), response.message);
                        resetDatas();
                        setSuccessResult();
                    } else {
                        // Any other code, or a response that can't be parsed, is passed to the
                        // shared error display.
                        VolleyActivity.responeMessageError(response, getActivity());
                    }
                }

                @Override
                public void requestError(VolleyError error) {
                    mDialog.dismiss();
                    VolleyActivity.requestVolleyError(error, getActivity());
                }
            };

            // The map keys match the {id} and {eid} placeholders in the path, filled with the
            // logged-in user id and the event id.
            HashMap<String, String> parm = new HashMap<>();
            parm.put("id", BaseApplication.getLoginUser().getUser_id());
            parm.put("eid", mEvent.getEvent_id());

            JSONObject jsonObject;
            try {
                // The request object is turned into JSON with Gson, then parsed into a JSONObject
                // for Volley; if parsing fails, the method returns and the loading dialog stays
                // open.
                jsonObject = new JSONObject(mGson.toJson(request));
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            // Records an analytics event for the modify action.
            TCAgent.onEvent(getActivity(), "园所_活动", "修改");

            VolleyActivity.getVolleyActivity().getJsonObjectRequest(
                    "/v1/person/{id}/event/{eid}/body", Request.Method.PUT, volleyResultAction, parm, jsonObject);
        }else{
            VolleyResultAction volleyResultAction = new VolleyResultAction() {
                @Override
                public void requestSuccess(Object result) {
                    // The create response is parsed as a message holding a BodyNotice, but only
                    // its code and message are used.
                    ResponseMessage<BodyNotice> response = mGson.fromJson(result.toString(), new TypeToken<ResponseMessage<BodyNotice>>() {
                    }.getType());
                    mDialog.dismiss();
                    if (response != null && response.code == 200) {
                        DialogToolbox.showPromptMin(getActivity(), response.message);
                        resetDatas();
                        setSuccessResult();
                    } else {
                        VolleyActivity.responeMessageError(response, getActivity());
                    }
                }

                @Override
                public void requestError(VolleyError error) {
                    mDialog.dismiss();
                    VolleyActivity.requestVolleyError(error, getActivity());
                }
            };

            HashMap<String, String> parm = new HashMap<>();
            parm.put("id", BaseApplication.getLoginUser().getUser_id());

            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(mGson.toJson(request));
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            // The analytics label tells duplicates apart from new events, although both use the
            // same request.
            if(mMode == 2){
                TCAgent.onEvent(getActivity(), "园所_活动", "复制");
            }else {
                TCAgent.onEvent(getActivity(), "园所_活动", "创建");
            }

            VolleyActivity.getVolleyActivity().getJsonObjectRequest(
                    "/v1/person/{id}/event", Request.Method.POST, volleyResultAction, parm, jsonObject);
        }
    }

    /**
     * Sets RESULT_OK with needFresh true and finishes the host activity, so the screen that opened
     * it can reload its list.
     */
    private void setSuccessResult() {
        Intent intent = new Intent();
        intent.putExtra("needFresh", true);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    private void resetDatas(){
        // Clears only the text fields; pictures and audio state are dropped when the activity
        // finishes.
        mEtContent.setText("");
        mEtTitle.setText("");
    }

    private void freshPicCounts() {
        if (mSelectedPicList == null)
            mSelectedPicList = new ArrayList<>();
        int size = mSelectedPicList.size();
        // The count badge is hidden when nothing is selected and otherwise shows the number.
        if (size == 0) {
            mTv_pic_counts.setVisibility(View.GONE);
        } else {
            mTv_pic_counts.setVisibility(View.VISIBLE);
            mTv_pic_counts.setText(size + "");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from the picker that carries the media extra replaces the
        // selection.
        if(requestCode == 4368 && resultCode == Activity.RESULT_OK){
            if(data != null && data.hasExtra("mediaData_res")){
                mSelectedPicList.clear();
                // The returned list replaces the whole selection, so an existing picture removed
                // in the picker is no longer sent as an Image entry.
                mSelectedPicList = (ArrayList<MediaInfo>) data.getSerializableExtra("mediaData_res");
                freshPicCounts();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the recorder popup and the group dialog only if they were ever created.
        if(mPopWindRecord != null)
            mPopWindRecord.destory();
        if(mDialogSelectGroup != null)
            mDialogSelectGroup.destory();
        // Matches the registration in onViewCreated.
        getActivity().unregisterReceiver(mRefreshFriendListBroadcastReceiver);
    }

    /**
     * Reloads groups whenever "action.refreshGroupList" is broadcast.
     */
    private BroadcastReceiver mRefreshFriendListBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action.refreshGroupList")) {
                // Modify and duplicate modes read mEvent in loadDate, so the reload runs only in
                // create mode or once the event has been loaded.
                if (mMode == CREATE_EVENT || mEvent != null) {
                    loadDate();
                }
            }
        }
    };
}
