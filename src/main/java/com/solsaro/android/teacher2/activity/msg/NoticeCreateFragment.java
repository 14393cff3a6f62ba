/*
 * Lets a teacher write a notice or an event and send it to chosen class groups, in create, copy or
 * update mode. onViewCreated reads the mode and type from the arguments. For copy or update it
 * also loads the stored notice, then loadDate fills the group list and, outside create mode,
 * pre-fills the form once. Pressing the create button checks the title, groups and content, then
 * runs a chain: upload a newly recorded voice clip if there is one, then upload the images, then
 * createNotice builds the request and sends it to the repository. On success the host activity
 * gets RESULT_OK with a refresh flag and finishes. A broadcast receiver, registered in
 * onViewCreated and unregistered in onDestroy, reloads the groups when they change.
 */
package com.solsaro.android.teacher2.activity.msg;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.tendcloud.tenddata.TCAgent;
import com.solsaro.android.teacher2.R;
import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.dao.beans.BaseResponse;
import com.solsaro.dao.beans.BodyNotice;
import com.solsaro.dao.beans.Klasse;
import com.solsaro.dao.beans.MessageInitiator;
import com.solsaro.dao.beans.RequestMessageNotice;
import com.solsaro.dao.beans.ResponseMessage;
import com.solsaro.dao.daoHelpers.KlassGroupStaffDaoHelper;
import com.solsaro.dao.daoHelpers.KlassNoticeDaoHelper;
import com.solsaro.dao.daoHelpers.UploadHistoryDaoHelper;
import com.solsaro.dao.parent.Group;
import com.solsaro.dao.parent.Notice;
import com.solsaro.dao.request.ChatRequest;
import com.solsaro.repositories.KlassNoticeRepository;
import com.solsaro.ui.CommonConstant;
import com.solsaro.ui.common.BaseFragment;
import com.solsaro.ui.common.BaseFragmentActivity;
import com.solsaro.ui.gallery.MediaAddActivity;
import com.solsaro.ui.gallery.MediaInfo;
import com.solsaro.ui.upload.QiniuUploadListener;
import com.solsaro.ui.upload.QiniuUploadManager;
import com.solsaro.ui.views.Dialog;
import com.solsaro.ui.views.DialogSelectGroup;
import com.solsaro.ui.views.PopWindRecord;
import com.solsaro.util.CallbackAction;
import com.solsaro.util.DialogToolbox;
import com.solsaro.util.HttpClient;
import com.solsaro.util.ZToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * 通知或事件创建
 */
