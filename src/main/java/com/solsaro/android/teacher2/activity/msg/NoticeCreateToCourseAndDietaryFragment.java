/*
 * Lets a teacher create, copy or update a weekly menu or class-schedule notice and post it to the
 * server. In text mode the editor holds one day's text at a time and switchToWeekDay saves it into
 * listContent under that day (1–7). In picture mode mMediaList is uploaded first and the returned
 * keys become the notice content. loadDate fills the form from a stored notice when the mode is
 * not CREATE, and refreshGroupInfoView fills the recipient groups. The create button checks input,
 * then runs uploadPic, which calls createNotice; that method POSTs a new notice or PUTs an update,
 * then finishes the activity with a refresh flag.
 */
package com.solsaro.android.teacher2.activity.msg;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.DatePicker;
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
import com.solsaro.dao.parent.User;
import com.solsaro.dao.request.ChatRequest;
import com.solsaro.ui.CommonConstant;
import com.solsaro.ui.common.BaseFragment;
import com.solsaro.ui.common.BaseFragmentActivity;
import com.solsaro.ui.gallery.MediaAddActivity;
import com.solsaro.ui.gallery.MediaInfo;
import com.solsaro.ui.upload.QiniuUploadListener;
import com.solsaro.ui.upload.QiniuUploadManager;
import com.solsaro.ui.views.Dialog;
import com.solsaro.ui.views.DialogSelectGroup;
import com.solsaro.ui.views.ImageListView2;
import com.solsaro.util.DateConvertTool;
import com.solsaro.util.DialogToolbox;
import com.solsaro.util.HttpClient;
import com.solsaro.util.VolleyError;
import com.solsaro.util.VolleyResultAction;
import com.solsaro.util.ZToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建通知
 */
public class NoticeCreateToCourseAndDietaryFragment extends BaseFragment implements
        android.view.View.OnClickListener {

    /**
     * Read from the "create_type" argument: CREATE_BOOK sends the request type "Menu" and
     * CREATE_CLASS (value 2) sends "Schedule".
     */
    public static final int CREATE_BOOK = 1;
    public static final int CREATE_CLASS = 1 << 1;
    /**
     * Set in onAttach only when the host activity implements FragmentCallBack; otherwise it stays
     * null, and the cancel button then has nothing to call.
     */
    protected BaseFragmentActivity.FragmentCallBack mCallBack;
    private Gson mGson = new Gson();
    /**
     * Created lazily, either when the picker is first shown or by refreshGroupInfoView for an
     * existing notice; createNotice reads the chosen groups from it.
     */
    private DialogSelectGroup mDialogSelectGroup;
    /**
     * Kept as one list instance that refreshGroupInfoView clears and refills, because the select
     * dialog is built with this reference.
     */
    private List<Group> mGroupList = new ArrayList<>();
    private Button btn_create;
    private EditText mEt_content;
    private ImageListView2 mIlv_content;
    private ImageView mBtn_one;
    private ImageView mBtn_two;
    private ImageView mBtn_three;
    private ImageView mBtn_four;
    private ImageView mBtn_five;
    private ImageView mBtn_six;
    private ImageView mBtn_seven;
    /**
     * Images shared by the picker result, the uploader and the image list view; a non-empty list
     * means picture mode, and leaving picture mode clears it.
     */
    private ArrayList<MediaInfo> mMediaList = new ArrayList<MediaInfo>();
    private TextView mTv_date;
    private View mRl_content;
    private View mSpinner_layout;
    private View mSpinner_select_group;
    private TextView mSpinner_text;
    private View mRl_et_content, mLl_weekday;
    private Dialog mDialog;
    /**
     * Selected time in milliseconds; only its week matters, since createNotice turns it into that
     * week's Monday-to-Sunday range.
     */
    private long mSelectTime = 0;
    private int mCurrentType;
    /**
     * Day (1–7) whose text is in the editor right now; it is the key used when that text is saved
     * into listContent.
     */
    private int mCurrentWeekday = 1;
    private TextView mTvEvent;
    /**
     * Text entries keyed by weekday 1–7; reading an Image entry from a stored notice clears it.
     */
    private SparseArray<BodyNotice.ContentNotice> listContent = new SparseArray<BodyNotice.ContentNotice>();
    private User mUser;

    /**
     * Replaced in loadDate by the "create_mode" argument; UPDATE sends a PUT, and every other mode
     * sends a POST.
     */
    private CommonConstant.NoticeAction mMode = CommonConstant.NoticeAction.CREATE;
    /**
     * Loaded in loadDate; when the mode is not CREATE, later code reads it without a null check,
     * because loadDate finishes the activity if it is missing.
     */
    private Notice mNotice = null;

    // Injection
    @Inject
    KlassNoticeDaoHelper mKlassNoticeDaoHelper;
    /**
     * Filled by the inject call in onViewCreated, so these helpers are usable only after that
     * call.
     */
    @Inject
    UploadHistoryDaoHelper mUploadHistoryDaoHelper;
    @Inject
    KlassGroupStaffDaoHelper klassGroupStaffDaoHelper;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A failed cast is ignored, so a host without the callback interface still works apart
        // from the cancel button.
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
        // The same layout serves both menus and schedules; onViewCreated switches the texts
        // according to mCurrentType.
        return inflater.inflate(R.layout.z_fragment_create_book, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TeacherComponent) getNetComponent()).inject(NoticeCreateToCourseAndDietaryFragment.this);
        // header
        TextView tv_event = (TextView) view.findViewById(R.id.tv_event);
        btn_create = (Button) view.findViewById(R.id.btn_create);
        // Any value other than CREATE_BOOK is treated as a schedule by the texts below, though
        // createNotice sets a type only for 1 or 2.
        mCurrentType = this.getArguments().getInt("create_type", CREATE_BOOK);

        // content
        mEt_content = (EditText) view.findViewById(R.id.et_content);
        if (mCurrentType == CREATE_BOOK) {
            tv_event.setText(R.string.v_menu_create_book);
            btn_create.setText(R.string.v_btn_create_book);
            mEt_content.setHint(R.string.v_et_hint_book_content);
        } else {
            tv_event.setText(R.string.v_menu_create_class);
            btn_create.setText(R.string.v_btn_create_class);
            mEt_content.setHint(R.string.v_et_hint_class_content);
        }

        // who send， who receive
        mSpinner_layout = view.findViewById(R.id.sp_group);
        mSpinner_text = (TextView) view.findViewById(R.id.tv_hint);
        mSpinner_select_group = view.findViewById(R.id.iv_select_group);
        // Hidden at first; loadDate shows it again for create and copy and keeps it hidden for
        // update.
        mSpinner_select_group.setVisibility(View.GONE);

        // date
        mTv_date = (TextView) view.findViewById(R.id.tv_date);

        // week days
        mLl_weekday = view.findViewById(R.id.ll_weekday);

        // record
        mRl_content = view.findViewById(R.id.rl_content);
        mRl_et_content = view.findViewById(R.id.rl_et_content);

        mIlv_content = (ImageListView2) view.findViewById(R.id.ilv_content);

        // header
        btn_create.setOnClickListener(this);
        view.findViewById(R.id.iv_cancel).setOnClickListener(this);

        // content
        view.findViewById(R.id.sp_group).setOnClickListener(this);
        view.findViewById(R.id.ib_pic).setOnClickListener(this);

        // week day
        mBtn_one = (ImageView) view.findViewById(R.id.btn_one);
        mBtn_two = (ImageView) view.findViewById(R.id.btn_two);
        mBtn_three = (ImageView) view.findViewById(R.id.btn_three);
        mBtn_four = (ImageView) view.findViewById(R.id.btn_four);
        mBtn_five = (ImageView) view.findViewById(R.id.btn_five);
        mBtn_six = (ImageView) view.findViewById(R.id.btn_six);
        mBtn_seven = (ImageView) view.findViewById(R.id.btn_seven);

        mBtn_one.setOnClickListener(this);
        mBtn_two.setOnClickListener(this);
        mBtn_three.setOnClickListener(this);
        mBtn_four.setOnClickListener(this);
        mBtn_five.setOnClickListener(this);
        mBtn_six.setOnClickListener(this);
        mBtn_seven.setOnClickListener(this);

        view.findViewById(R.id.iv_date_left).setOnClickListener(this);
        view.findViewById(R.id.iv_date_right).setOnClickListener(this);
        mTv_date.setOnClickListener(this);

        mTvEvent = (TextView) view.findViewById(R.id.tv_event);
        // The sender name comes from the logged-in user, who createNotice also sends as the
        // initiator.
        mUser = getLoginUser();
        ((TextView) view.findViewById(R.id.tv_sender_name)).setText(mUser.getName());


        // Registered here and unregistered in onDestroy; the broadcast makes the recipient list
        // reload from the local store.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.refreshGroupList");
        getActivity().registerReceiver(mRefreshFriendListBroadcastReceiver, intentFilter);

        // Must run after all views are bound and the helpers are injected, since it fills the
        // views and reads the notice store.
        loadDate();
    }

    /**
     * Sets up the form for the current mode: it loads the notice, the groups, the date, the
     * per-day text or the images, then asks for the group list.
     */
    private void loadDate() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mMode = (CommonConstant.NoticeAction) bundle.get("create_mode");
            // Copy and update both need an existing notice; a missing id or a notice not in the
            // local store shows an error and ends the activity.
            if (mMode != CommonConstant.NoticeAction.CREATE) {
                String notice_id = bundle.getString("notice_id");
                if (notice_id == null) {
                    DialogToolbox.showPromptMin(getActivity(), R.string.x_date_error);
                    getActivity().finish();
                    return;
                }
                mNotice = mKlassNoticeDaoHelper.loadNoticeById(notice_id);
                if (mNotice == null) {
                    DialogToolbox.showPromptMin(getActivity(), R.string.x_date_error);
                    getActivity().finish();
                    return;
                }
            }
        }

        // Must run after mNotice is loaded, because for copy and update it reads the selected
        // classes from mNotice.getOrgs().
        refreshGroupInfoView();

        // New and copied notices start at the current time; only update keeps the original week.
        mSelectTime = System.currentTimeMillis();
        mSpinner_select_group.setVisibility(View.VISIBLE);
        if (mMode != CommonConstant.NoticeAction.CREATE) {//复制也要用到
            if (mMode == CommonConstant.NoticeAction.UPDATE) {
                // The stored start date is tried as "yyyy-MM-dd" first; if that parse fails, it is
                // read as a GMT server timestamp.
                try {
                    mSelectTime = new SimpleDateFormat("yyyy-MM-dd").parse(mNotice.getDate_from()).getTime();
                } catch (Exception e) {
                    e.printStackTrace();
                    mSelectTime = DateConvertTool.convertServerTimeGMTToLong(mNotice.getDate_from());
                }
                if (mCurrentType == NoticeCreateToCourseAndDietaryFragment.CREATE_BOOK) {
                    mTvEvent.setText(R.string.v_btn_modify_book);
                    btn_create.setText(R.string.v_btn_modify_book);
                } else {
                    mTvEvent.setText(R.string.v_btn_modify_class);
                    btn_create.setText(R.string.v_btn_modify_class);
                }
                // An update cannot change its recipients, so the group picker is disabled and its
                // arrow hidden.
                mSpinner_layout.setEnabled(false);
                mSpinner_select_group.setVisibility(View.GONE);
            }

            // The stored content is a JSON list of entries; text entries are filed under their
            // weekday, while image entries become MediaInfo items holding the stored value as url.
            List<BodyNotice.ContentNotice> listContentNotice = new Gson().fromJson(mNotice.getContent(), new TypeToken<List<BodyNotice.ContentNotice>>() {
            }.getType());
            for (BodyNotice.ContentNotice contentNotice : listContentNotice) {
                if (contentNotice != null) {
                    if (contentNotice.type.equalsIgnoreCase("Text")) {
                        listContent.put(contentNotice.weekday, contentNotice);
                    } else if (contentNotice.type.equalsIgnoreCase("Image")) {
                        // Clearing here throws away text entries read so far, so a notice that
                        // contains images opens as a picture notice.
                        listContent.clear();
                        MediaInfo m = new MediaInfo();
                        m.type = 0;
                        m.url = contentNotice.value;
                        mMediaList.add(m);
                    }
                }
            }
        }
        // The form always opens on day 1, which matches the starting value of mCurrentWeekday.
        setBtnBackgroupNormal(1);
        mEt_content.setText(listContent.get(1) == null ? "" : listContent.get(1).value);
        mTv_date.setText(DateConvertTool.getDateStr(mSelectTime, "MM月dd日"));

        // 布局完成后再切换到图片模式(仅一次)
        btn_create.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Switching to picture mode waits for the first layout, since the image list view
                // is given mRl_content and laid out against it.
                if (mMode != CommonConstant.NoticeAction.CREATE && !mMediaList.isEmpty()) {
                    setPicMode(true, true);
                }
                // The listener removes itself on its first call, whether or not it switched modes,
                // so later layouts do not run it again.
                btn_create.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        // Asks for the group list; the receiver for "action.refreshGroupList" calls
        // refreshGroupInfoView again when that broadcast arrives.
        ChatRequest.getGroup(getActivity());
    }

    /**
     * Loads the user's groups and, for copy and update, marks those named in the notice and shows
     * their names on the spinner label.
     */
    private void refreshGroupInfoView() {
        // A null result leaves the list and the label as they are.
        List<Group> groupList = klassGroupStaffDaoHelper.getAllBeanToGroupByUserId(getLoginUser().getUser_id());
        if (groupList == null) {
            return;
        }
        List<Klasse> selectedList = null;
        if (mMode != CommonConstant.NoticeAction.CREATE) {//复制也要用到
            // Only copy and update have a stored selection; in CREATE mode selectedList stays
            // null, no group gets marked and the label shows the hint.
            selectedList = new Gson().fromJson(mNotice.getOrgs(), new TypeToken<List<Klasse>>() {}.getType());
        }

        String groupName = "";
        for (int i = 0; i < groupList.size(); i++) {
            Group group = groupList.get(i);
            // Matching is done by id, and names are joined with trailing spaces; two matching
            // classes A and B give the label "A B ".
            if (group != null && selectedList != null && selectedList.size() > 0) {
                for (Klasse klasse : selectedList) {
                    if (group.getGroup_id().equals(klasse._id)) {
                        group.isSelected = true;
                        groupName += klasse.name + " ";
                    }
                }
            }
        }

        if (mGroupList == null) {
            mGroupList = new ArrayList<Group>();
        }
        // Cleared and refilled rather than replaced, so the dialog that holds this list sees the
        // new groups.
        mGroupList.clear();
        mGroupList.addAll(groupList);
        // An empty name string means no match, so the grey hint is shown; otherwise the names are
        // shown in dark text.
        if (groupName.equals("")) {
            mSpinner_text.setTextColor(Color.parseColor("#999999"));
            mSpinner_text.setText(R.string.v_content_select_group_notice);
        } else {//有值
            mSpinner_text.setTextColor(Color.parseColor("#333333"));
            mSpinner_text.setText(groupName);
        }

        if (mMode != CommonConstant.NoticeAction.CREATE) {//复制也要用到
            if (mDialogSelectGroup == null) {
                mDialogSelectGroup = new DialogSelectGroup(getActivity(), mGroupList, mSpinner_text);
            }
            // The dialog is told about the stored selection so that the create button's check and
            // createNotice find groups already chosen.
            mDialogSelectGroup.initSelectedGroup(selectedList);
        }
    }

    /**
     * Builds the group dialog on first use around mGroupList and the spinner label, then shows it.
     */
    private void showSelectGroupDialog() {
        if (mDialogSelectGroup == null) {
            mDialogSelectGroup = new DialogSelectGroup(getActivity(), mGroupList, mSpinner_text);
        }
        mDialogSelectGroup.show();
    }

    /**
     * One dialog is reused for both the upload and the request steps; it cannot be cancelled, only
     * its title changes, and show is skipped when it is already visible.
     */
    private void showLoadingDialog(int res) {
        if (mDialog == null) {
            mDialog = new Dialog(getActivity());
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
        }
        mDialog.setTitle(res);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch returns, so a click handles exactly one action.
        int vid = v.getId();
        switch (vid) {
            case R.id.iv_date_left:
                // The arrows move the selected time by seven times DateConvertTool.getDayMS(), so
                // the notice moves one week back or forward.
                mSelectTime = mSelectTime - (long) (DateConvertTool.getDayMS() * 7);
                mTv_date.setText(DateConvertTool.getDateStr(mSelectTime, "MM月dd日"));
                return;
            case R.id.tv_date:
                // The picker opens at the selected date; the chosen date is applied in
                // mDateListener.
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), mDateListener,
                        DateConvertTool.getY(mSelectTime), DateConvertTool.getM(mSelectTime), DateConvertTool.getD(mSelectTime));
                dialog.show();
                return;
            case R.id.iv_date_right:
                mSelectTime = mSelectTime + (long) (DateConvertTool.getDayMS() * 7);
                mTv_date.setText(DateConvertTool.getDateStr(mSelectTime, "MM月dd日"));
                return;
            case R.id.sp_group:
                showSelectGroupDialog();
                return;
            // The seven day buttons map to weekdays 1–7; switchToWeekDay saves the open day before
            // it loads the chosen one.
            case R.id.btn_one:
                switchToWeekDay(1);
                return;
            case R.id.btn_two:
                switchToWeekDay(2);
                return;
            case R.id.btn_three:
                switchToWeekDay(3);
                return;
            case R.id.btn_four:
                switchToWeekDay(4);
                return;
            case R.id.btn_five:
                switchToWeekDay(5);
                return;
            case R.id.btn_six:
                switchToWeekDay(6);
                return;
            case R.id.btn_seven:
                switchToWeekDay(7);
                return;
            case R.id.ib_pic:
                // The picker gets the current images; its result comes back through
                // onActivityResult.
                MediaAddActivity.gotoPicAddForResult(NoticeCreateToCourseAndDietaryFragment.this, mMediaList, 6);
                return;
            case R.id.btn_create:
                // At least one recipient group is required; if the dialog was never built, this
                // check fails too.
                if (!(mDialogSelectGroup != null && mDialogSelectGroup.getSelectedGroup() != null && mDialogSelectGroup.getSelectedGroup().size() >= 1)) {
                    ZToastUtils.toastMessage(getActivity().getApplicationContext(), R.string.z_toast_group_not_null);
                    return;
                }
                // Calling this with the current day only saves the editor text into listContent,
                // so the latest typing counts in the content check and is sent. Text mode with no
                // non-empty day text is then rejected with a toast.
                switchToWeekDay(mCurrentWeekday);
                // 内容(图片 或者 1--7条内容) + 参数(开始时间,结束时间,组)
                if (mMediaList.isEmpty() && !checkListContent()) {
                    if (mMediaList.isEmpty()) {
                        ZToastUtils.toastMessage(getActivity().getApplicationContext(), R.string.z_toast_content_not_null);
                        return;
                    }
                }
                // Picture notices are uploaded before the request; text notices go straight to
                // createNotice.
                uploadPic();
                return;
            case R.id.iv_cancel:
                // Hands control back to the host activity through its callback.
                mCallBack.fragmentChanged(getTag(), null, true);
                return;
            default:
                break;

        }

    }

    // 保存当前一天的内容后切换到指定的一天
    private void switchToWeekDay(int weekday) {
        // The editor text is saved under the old day before mCurrentWeekday changes; doing it
        // after would file the text under the new day.
        listContent.put(mCurrentWeekday, new BodyNotice.ContentNotice("Text", mEt_content.getText().toString(), mCurrentWeekday));
        // Choosing the day already open only saves. Otherwise the new day is highlighted and its
        // stored text (or "") is loaded; leaving day 1 with "rice" and opening day 3 stores "rice"
        // under 1 and shows day 3's text.
        if (weekday != mCurrentWeekday) {
            setBtnBackgroupNormal(weekday);
            mCurrentWeekday = weekday;
            mEt_content.setText(listContent.get(mCurrentWeekday) == null ? "" : listContent.get(mCurrentWeekday).value);
        }
    }

    /**
     * Returns true once any stored entry is Text with a non-empty value; an empty array or
     * all-blank days give false.
     */
    private boolean checkListContent() {
        boolean flag = false;
        for (int i = 0; i < listContent.size(); i++) {
            BodyNotice.ContentNotice bean = listContent.get(listContent.keyAt(i));
            if (bean.type.equals("Text") && !TextUtils.isEmpty(bean.value)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    // day
    private void setBtnBackgroupNormal(int weekday) {
        // All seven buttons are reset to grey before one is made red, so exactly one day is
        // highlighted; a value outside 1–7 leaves all grey.
        mBtn_one.setImageResource(R.drawable.schedule_time_1_gery);
        mBtn_two.setImageResource(R.drawable.schedule_time_2_gery);
        mBtn_three.setImageResource(R.drawable.schedule_time_3_gery);
        mBtn_four.setImageResource(R.drawable.schedule_time_4_gery);
        mBtn_five.setImageResource(R.drawable.schedule_time_5_gery);
        mBtn_six.setImageResource(R.drawable.schedule_time_6_gery);
        mBtn_seven.setImageResource(R.drawable.schedule_time_7_gery);

        switch (weekday) {
            case 1:
                mBtn_one.setImageResource(R.drawable.schedule_time_1_red);
                break;
            case 2:
                mBtn_two.setImageResource(R.drawable.schedule_time_2_red);
                break;
            case 3:
                mBtn_three.setImageResource(R.drawable.schedule_time_3_red);
                break;
            case 4:
                mBtn_four.setImageResource(R.drawable.schedule_time_4_red);
                break;
            case 5:
                mBtn_five.setImageResource(R.drawable.schedule_time_5_red);
                break;
            case 6:
                mBtn_six.setImageResource(R.drawable.schedule_time_6_red);
                break;
            case 7:
                mBtn_seven.setImageResource(R.drawable.schedule_time_7_red);
                break;
        }
    }

    /**
     * Skips uploading when there are no images. Otherwise it uploads them in a queue and passes
     * the returned keys to createNotice.
     */
    private void uploadPic() {
        if (mMediaList.isEmpty()) {
            createNotice(null);
        } else {
            showLoadingDialog(R.string.z_toast_uploading_pic);
            QiniuUploadManager mQiniuUploadManager = new QiniuUploadManager(getActivity(),
                    mUploadHistoryDaoHelper, getLoginUser().getUser_id());
            // Both callbacks are set before the upload starts, so its outcome reaches this
            // fragment.
            mQiniuUploadManager.setUpHandler(new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    mDialog.dismiss();
                    ZToastUtils.toastMessage(getActivity(),
                            R.string.z_toast_create_fail);
                }
            });
            // Failure and cancel close the dialog and show the failure toast; completion passes
            // the uploaded keys on and leaves the dialog open for the request step.
            mQiniuUploadManager.setUploadListener(new QiniuUploadListener() {
                @Override
                public void onLoadingStarted() {
                }

                @Override
                public void onLoadingFailed(String[] key) {
                    mDialog.dismiss();
                    ZToastUtils.toastMessage(getActivity(),
                            R.string.z_toast_create_fail);
                }

                @Override
                public void onLoadingComplete(String[] key) {
                    createNotice(key);
                }

                @Override
                public void onLoadingCancelled() {
                    mDialog.dismiss();
                    ZToastUtils.toastMessage(getActivity(),
                            R.string.z_toast_create_fail);
                }
            });
            mQiniuUploadManager.initImage();
            mQiniuUploadManager.uploadImageByQueue(mMediaList);
        }
    }


    /**
     * Builds the request body from the selected week, the text or image content, the sender and
     * the chosen groups, then PUTs it for update or POSTs it otherwise.
     */
    private void createNotice(String[] imageKey) {
        showLoadingDialog(R.string.z_toast_creating);
        RequestMessageNotice request = new RequestMessageNotice();
        // A type outside CREATE_BOOK and CREATE_CLASS leaves request.type unset.
        if (mCurrentType == CREATE_BOOK) {
            request.type = "Menu";
        } else if (mCurrentType == CREATE_CLASS) {
            request.type = "Schedule";
        }

        request.body = new BodyNotice();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // monday
        long mondayTime = DateConvertTool.getmonDayTime(mSelectTime);
        // "from" is the Monday of the selected week. "to" is that Monday plus seven times
        // getDayMS() minus one millisecond, so when mondayTime is the start of Monday it falls on
        // the following Sunday's date.
        request.body.from = sdf.format(mondayTime);
        // sunday
        request.body.to = sdf.format(DateConvertTool.getDayMS() * 7 + mondayTime - 1);
        request.body.content = new ArrayList<BodyNotice.ContentNotice>();
        // Text notices always send seven entries for days 1–7; a day never filled gets an empty
        // Text entry, so filling only days 2 and 5 still sends seven entries.
        if (imageKey == null && mMediaList.isEmpty()) {
            for (int i = 1; i < 8; i++) {
                request.body.content.add(listContent.get(i) == null ? new BodyNotice.ContentNotice("Text", "", i) : listContent.get(i));
            }
        } else {
            // Picture notices send one Image entry per upload key, in upload order, and a null key
            // is sent as "".
            for (String key : imageKey) {
                request.body.content.add(new BodyNotice.ContentNotice("Image", key == null ? "" : key));
            }
        }

        // The initiator is always created, but its id and name are filled only when a user was
        // loaded in onViewCreated.
        request.initiator = new MessageInitiator();
        if (mUser != null) {
            request.initiator._id = mUser.getUser_id();
            request.initiator.name = mUser.getName();
        }

        // The dialog is non-null here, because this method is reached only after the create
        // button's group check.
        request.klasses = mDialogSelectGroup.getSelectedGroup();

        System.out.println("tester request content = " + new Gson().toJson(request) + ", mode = " + mMode);
        // Update uses PUT on the existing notice's body and expects a plain BaseResponse; create
        // and copy use POST and expect a ResponseMessage wrapping the notice body.
        if (mMode == CommonConstant.NoticeAction.UPDATE) {
            VolleyResultAction volleyResultAction = new VolleyResultAction() {
                @Override
                public void requestSuccess(Object response) {
                    // Code 200 counts as success: the server message is shown, the form is reset
                    // and the activity ends with a refresh flag; any other code goes to the shared
                    // error handler.
                    BaseResponse base = mGson.fromJson(response.toString(),
                            new TypeToken<BaseResponse>() {
                            }.getType());
                    mDialog.dismiss();
                    if (base != null && base.code == 200) {
                        DialogToolbox.showPromptMin(getActivity(), base.message);
                        resetDatas();
                        setSuccessResult();
                    } else {
                        HttpClient.responeMessageError(base, getActivity());
                    }
                }

                @Override
                public void requestError(VolleyError e) {
                    mDialog.dismiss();
                    HttpClient.requestVolleyError(e, getActivity());
                }
            };
            // Both placeholders of the PUT path are filled: {id} with the user id and {nid} with
            // the notice id.
            HashMap<String, String> putMap = new HashMap<String, String>();
            putMap.put("id", getLoginUser().getUser_id());
            putMap.put("nid", mNotice.getNotice_id());
            JSONObject requestJSONObject = null;
            // The request goes through Gson to a JSONObject because the HTTP client takes a
            // JSONObject body.
            try {
                requestJSONObject = new JSONObject(mGson.toJson(request));
            } catch (JSONException e1) {
                e1.printStackTrace();
                return;
            }
            // Records an analytics event for the update, labelled by menu or schedule.
            if (mCurrentType == CREATE_BOOK) {
                TCAgent.onEvent(getActivity(), "园所_通知", "食谱_更新");
            } else if (mCurrentType == CREATE_CLASS) {
                TCAgent.onEvent(getActivity(), "园所_通知", "课表_更新");
            }
            // The {id} and {nid} path placeholders are replaced from putMap.
            HttpClient.getInstance().put("/v3/person/{id}/notice/{nid}/body", volleyResultAction,
                    putMap, requestJSONObject);
        } else {
            // Create and copy share this success path; they differ only in the analytics label
            // chosen below.
            VolleyResultAction volleyResultAction = new VolleyResultAction() {
                @Override
                public void requestSuccess(Object response) {
                    // The response is parsed as a ResponseMessage holding a BodyNotice; code 200
                    // gives the same success steps as the update path.
                    ResponseMessage<BodyNotice> message = mGson.fromJson(response.toString(),
                            new TypeToken<ResponseMessage<BodyNotice>>() {
                            }.getType());
                    mDialog.dismiss();
                    if (message != null && message.code == 200) {
                        DialogToolbox.showPromptMin(getActivity(), message.message);
                        resetDatas();
                        setSuccessResult();
                    } else {
                        HttpClient.responeMessageError(message, getActivity());
                    }
                }

                @Override
                public void requestError(VolleyError e) {
                    mDialog.dismiss();
                    HttpClient.requestVolleyError(e, getActivity());
                }
            };
            // Only the user id is needed in the POST path, since the server creates the new
            // notice.
            Map<String, String> urlMap = new HashMap<String, String>();
            urlMap.put("id", getLoginUser().getUser_id());
            JSONObject requestJSONObject = null;
            try {
                requestJSONObject = new JSONObject(mGson.toJson(request));
            } catch (JSONException e1) {
                e1.printStackTrace();
                return;
            }
            // Copy is counted apart from create in analytics, even though both send the same POST.
            if (mCurrentType == CREATE_BOOK) {
                if(mMode== CommonConstant.NoticeAction.COPY) {
                    TCAgent.onEvent(getActivity(), "园所_通知", "食谱_复制");
                }else {
                    TCAgent.onEvent(getActivity(), "园所_通知", "食谱_创建");
                }
            } else if (mCurrentType == CREATE_CLASS) {
                if(mMode== CommonConstant.NoticeAction.COPY) {
                    TCAgent.onEvent(getActivity(), "园所_通知", "课表_复制");
                }else {
                    TCAgent.onEvent(getActivity(), "园所_通知", "课表_创建");
                }
            }
            // The {id} placeholder is replaced from urlMap.
            HttpClient.getInstance().post(
                    "/v3/person/{id}/notice", volleyResultAction, urlMap, requestJSONObject);
        }

    }

    /**
     * Applies a date from the picker to mSelectTime and the date label.
     */
    DatePickerDialog.OnDateSetListener mDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int y, int m, int d) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // The picker gives a zero-based month, hence the +1; month index 2 is parsed as
                // month 3. A parse failure is only logged and leaves the date as it was.
                Date date = sdf.parse(y + "-" + (m + 1) + "-" + d);
                mSelectTime = date.getTime();
                mTv_date.setText(DateConvertTool.getDateStr(mSelectTime, "MM月dd日"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Goes back to text mode, which also empties mMediaList, and clears the editor and every saved
     * day.
     */
    private void resetDatas() {
        setPicMode(false, false);
        mEt_content.setText("");
        listContent.clear();
    }

    // 相册选择返回结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with request code 4368, RESULT_OK and non-null data are handled, and only
        // when they carry "mediaData_res".
        if (requestCode == 4368 && resultCode == Activity.RESULT_OK && data != null) {
            if (data.hasExtra("mediaData_res")) {
                ArrayList<MediaInfo> list = (ArrayList<MediaInfo>) data.getSerializableExtra("mediaData_res");
                // An empty selection goes back to text mode, which also clears any earlier images.
                if (list == null || list.size() == 0) {
                    setPicMode(false, false);
                    return;
                }
                // The list is refilled in place, so the instance shared with the upload and the
                // image view stays the same.
                mMediaList.clear();
                mMediaList.addAll(list);
                setPicMode(true, false);
            }
        }
    }


    // 图片模式只显示图片列表，文字模式显示星期与文字输入
    private void setPicMode(boolean picMode, boolean cachePic) {
        // Picture mode hides the weekday row and the editor and shows the image list. Text mode
        // empties mMediaList, so later sending takes the text path.
        if (picMode) {
            mLl_weekday.setVisibility(View.GONE);
            mRl_et_content.setVisibility(View.GONE);
            mIlv_content.setVisibility(View.VISIBLE);
            mIlv_content.setRecords(getActivity(), this, mRl_content, mMediaList,
                    6, 1);
        } else {
            mMediaList.clear();
            mLl_weekday.setVisibility(View.VISIBLE);
            mRl_et_content.setVisibility(View.VISIBLE);
            mIlv_content.setVisibility(View.GONE);
        }
    }

    /**
     * Tells the calling activity, through the "needFresh" extra, that it should reload, then
     * closes this screen.
     */
    private void setSuccessResult() {
        Intent data = new Intent();
        data.putExtra("needFresh", true);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }


    /**
     * Reloads the recipient groups when "action.refreshGroupList" arrives while this fragment is
     * registered.
     */
    private BroadcastReceiver mRefreshFriendListBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this action is checked, although the filter registers no other.
            if (intent.getAction().equals("action.refreshGroupList")) {
                refreshGroupInfoView();
            }
        }
    };


    /**
     * Releases the group dialog and removes the receiver registered in onViewCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mDialogSelectGroup != null) {
            mDialogSelectGroup.destory();
        }
        // Unregisters the receiver added in onViewCreated, so each registration has a matching
        // removal.
        getActivity().unregisterReceiver(mRefreshFriendListBroadcastReceiver);
    }



}