public class NoticeCreateFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Injected fields are filled by the inject call in onViewCreated, so they are still null in
     * onAttach and onCreate.
     */
    @Inject
    KlassGroupStaffDaoHelper klassGroupStaffDaoHelper;
    @Inject
    KlassNoticeRepository mKlassNoticeRepository;
    @Inject
    UploadHistoryDaoHelper mUploadHistoryDaoHelper;
    @Inject
    KlassNoticeDaoHelper mKlassNoticeDaoHelper;

    /**
     * View references are bound in onViewCreated; the click handlers and loadDate expect them to
     * be set.
     */
    private Button btn_create;
    private ImageView mIb_audio;
    private EditText mEtTitle;
    private EditText mEtContent;

    private TextView mTvEvent;
    private View mSpinner_layout, mSpinner_select_group;
    private TextView mTvReceipt;
    private TextView mTv_pic_counts;
    private TextView mSpinner_text;

    private Dialog mDialog;
    private PopWindRecord mPopWindRecord;
    private DialogSelectGroup mDialogSelectGroup;
    /**
     * loadDate clears and refills this same list instead of replacing it, so the object handed to
     * DialogSelectGroup stays the one that gets updated.
     */
    private List<Group> mGroupList = new ArrayList<Group>();
    /**
     * The current image selection: passed to the picker, replaced from the picker's result in
     * onActivityResult, and uploaded in uploadPic.
     */
    private ArrayList<MediaInfo> mSelectedPicList = new ArrayList<MediaInfo>();
    /**
     * Set only when the host activity implements the callback; otherwise it stays null and the
     * cancel button relies on it.
     */
    protected BaseFragmentActivity.FragmentCallBack mCallBack;

    /**
     * Holds a path only after a new recording is confirmed; a voice clip taken from a stored
     * notice sets just mAudioKey, so it is never uploaded again.
     */
    private String mAudioPath = null;
    private int mAudioDuration = 0;
    /**
     * The server key of the voice clip, taken from the stored notice or from a finished audio
     * upload; createNotice sends it when mHasAudio is true.
     */
    private String mAudioKey = null;

    /**
     * 创建类型
     */
    private CommonConstant.NoticeAction mMode = CommonConstant.NoticeAction.CREATE;//默认是创建
    
    /**
     * Loaded in onViewCreated for copy and update; loadDate and the update request read it without
     * a null check.
     */
    private Notice mNotice = null;//编辑模式，该值才能不为空
    /**
     * Defaults to true, is flipped by tapping the receipt view, and is overwritten from the stored
     * notice in copy or update mode.
     */
    private boolean mNeedReply = true;//需要回执
    /**
     * Cleared by tapping the audio button while a clip exists; the key and path are kept, but
     * createNotice leaves the voice out while this is false.
     */
    private boolean mHasAudio = false;//是否有语音注释
    /**
     * Stops a broadcast-triggered loadDate from overwriting text the user has already edited.
     */
    private boolean mNoticeFilled = false;//编辑或复制模式下，输入内容只填充一次

    private View mMainView;// 整个主要视图

    private String mNoticeTypeString;

    /**
     * Casts the host to the fragment callback; a host that does not implement it throws, the
     * exception is swallowed, and mCallBack stays null.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallBack = (BaseFragmentActivity.FragmentCallBack) activity;
        } catch (Exception localException) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only inflates the layout; view binding and data loading happen in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.z_fragment_create_notice, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TeacherComponent)getNetComponent()).inject(this);
        // Injection has to run before this point because the notice DAO and the group DAO are used
        // further down and in loadDate.
        mMainView = view.findViewById(R.id.sv_main);

        mEtTitle = (EditText) view.findViewById(R.id.et_title);
        mEtContent = (EditText) view.findViewById(R.id.et_content);

        mSpinner_layout = view.findViewById(R.id.sp_group);
        mSpinner_text = (TextView) view.findViewById(R.id.tv_hint);
        mSpinner_select_group = view.findViewById(R.id.iv_select_group);
        // The group-selection arrow stays hidden until loadDate decides whether the current mode
        // shows it.
        mSpinner_select_group.setVisibility(View.GONE);

        mTvReceipt = (TextView) view.findViewById(R.id.tv_receipt);
        mTv_pic_counts = (TextView) view.findViewById(R.id.tv_pic_counts);
        // The picture count stays hidden until freshPicCounts finds at least one selected image.
        mTv_pic_counts.setVisibility(View.GONE);
        mIb_audio = (ImageView) view.findViewById(R.id.ib_audio);

        // 选择分组
        view.findViewById(R.id.sp_group).setOnClickListener(this);
        view.findViewById(R.id.iv_cancel).setOnClickListener(this);
        // 创建按钮
        btn_create = (Button) view.findViewById(R.id.btn_create);
        btn_create.setOnClickListener(this);

        mIb_audio.setOnClickListener(this);
        view.findViewById(R.id.ib_pic).setOnClickListener(this);

        mTvReceipt.setOnClickListener(this);

        mTvEvent = (TextView) view.findViewById(R.id.tv_event);//类型
        
        
        // 注册广播
        IntentFilter intentFilter = new IntentFilter();
        // The receiver reloads groups only for this exact action; ChatRequest.getGroup at the end
        // of this method asks for the group data.
        intentFilter.addAction("action.refreshGroupList");
        getActivity().registerReceiver(mRefreshFriendListBroadcastReceiver,
                intentFilter);

        // The arguments must be present; a null bundle would throw at the first read below.
        Bundle bundle = getArguments();
        //模式
        mMode = (CommonConstant.NoticeAction) bundle.get("create_mode");
        
        mNoticeTypeString = bundle.getString("notice_type");
        // A missing type shows an error prompt and finishes the host; the return keeps the rest of
        // setup from running on a closing screen.
        if(TextUtils.isEmpty(mNoticeTypeString)){
            DialogToolbox.showPromptMin(getActivity(), R.string.x_date_error);
            getActivity().finish();
            return;
        }
        
        // Copy and update both need a notice id and a notice stored under that id; if either is
        // missing, setup stops the same way as for a missing type.
        if (mMode != CommonConstant.NoticeAction.CREATE){//编辑或者复制
            
            String noticeID = bundle.getString("notice_id");
            if(noticeID == null){
                DialogToolbox.showPromptMin(getActivity(), R.string.x_date_error);
                getActivity().finish();
                return;
            }
            
            mNotice = mKlassNoticeDaoHelper.loadNoticeById(noticeID);
            if (mNotice == null) {
                DialogToolbox.showPromptMin(getActivity(), R.string.x_date_error);
                getActivity().finish();
                return;
            }
        }

        TextView tv_sender = (TextView) view.findViewById(R.id.tv_sender_name);
        tv_sender.setText(getLoginUser().getName());

        // Only the exact string "Notice" picks the notice wording; any other type value is treated
        // as an event.
        if (mNoticeTypeString.equals("Notice")) {// 通知
            mTvEvent.setText(R.string.v_event_create_notice);
            mSpinner_text.setHint(R.string.v_content_select_group_notice);
            mEtContent.setHint(R.string.v_et_hint_notice_content);
            btn_create.setText(R.string.v_btn_create_notice);

            // Update mode replaces the create wording for the heading and the button; copy mode
            // keeps the create wording.
            if (mMode == CommonConstant.NoticeAction.UPDATE){//编辑
                mTvEvent.setText(R.string.v_btn_modify_notice);
                btn_create.setText(R.string.v_btn_modify_notice);
            }
            
        } else {// 事件
            mTvEvent.setText(R.string.v_btn_create_event);
            mSpinner_text.setHint(R.string.v_content_select_group_event);
            mEtContent.setHint(R.string.v_et_hint_event_content);
            btn_create.setText(R.string.v_btn_create_event_s);
            
            if (mMode == CommonConstant.NoticeAction.UPDATE){//编辑
                mTvEvent.setText(R.string.v_btn_modify_event);
                btn_create.setText(R.string.v_btn_modify_event);
            }

            // Hiding the receipt toggle for events does not change mNeedReply, which keeps its
            // default or pre-filled value and is still sent in the request.
            view.findViewById(R.id.tv_receipt).setVisibility(View.GONE);// 隐藏事件的回执
        }

        // 加载数据
        loadDate();
        // 获取分组
        ChatRequest.getGroup(getActivity());
    }

    /**
     * 处理数据
     */
    @SuppressWarnings("unchecked")
    private void loadDate() {
        // Called once from onViewCreated and again on every refresh broadcast, so every step here
        // has to be safe to repeat.
        List<Group> data = klassGroupStaffDaoHelper.getAllBeanToGroupByUserId(getLoginUser().getUser_id());
        // When the DAO returns null, the group list and selection text are left as they were, but
        // the one-time pre-fill below still runs.
        if (data != null) {
            
            //记录选中ids
            List<Klasse> selectIds = null;
            if (mMode != CommonConstant.NoticeAction.CREATE){//编辑或者复制
                // The notice's orgs field is parsed as a JSON array of Klasse objects; the _id and
                // name of each element are used for matching and display.
                selectIds = new Gson().fromJson(mNotice.getOrgs(), new TypeToken<List<Klasse>>() {
                }.getType());
            }
            
            String textString = "";
            // 遍历，为group增加一个selected属性
            for (int i = 0; i < data.size(); i++) {
                Group group = data.get(i);
                
                // In create mode selectIds is null, so every group is skipped and nothing is
                // pre-selected.
                if (group == null
                        || selectIds == null
                        || selectIds.size() <= 0){//未编辑模式，直接continue
                    continue;
                }
                
                // Example: orgs [{_id:"a",name:"Class 1"},{_id:"b",name:"Class 2"}] against groups
                // a and c marks group a selected and builds the text "Class 1 ".
                for (Klasse e : selectIds) {//编辑模式下查找选中了哪些group（班级）
                    if (group.getGroup_id().equals(e._id)) {
                        // Each matched name is followed by a space, so the text ends with a
                        // trailing space.
                        textString += e.name + " ";
                        group.isSelected = true;
                    }
                }
            }

            if (mGroupList == null) {
                mGroupList = new ArrayList<Group>();
            }
            // Clearing and refilling the list keeps the reference held elsewhere valid.
            mGroupList.clear();
            mGroupList.addAll(data);

            // In create mode textString is empty, so this clears any shown selection text and the
            // hint shows again.
            mSpinner_text.setText(textString);
            
            if (mMode != CommonConstant.NoticeAction.CREATE){//编辑或者复制
                // The dialog is built early outside create mode, so the validation in onClick
                // finds the pre-selected groups even if the user never opens the dialog.
                if (mDialogSelectGroup == null){
                    mDialogSelectGroup = new DialogSelectGroup(getActivity(),
                            mGroupList, mSpinner_text);//设置选中
                }
                mDialogSelectGroup.initSelectedGroup(selectIds);//选中
            }
            
        }
        // The arrow is hidden only in update mode, where groups cannot be changed.
        mSpinner_select_group.setVisibility(mMode == CommonConstant.NoticeAction.UPDATE ? View.GONE : View.VISIBLE);
        
        // The flag is set before filling, so later reloads skip this block and keep the user's
        // edits.
        if (mMode != CommonConstant.NoticeAction.CREATE && !mNoticeFilled){//编辑或者复制
            mNoticeFilled = true;
            mEtTitle.setText(mNotice.getTitle());
            
            if (mNotice.getConfirm()){
                mNeedReply = true;
                mTvReceipt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.x_act_btn_confirm, 0, 0, 0);
            }else{
                mNeedReply = false;
                mTvReceipt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.x_act_time_bg_gery_67, 0, 0, 0);
            }
            
            // In update mode the receipt flag and the recipient groups are locked; only the title,
            // content and media can change.
            if (mMode == CommonConstant.NoticeAction.UPDATE){//编辑时不可修改是否为回执和接收分组
                mSpinner_layout.setEnabled(false);
                mTvReceipt.setEnabled(false);
                mSpinner_select_group.setVisibility(View.GONE);
            }else if (mMode == CommonConstant.NoticeAction.COPY){
                // Copy mode darkens the pre-filled group text to match text the user would enter.
                mSpinner_text.setTextColor(Color.parseColor("#333333"));
            }
            
            //解析
            List<BodyNotice.ContentNotice> listContentNotice 
                = new Gson().fromJson(mNotice.getContent(),  new TypeToken<List<BodyNotice.ContentNotice>>(){}.getType());
            ArrayList<MediaInfo> mediaInfoList = new ArrayList<MediaInfo>();
            // Entry types are compared ignoring case. If there are several Text entries, the last
            // one wins. Each Image entry is added in order, and a Voice entry sets only the key
            // and duration.
            for (BodyNotice.ContentNotice ce : listContentNotice){
                if (ce == null){
                    continue;
                }
                if (ce.type.equalsIgnoreCase("Text")){
                    mEtContent.setText(ce.value);
                }else if (ce.type.equalsIgnoreCase("Image")){
                    MediaInfo mediaInfo = new MediaInfo();
                    // Pre-filled images are marked as selected and carry the stored value as their
                    // url, so the picker and the upload queue get the existing images.
                    mediaInfo.type = 0;
                    mediaInfo.url = ce.value;
                    mediaInfo.select = true;
                    mediaInfoList.add(mediaInfo);
                }else if (ce.type.equalsIgnoreCase("Voice")){
                    //音频相关
                    mHasAudio = true;
                    mAudioKey = ce.value;
                    // A stored duration is a decimal integer string; a missing one counts as 0.
                    mAudioDuration = TextUtils.isEmpty(ce.duration) ? 0 : Integer.parseInt(ce.duration);
                    mIb_audio.setImageResource(R.drawable.x_act_btn_recording_guan);
                }
            }//for
            // The parsed images replace any earlier selection, and the count label is refreshed to
            // match.
            mSelectedPicList.clear();
            mSelectedPicList.addAll(mediaInfoList);
            freshPicCounts();//更新图片个数
        }
    }

    /**
     * 录音pop
     */
    private void showRecordPopWind() {
        // The view has width 0 before its first layout, so the popup is not shown then; its size
        // is built from this width.
        int viewWidth = mMainView.getWidth();
        if (viewWidth == 0) {
            return;
        }
        // The popup and its confirm listener are created once and reused, so the width captured on
        // first use stays fixed.
        if (mPopWindRecord == null) {
            mPopWindRecord = new PopWindRecord(getActivity(),
                    new PopWindRecord.OnAudioConfirmListener() {

                        @Override
                        public void onConfirm(String filePath, int duration) {
                            // A confirmed recording sets mAudioPath, which makes the create button
                            // upload the clip before the images.
                            mHasAudio = true;
                            mAudioPath = filePath;
                            mAudioDuration = duration;
                            mIb_audio
                                    .setImageResource(R.drawable.x_act_btn_recording_guan);
                        }
                    }, viewWidth);
        }
        mPopWindRecord.showAsViewCenter(mMainView);
    }

    /**
     * 选择分组
     */
    private void showSelectGroupDialog() {
        // Created on first use; outside create mode loadDate may already have built it with the
        // pre-selection.
        if (mDialogSelectGroup == null) {
            mDialogSelectGroup = new DialogSelectGroup(getActivity(),
                    mGroupList, mSpinner_text);
        }
        // 显示
        mDialogSelectGroup.show();
    }

    /**
     * A single non-cancelable dialog is reused for each step (audio, images, creating); only its
     * title changes, and show is skipped while it is already visible.
     */
    private void showLoadingDialog(int msgId) {
        if (mDialog == null) {
            mDialog = new Dialog(getActivity());
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
        }
        mDialog.setTitle(msgId);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.sp_group:// 选择分组
            // 弹出对话框
            showSelectGroupDialog();
            
            break;
        case R.id.ib_pic:// 添加图片
            // The picker's result is handled in onActivityResult, which replaces mSelectedPicList.
            MediaAddActivity.gotoPicAddForResult(this,
                    mSelectedPicList, 6);
            
            break;
        case R.id.btn_create:// 创建按钮
            // 输入验证
            // 1.验证标题
            if (TextUtils.isEmpty(mEtTitle.getText())) {
                ZToastUtils.toastMessage(getActivity().getApplicationContext(),
                        R.string.z_toast_title_not_null);
                break;
            }
            // 2.验证所选择的分组
            if (mDialogSelectGroup == null
                    || mDialogSelectGroup.getSelectedGroup() == null
                    || mDialogSelectGroup.getSelectedGroup().size() < 1) {

                ZToastUtils.toastMessage(getActivity().getApplicationContext(),
                        R.string.z_toast_group_not_null);
                break;
            }
            // 3.验证是否输入了内容
            if (TextUtils.isEmpty(mEtContent.getText())) {
                ZToastUtils.toastMessage(getActivity().getApplicationContext(),
                        R.string.z_toast_content_not_null);
                break;
            }
            // 先上传#语音
            if (mHasAudio && mAudioPath != null) {
                showLoadingDialog(R.string.z_toast_uploading_audio);
                QiniuUploadManager qiniu = new QiniuUploadManager(getActivity(),
                        mUploadHistoryDaoHelper, getLoginUser().getUser_id());
                qiniu.setUpHandler(new UpCompletionHandler() {

                    // 语音上传完成后，上传图片
                    @Override
                    public void complete(String key, ResponseInfo info,
                            JSONObject response) {
                        // On success the returned key replaces mAudioKey before images are
                        // uploaded, so createNotice sends the new clip; on failure the chain
                        // stops.
                        if (info.isOK()) {
                            mAudioKey = key;
                            uploadPic();
                        } else {
                            mDialog.dismiss();
                            ZToastUtils.toastMessage(getActivity(),
                                    R.string.z_toast_create_fail);
                        }
                    }
                });
                qiniu.initAudio();
                qiniu.uploadAudio(mAudioPath);
                break;
            } else {
                // 上传图片
                uploadPic();
                break;
            }
        case R.id.ib_audio:// 添加语音
            // A second tap removes the clip from the request; the next tap opens the recorder
            // again.
            if (mHasAudio) {
                mHasAudio = false;
                mIb_audio.setImageResource(R.drawable.x_act_btn_recording);
            } else {
                showRecordPopWind();
            }
            break;
        case R.id.tv_receipt:// 回执
            // Flips the receipt flag and swaps the drawable so the icon matches the value sent in
            // the request.
            mNeedReply = mNeedReply ? false : true;
            if (mNeedReply) {
                mTvReceipt.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.x_act_btn_confirm, 0, 0, 0);
            } else {
                mTvReceipt.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.x_act_time_bg_gery_67, 0, 0, 0);
            }
            break;
        case R.id.iv_cancel:
            // Asks the host activity to handle closing this fragment through the callback
            // interface.
            mCallBack.fragmentChanged(getTag(), null, true);
            break;
        }//switch
    }

    /**
     * 上传图片
     */
    private void uploadPic() {
        // With no images the request is sent at once, with null keys.
        if (mSelectedPicList.isEmpty()) {// 无图片时
            createNotice(null);
        } else {// 上传图片
            showLoadingDialog(R.string.z_toast_uploading_pic);
            QiniuUploadManager qiniu = new QiniuUploadManager(getActivity(),
                    mUploadHistoryDaoHelper, getLoginUser().getUser_id());
            qiniu.setUpHandler(new UpCompletionHandler() {

                @Override
                public void complete(String key, ResponseInfo info,
                        JSONObject response) {
                    mDialog.dismiss();
                    ZToastUtils.toastMessage(getActivity(),
                            R.string.z_toast_create_cancel);
                }

            });
            // The upload listener reports the whole queue; onLoadingComplete passes every uploaded
            // key on to createNotice.
            qiniu.setUploadListener(new QiniuUploadListener() {

                @Override
                public void onLoadingStarted() {
                    // 显示上传的
                    showLoadingDialog(R.string.z_toast_uploading_pic);
                }

                @Override
                public void onLoadingFailed(String[] key) {
                    mDialog.dismiss();
                    ZToastUtils.toastMessage(getActivity(),
                            R.string.z_toast_create_fail);
                }

                @Override
                public void onLoadingComplete(String[] keys) {
                    // 对返回的keys，进行上传
                    createNotice(keys);
                }

                @Override
                public void onLoadingCancelled() {
                    mDialog.dismiss();
                    ZToastUtils.toastMessage(getActivity(),
                            R.string.z_toast_create_cancel);
                }
            });
            qiniu.initImage();
            qiniu.uploadImageByQueue(mSelectedPicList);
        }
    }

    /**
     * 通知或者事件的创建
     * 
     * @param keys
     *            : 图片对应的上传ID
     */
    private void createNotice(String[] keys) {
        // The request body always starts with one trimmed Text entry, then one Image entry per
        // key, then at most one Voice entry.
        showLoadingDialog(R.string.z_toast_creating);
        RequestMessageNotice noticeObj = new RequestMessageNotice();

        noticeObj.type = mNoticeTypeString;
        noticeObj.body = new BodyNotice();
        noticeObj.body.content = new ArrayList<BodyNotice.ContentNotice>();

        noticeObj.body.content.add(new BodyNotice.ContentNotice(
                "Text", mEtContent.getText().toString()
                        .trim()));

        if (keys != null) {//有图片
            for (String key : keys) {
                noticeObj.body.content.add(new BodyNotice.ContentNotice("Image",
                        key));    
            }
        }

        // The voice entry needs both the flag and a non-empty key; the duration is sent as a
        // decimal string, for example 12 becomes "12".
        if (mHasAudio && !TextUtils.isEmpty(mAudioKey)) {//有语音
            noticeObj.body.content.add(new BodyNotice.ContentNotice("Voice",
                    mAudioKey, "" + mAudioDuration));
        }
        
        noticeObj.body.title = mEtTitle.getText().toString().trim();
        
        // The receipt flag is sent as the string "True" or "False", not as a boolean.
        noticeObj.confirm = "False";
        if (mNeedReply) {//需要回执
            noticeObj.confirm = "True";
        }

        noticeObj.initiator = new MessageInitiator();
        noticeObj.initiator._id = getLoginUser().getUser_id();
        noticeObj.initiator.name = getLoginUser().getName();
        // Validation in onClick has already confirmed the dialog exists and has at least one
        // selected group.
        noticeObj.klasses = mDialogSelectGroup.getSelectedGroup();

        // Update sends the stored notice id with the new body; copy and create both post a new
        // notice and differ only in the analytics label.
        if (mMode == CommonConstant.NoticeAction.UPDATE){//编辑
            
            TCAgent.onEvent(getActivity(), "园所_通知", "通知_更新");
            mKlassNoticeRepository.updateNotice(mNotice.getNotice_id(), noticeObj, new CallbackAction() {
                @Override
                public void success(Object obj) {
                    mDialog.dismiss();
                    BaseResponse response = (BaseResponse) obj;
                    // The server's message is shown before the inputs are cleared and the screen
                    // finishes.
                    DialogToolbox.showPromptMin(getActivity(), response.message);
                    resetDatas();
                    
                    setSuccessResult();
                }

                @Override
                public void error(int requestCode, Object error) {
                    mDialog.dismiss();
                    // Errors go to the shared HTTP error handler; the inputs are kept so the user
                    // can retry.
                    HttpClient.requestVolleyError(error, getActivity());
                }

            });
            
        }else{
            if (mMode == CommonConstant.NoticeAction.COPY){//复制
                TCAgent.onEvent(getActivity(), "园所_通知", "通知_复制");    
            }else{
                TCAgent.onEvent(getActivity(), "园所_通知", "通知_创建");
            }
            mKlassNoticeRepository.createNotice(noticeObj, new CallbackAction() {
                @Override
                @SuppressWarnings("unchecked")
                public void success(Object obj) {
                    mDialog.dismiss();
                    ResponseMessage<BodyNotice> response = (ResponseMessage<BodyNotice>) obj;
                    DialogToolbox.showPromptMin(getActivity(), response.message);
                    resetDatas();
                    
                    setSuccessResult();
                }

                @Override
                public void error(int requestCode, Object error) {
                    mDialog.dismiss();
                    HttpClient.requestVolleyError(error, getActivity());
                }

            });
        }
        
    }
    /**
     * Returns RESULT_OK with needFresh set to true so the caller can reload its list, then
     * finishes the host activity.
     */
    private void setSuccessResult(){
        //创建成功，返回结果通知列表刷新数据
        Intent data = new Intent();
        data.putExtra("needFresh", true);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }
    
    /**
     * 重置输入框的内容
     */
    private void resetDatas() {
        // Clears the title and content after a successful send, before the screen closes.
        mEtContent.setText("");
        mEtTitle.setText("");
    }

    /**
     * 刷新图片个数
     */
    private void freshPicCounts() {
        // The list can be replaced from an intent extra, so a null value is turned into an empty
        // list before counting.
        if (mSelectedPicList == null) {
            mSelectedPicList = new ArrayList<MediaInfo>();
        }
        int counts = mSelectedPicList.size();
        if (counts == 0) {
            mTv_pic_counts.setVisibility(View.GONE);
        } else {
            mTv_pic_counts.setVisibility(View.VISIBLE);
            // The label shows the plain count, for example 3 selected images show "3".
            mTv_pic_counts.setText(counts + "");
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 4368 is handled; other results are ignored.
        switch (requestCode) {

        case 4368:// 添加图片返回
            if (resultCode == Activity.RESULT_OK && data != null
                    && data.hasExtra("mediaData_res")) {
                mSelectedPicList.clear();
                // The selection is replaced by the list deserialized from the picker's extra; the
                // count label is refreshed afterwards.
                mSelectedPicList = (ArrayList<MediaInfo>) data
                        .getSerializableExtra("mediaData_res");
                freshPicCounts();

            }
            break;
        }
    }

    // 刷新群组数据的广播
    private BroadcastReceiver mRefreshFriendListBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String ACTION = intent.getAction();
            // Only the group refresh action triggers a reload of groups and selection text.
            if (ACTION.equals("action.refreshGroupList")) {
                loadDate();
            }
        }
    };

    /**
     * Releases the popup and dialog if they were created and unregisters the receiver registered
     * in onViewCreated.
     */
    @Override
    public void onDestroy() {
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
