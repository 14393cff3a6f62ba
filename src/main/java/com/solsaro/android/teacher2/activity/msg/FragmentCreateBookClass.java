/*
 * Lets a teacher compose a weekly menu (CREATE_BOOK) or class schedule (CREATE_CLASS) notice for
 * chosen groups, either as per-weekday text for days 1 to 7 or as a set of images, and submit it
 * to the server. onViewCreated binds the views and then calls loadDate, which in modify (1) or
 * copy (2) mode loads an existing Notice from the local DAO and pre-fills groups, date, weekday
 * texts and images. switchToWeekDay caches the EditText into listContent whenever the visible day
 * changes, and onActivityResult swaps the form into picture mode when images are picked. On
 * submit, uploadPic uploads any images through QiniuUploadManager first, then createNotice builds
 * a RequestMessageNotice covering seven days from the week start of mSelectTime and sends it;
 * success clears the form and finishes the activity with a needFresh result. A broadcast receiver
 * registered in onViewCreated and unregistered in onDestroy re-reads the group list.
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
import android.support.v4.app.Fragment;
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

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.tendcloud.tenddata.TCAgent;
import com.solsaro.android.teacher2.R;
import com.solsaro.android.teacher2.application.TeacherApplication;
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
import com.solsaro.ui.gallery.MediaInfo;
import com.solsaro.ui.gallery.MediaShowActivity;
import com.solsaro.ui.upload.QiniuUploadListener;
import com.solsaro.ui.upload.QiniuUploadManager;
import com.solsaro.ui.views.Dialog;
import com.solsaro.ui.views.DialogSelectGroup;
import com.solsaro.ui.views.ImageListView;
import com.solsaro.util.DateConvertTool;
import com.solsaro.util.DialogToolbox;
import com.solsaro.util.VolleyActivity;
import com.solsaro.util.VolleyResultAction;
import com.solsaro.util.ZToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发园所通知食谱课表
 *
 */
public class FragmentCreateBookClass extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach only when the host activity implements FragmentCallBack; otherwise the cast
     * exception is caught and the field stays null. The cancel button uses it.
     */
    protected BaseFragmentActivity.FragmentCallBack mCallBack;
    private Button btn_create;
    private TextView mTvEvent;//标题
    private TextView mTv_date;
    private EditText mEt_content;
    private View mSpinner_layout;
    private TextView mSpinner_text;
    private View mSpinner_select_group;//选择组spinner
    private Dialog mDialog;
    private Gson mGson = new Gson();
    private DialogSelectGroup mDialogSelectGroup;
    private List<Group> mGroupList = new ArrayList<Group>();
    /**
     * btn_one through btn_seven stand for weekdays 1 to 7, both in onClick and in
     * setBtnBackgroupNormal.
     */
    private ImageView mBtn_one, mBtn_two, mBtn_three, mBtn_four, mBtn_five, mBtn_six, mBtn_seven;
    /**
     * Images chosen for the notice. When non-empty the notice is sent as Image entries instead of
     * weekday text; setPicMode(false, ...) empties it.
     */
    private ArrayList<MediaInfo> mMediaList = new ArrayList<MediaInfo>();
    private View mLl_weekday, mRl_content, mRl_et_content;
    private ImageListView mIlv_content;
    private User mUser;

    public static final int CREATE_BOOK = 1;//食谱
    public static final int CREATE_CLASS = 2;//课表
    private int mCurrentType;//创建类型
    /**
     * Epoch milliseconds of the chosen date. loadDate sets it to now (or to the notice date in
     * modify mode), the arrows shift it by seven days and the date picker replaces it.
     */
    private long mSelectTime = 0;
    /**
     * Weekday (1 to 7) whose text the EditText shows. That text reaches listContent only when
     * switchToWeekDay runs, so the button handler flushes it before submitting.
     */
    private int mCurrentWeekday = 1;
    /**
     * Weekday key to a Text ContentNotice. A missing key means no text was cached for that day;
     * createNotice fills such days with empty entries.
     */
    private SparseArray<BodyNotice.ContentNotice> listContent = new SparseArray<BodyNotice.ContentNotice>();

    /**
     * Read from the "create_mode" argument; any non-zero value requires a "notice_id" argument and
     * loads mNotice.
     */
    private int mMode;//0为创建，1为修改，2为复制
    /**
     * Loaded from KlassNoticeDaoHelper only when mMode is non-zero, so it is null in create mode.
     * Its date, content and orgs seed the form.
     */
    private Notice mNotice;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the callback lands in the empty catch and leaves
        // mCallBack null.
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
        return inflater.inflate(R.layout.z_fragment_create_book, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView tv_event = (TextView) view.findViewById(R.id.tv_event);
        btn_create = (Button) view.findViewById(R.id.btn_create);
        // Arguments are read directly here, so the fragment must be created with a Bundle. An
        // absent "create_type" falls back to CREATE_BOOK, and any value other than CREATE_BOOK
        // takes the schedule texts.
        mCurrentType = getArguments().getInt("create_type", CREATE_BOOK);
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

        mSpinner_layout = view.findViewById(R.id.sp_group);
        mSpinner_text = (TextView) view.findViewById(R.id.tv_hint);
        mSpinner_select_group = view.findViewById(R.id.iv_select_group);
        // Hidden until loadDate shows it; modify mode hides it again because the groups are then
        // fixed.
        mSpinner_select_group.setVisibility(View.GONE);
        mTv_date = (TextView) view.findViewById(R.id.tv_date);
        mLl_weekday = view.findViewById(R.id.ll_weekday);
        mRl_content = view.findViewById(R.id.rl_content);
        mRl_et_content = view.findViewById(R.id.rl_et_content);
        mIlv_content = (ImageListView) view.findViewById(R.id.ilv_content);
        btn_create.setOnClickListener(this);
        view.findViewById(R.id.iv_cancel).setOnClickListener(this);
        view.findViewById(R.id.sp_group).setOnClickListener(this);
        view.findViewById(R.id.ib_pic).setOnClickListener(this);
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

        // Same view as tv_event above; kept in a field so loadDate can retitle it in modify mode.
        mTvEvent = (TextView)view.findViewById(R.id.tv_event);
        // The login user's name is read right away, so a logged-in user must exist before this
        // view is built.
        mUser = TeacherApplication.getLoginUser();
        //初始化发送者信息
        ((TextView) view.findViewById(R.id.tv_sender_name)).setText(mUser.getName());

        // The receiver re-reads groups on "action.refreshGroupList"; it must stay registered until
        // onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.refreshGroupList");
        getActivity().registerReceiver(mRefreshFriendListBroadcastReceiver, intentFilter);

        // Called last because loadDate and the methods it calls use every view bound above.
        loadDate();
    }

    //显示相关数据，如果是查看状态或者修改状态，则将已知数据全部填上
    private void loadDate(){

        // A missing "create_mode" reads as 0, so without it the form opens in create mode.
        Bundle bundle = getArguments();
        if (bundle != null){
            mMode = bundle.getInt("create_mode");
            if (mMode != 0){
                String notice_id = bundle.getString("notice_id");
                // Modify or copy without an id shows an error, finishes the activity and returns
                // before any view is filled.
                if (notice_id == null){
                    DialogToolbox.showPromptMin(getActivity(),R.string.x_date_error);
                    getActivity().finish();
                    return;
                }
                // Loaded before refreshGroupInfoView, which reads mNotice.getOrgs() whenever mMode
                // is above 0.
                mNotice = new KlassNoticeDaoHelper(BaseApplication.getDaoSession()).loadNoticeById(notice_id);
            }
        }

        refreshGroupInfoView();
        // Default date is now; only modify mode replaces it with the notice's start date below.
        mSelectTime = System.currentTimeMillis();

        mSpinner_select_group.setVisibility(View.VISIBLE);

        if (mMode > 0){
            if (mMode == 1) {//修改
                // A plain yyyy-MM-dd start date parses here; any other format throws and falls
                // back to DateConvertTool's server GMT conversion.
                try {
                    mSelectTime = new SimpleDateFormat("yyyy-MM-dd").parse(mNotice.getDate_from()).getTime();
                } catch (Exception e) {
                    e.printStackTrace();
                    mSelectTime = DateConvertTool.convertServerTimeGMTToLong(mNotice.getDate_from());
                }

                if (mCurrentType == CREATE_BOOK) {
                    mTvEvent.setText(R.string.v_btn_modify_book);
                    btn_create.setText(R.string.v_btn_modify_book);
                } else {
                    mTvEvent.setText(R.string.v_btn_modify_class);
                    btn_create.setText(R.string.v_btn_modify_class);
                }
                // In modify mode the group spinner is disabled, so only the content and date can
                // change.
                mSpinner_layout.setEnabled(false);
                mSpinner_select_group.setVisibility(View.GONE);
            }

            // Runs for both modify and copy. Text entries are cached by their weekday; each Image
            // entry clears that cache and adds its value as an image URL with type 0. So after an
            // image, only Text entries that follow the last Image stay cached, and picture mode is
            // later chosen because mMediaList is non-empty.
            List<BodyNotice.ContentNotice> listContentNotice = new Gson().fromJson(mNotice.getContent(), new TypeToken<List<BodyNotice.ContentNotice>>() {}.getType());
            for (BodyNotice.ContentNotice contentNotice : listContentNotice){
                if (contentNotice != null){
                    if (contentNotice.type.equalsIgnoreCase("Text")){
                        listContent.put(contentNotice.weekday, contentNotice);
                    }else if (contentNotice.type.equalsIgnoreCase("Image")){
                        listContent.clear();
                        MediaInfo m = new MediaInfo();
                        m.type = 0;
                        m.url = contentNotice.value;
                        mMediaList.add(m);
                    }
                }
            }
        }
        // Highlights day 1, matching the initial mCurrentWeekday of 1.
        setBtnBackgroupNormal(1);//默认选中星期一
        mEt_content.setText(listContent.get(1) == null ? "" : listContent.get(1).value);
        mTv_date.setText(DateConvertTool.getDateStr(mSelectTime, "MM月dd日"));

        // Runs once after the next layout pass and then removes itself. In modify or copy mode
        // with loaded images it switches the form to picture mode.
        btn_create.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mMode > 0) {
                    //初始化时显示本地缓存图片
                    if (!mMediaList.isEmpty()) {
                        setPicMode(true, true);
                    }
                }
                btn_create.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        ChatRequest.getGroup(getActivity(), null, null);
    }

    /**
     * 根据情况刷新学校内群组信息(指该学校老师所个人群组的信息)
     */
    private void refreshGroupInfoView() {
        // Groups the logged-in user belongs to, read from the local DAO. A null list leaves the
        // spinner and mGroupList unchanged.
        List<Group> groupList = ((TeacherComponent) BaseApplication.getInstance().getNetComponent())
                .getKlassGroupStaffDaoHelper()
                .getAllBeanToGroupByUserId(BaseApplication.getLoginUser().getUser_id());
        if (groupList != null) {
            List<Klasse> selectedList = null;
            if (mMode > 0){
                // In modify or copy mode the notice's orgs JSON gives the groups chosen before.
                selectedList = new Gson().fromJson(mNotice.getOrgs(), new TypeToken<List<Klasse>>() {}.getType());
            }
            String groupName = "";
            for (int i = 0; i < groupList.size(); i++) {
                Group group = groupList.get(i);
                if (group != null) {
                    //初始化时选中之前选择的组
                    if (selectedList != null && selectedList.size()>0){
                        for (Klasse klasse : selectedList){
                            // A group whose id equals a saved klasse's _id is marked selected and
                            // its name appended with a trailing space; two matches named A and B
                            // give "A B ".
                            if (group.getGroup_id().equals(klasse._id)){
                                group.isSelected = true;
                                groupName += klasse.name + " ";//在顶部spinner中显示几个组名字
                            }
                        }
                    }
                }
            }
            if (mGroupList == null) {
                mGroupList = new ArrayList<Group>();
            }
            // Contents are replaced in place, so the list object already handed to
            // DialogSelectGroup stays the same object.
            mGroupList.clear();
            mGroupList.addAll(groupList);

            //更新顶部spinner信息
            if (groupName.equals("")) {
                mSpinner_text.setTextColor(Color.parseColor("#999999"));
                mSpinner_text.setText(R.string.v_content_select_group_notice);
            } else {
                mSpinner_text.setTextColor(Color.parseColor("#333333"));
                mSpinner_text.setText(groupName);
            }
            // Only modify and copy create the dialog here and seed its selection. In create mode
            // it is built on the first spinner tap, and submitting before that hits the "group
            // required" toast.
            if (mMode > 0) {
                if (mDialogSelectGroup == null) {
                    mDialogSelectGroup = new DialogSelectGroup(getActivity(), mGroupList, mSpinner_text);
                }
                mDialogSelectGroup.initSelectedGroup(selectedList);
            }
        }
    }

    private void showSelectGroupDialog() {
            // Built lazily once and reused, sharing mGroupList and mSpinner_text.
            if (mDialogSelectGroup == null) {
                mDialogSelectGroup = new DialogSelectGroup(getActivity(), mGroupList, mSpinner_text);
            }
            mDialogSelectGroup.show();
    }

    //显示加载框
    private void showLoadingDialog(int res) {
        // One non-cancellable dialog is reused for both upload and create steps; if it is already
        // showing only its title changes.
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
    public void onClick(View view) {
        int vid = view.getId();
        switch (vid) {
            case R.id.iv_date_left:
                // Moves the chosen date back by seven times DateConvertTool.getDayMS() and redraws
                // the label.
                mSelectTime -= (DateConvertTool.getDayMS() * 7);
                mTv_date.setText(DateConvertTool.getDateStr(mSelectTime, "MM月dd日"));
                break;
            case R.id.tv_date:
                // The picker's result returns through mDateListener, which rebuilds mSelectTime
                // from the picked date.
                DatePickerDialog dialog = new DatePickerDialog(
                        getActivity(),
                        mDateListener,
                        DateConvertTool.getY(mSelectTime),
                        DateConvertTool.getM(mSelectTime),
                        DateConvertTool.getD(mSelectTime));
                dialog.show();
                break;
            case R.id.iv_date_right:
                mSelectTime += (DateConvertTool.getDayMS() * 7);
                mTv_date.setText(DateConvertTool.getDateStr(mSelectTime,  "MM月dd日"));
                break;
            case R.id.sp_group:
                showSelectGroupDialog();
                break;
            case R.id.btn_one:
                switchToWeekDay(1);
                break;
            case R.id.btn_two:
                switchToWeekDay(2);
                break;
            case R.id.btn_three:
                switchToWeekDay(3);
                break;
            case R.id.btn_four:
                switchToWeekDay(4);
                break;
            case R.id.btn_five:
                switchToWeekDay(5);
                break;
            case R.id.btn_six:
                switchToWeekDay(6);
                break;
            case R.id.btn_seven:
                switchToWeekDay(7);
                break;
            case R.id.ib_pic:
                // The picked images come back through onActivityResult.
                MediaShowActivity.gotoPicForResult(FragmentCreateBookClass.this, 1, 6,
                        mMediaList);
                break;
            case R.id.btn_create:
                //创建操作
                if (mDialogSelectGroup == null || mDialogSelectGroup.getSelectedGroup() == null ||
                        mDialogSelectGroup.getSelectedGroup().size() < 1) {
                    ZToastUtils.toastMessage(getActivity().getApplicationContext(), R.string.z_toast_group_not_null);
                } else {
                    // Calling with the current day changes nothing visible but stores the EditText
                    // text, so checkListContent sees what was just typed.
                    switchToWeekDay(mCurrentWeekday);
                    // Continues when there are images or any non-empty day text; uploadPic itself
                    // picks the image upload or the direct text submit.
                    if (!mMediaList.isEmpty() || checkListContent()) {
                        if (!mMediaList.isEmpty()) {
                            uploadPic();
                        } else {
                            uploadPic();
                        }
                    } else {
                        if(mMediaList.isEmpty()){
                            ZToastUtils.toastMessage(getActivity().getApplicationContext(), R.string.z_toast_content_not_null);
                        }
                    }
                }
                break;
            case R.id.iv_cancel:
                // Hands control back to the host activity with this fragment's tag.
                mCallBack.fragmentChanged(getTag(), null, true);
                break;
        }
    }

    /**
     * 设置显示星期内容
     * @param weekday
     */
    private void switchToWeekDay(int weekday) {
        //缓存当前内容
        listContent.put(mCurrentWeekday, new BodyNotice.ContentNotice("Text", mEt_content.getText().toString(), mCurrentWeekday));
        // The current day's text is always cached first, even when the same day is tapped again.
        // Example: typing "rice" on day 1 then tapping 3 stores {1: "rice"}, highlights day 3 and
        // shows its cached text or an empty field.
        if (weekday != mCurrentWeekday) {
            setBtnBackgroupNormal(weekday);
            mCurrentWeekday = weekday;
            mEt_content.setText(listContent.get(mCurrentWeekday) == null ? "" : listContent.get(mCurrentWeekday).value);
        }
    }

    /**
     * 检测7天中是否有填写了内容的，主要用于创建时的判断
     */
    private boolean checkListContent() {
        // Walks the sparse keys by index with keyAt. Example: entries {1: "", 4: "fish"} skip day
        // 1 and return true at day 4; an empty array returns false.
        for (int i = 0;i < listContent.size();i ++){
            BodyNotice.ContentNotice bean = listContent.get(listContent.keyAt(i));
            if (bean.type.equals("Text") && !TextUtils.isEmpty(bean.value)){
                return true;
            }
        }
        return false;
    }

    /**
     * 调用时正常显示星期离控件颜色
     */
    private void setBtnBackgroupNormal(int weekday) {
        // Every button is reset to grey first, then only the given day turns red; a weekday
        // outside 1 to 7 leaves all grey.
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
     * 第一步：整理数据，根据图片数量选择是否先利用七牛上传
     */
    private void uploadPic() {
        // Without images, goes straight to createNotice(null), which sends the seven weekday
        // texts.
        if (mMediaList.isEmpty()) {
            createNotice(null);
        } else {
            showLoadingDialog(R.string.z_toast_uploading_pic);
            // Uploads mMediaList in a queue; on completion the returned keys become the notice's
            // Image entries, while failure or cancel closes the loading dialog and shows the
            // create-failed toast.
            new QiniuUploadManager(getActivity(), new QiniuUploadListener() {
                @Override
                public void onLoadingStarted() {

                }

                @Override
                public void onLoadingFailed(String[] key) {
                    mDialog.dismiss();
                    ZToastUtils.toastMessage(getActivity(), R.string.z_toast_create_fail);
                }

                @Override
                public void onLoadingComplete(String[] key) {
                    //如果把自己的键值取回来，则图片上传成功
                    createNotice(key);
                }//上传图片完成

                @Override
                public void onLoadingCancelled() {
                    mDialog.dismiss();
                    ZToastUtils.toastMessage(getActivity(), R.string.z_toast_create_fail);
                }
            },new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    mDialog.dismiss();
                    ZToastUtils.toastMessage(getActivity(), R.string.z_toast_create_fail);
                }
            }).uploadImageByQueue(mMediaList);
        }
    }

    /**
     * 第二步：提交创建消息
     */
    private void createNotice(String[] imageKey) {
        // Second step: reuses the loading dialog, now titled as creating.
        showLoadingDialog(R.string.z_toast_creating);
        RequestMessageNotice request = new RequestMessageNotice();
        // The server type is "Menu" for recipes and "Schedule" for class schedules.
        if (mCurrentType == CREATE_BOOK) {
            request.type = "Menu";
        } else if (mCurrentType == CREATE_CLASS) {
            request.type = "Schedule";
        }
        request.body = new BodyNotice();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // from is the date of getmonDayTime(mSelectTime). When that is a midnight and getDayMS is
        // a full day, adding seven days minus 1 ms lands at 23:59:59.999 six days later, so from
        // and to name the first and last day of the same seven-day span.
        long monDayTIme = DateConvertTool.getmonDayTime(mSelectTime);
        request.body.from = format.format(monDayTIme);
        request.body.to = format.format(monDayTIme + DateConvertTool.getDayMS() * 7 - 1);

        request.body.content = new ArrayList<BodyNotice.ContentNotice>();
        // Text path always sends exactly seven entries for weekdays 1 to 7, with blank Text for
        // uncached days. The image path sends one Image entry per upload key, with a null key sent
        // as "".
        if (imageKey == null && mMediaList.isEmpty()) {
            for (int i = 1; i < 8; i++) {
                request.body.content.add(listContent.get(i) == null ? new BodyNotice.ContentNotice("Text", "", i) : listContent.get(i));
            }
        } else {
            for (String key : imageKey) {
                request.body.content.add(new BodyNotice.ContentNotice("Image", key == null ? "" : key));
            }
        }
        request.initiator = new MessageInitiator();
        // The initiator is filled only when a login user was read in onViewCreated.
        if (mUser != null){
            request.initiator._id = mUser.getUser_id();
            request.initiator.name = mUser.getName();
        }
        // The groups selected in the dialog become the notice's klasses.
        request.klasses = mDialogSelectGroup.getSelectedGroup();
        System.out.println("tester request content = " + new Gson().toJson(request) + ", mode = " + mMode);
        // Modify mode updates the existing notice's body with method code 2 at a path whose {id}
        // and {nid} come from putMap; create and copy both take the else branch and post a new
        // notice with method code 1.
        if (mMode == 1){
            VolleyResultAction volleyResultAction = new VolleyResultAction() {
                @Override
                public void requestSuccess(Object response) {
                    BaseResponse base = mGson.fromJson(response.toString(), new TypeToken<BaseResponse>() {
                    }.getType());
                    mDialog.dismiss();
                    // Only a parsed response with code 200 counts as success: it prompts the
                    // server message, clears the form and closes the activity with a result.
                    if (base != null && base.code == 200) {
                        DialogToolbox.showPromptMin(getActivity(), base.message);
                        resetDatas();
                        setSuccessResult();
                    } else {
                        VolleyActivity.responeMessageError(base, getActivity());
                    }
                }

                @Override
                public void requestError(VolleyError e) {
                    mDialog.dismiss();
                    VolleyActivity.requestVolleyError(e, getActivity());
                }
            };
            HashMap<String, String> putMap = new HashMap<String, String>();
            putMap.put("id", BaseApplication.getLoginUser().getUser_id());
            putMap.put("nid", mNotice.getNotice_id());
            JSONObject requestJSONObject;
            // The request is serialized with Gson and re-parsed as a JSONObject for Volley; a
            // conversion failure stops before anything is sent.
            try {
                requestJSONObject = new JSONObject(mGson.toJson(request));
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }

            // Records an analytics event named by notice type for the update.
            if (mCurrentType == CREATE_BOOK){
                TCAgent.onEvent(getActivity(), "园所_通知", "食谱_更新");
            }else if (mCurrentType == CREATE_CLASS){
                TCAgent.onEvent(getActivity(), "园所_通知", "课表_更新");
            }
            VolleyActivity.getVolleyActivity().getJsonObjectRequest("/v2/person/{id}/notice/{nid}/body", 2,
                    volleyResultAction, putMap, requestJSONObject);
        }else{
            VolleyResultAction volleyResultAction = new VolleyResultAction() {
                @Override
                public void requestSuccess(Object response) {
                    ResponseMessage<BodyNotice> message = mGson.fromJson(response.toString(), new TypeToken<ResponseMessage<BodyNotice>>() {
                    }.getType());
                    mDialog.dismiss();
                    if (message != null && message.code == 200) {
                        DialogToolbox.showPromptMin(getActivity(), message.message);
                        resetDatas();
                        setSuccessResult();
                    } else {
                        VolleyActivity.responeMessageError(message, getActivity());
                    }
                }

                @Override
                public void requestError(VolleyError e) {
                    mDialog.dismiss();
                    VolleyActivity.requestVolleyError(e, getActivity());
                }
            };
            Map<String, String> urlMap = new HashMap<String, String>();
            urlMap.put("id", BaseApplication.getLoginUser().getUser_id());
            JSONObject requestJSONObject;
            try {
                requestJSONObject = new JSONObject(mGson.toJson(request));
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }

            // In the create branch, copy mode (2) is logged with its own label, and every other
            // mode is logged as a create.
            if (mCurrentType == CREATE_BOOK){
                if (mMode == 2){
                    TCAgent.onEvent(getActivity(), "园所_通知", "食谱_复制");
                }else{
                    TCAgent.onEvent(getActivity(), "园所_通知", "食谱_创建");
                }
            }else if (mCurrentType == CREATE_CLASS){
                if (mMode == 2){
                    TCAgent.onEvent(getActivity(), "园所_通知", "课表_复制");
                }else {
                    TCAgent.onEvent(getActivity(), "园所_通知", "课表_创建");
                }
            }

            VolleyActivity.getVolleyActivity().getJsonObjectRequest("/v2/person/{id}/notice", 1,
                    volleyResultAction, urlMap, requestJSONObject);
        }
    }

    /**
     * 成功创建课表或食谱后的操作（重置缓存数据等，通知）
     */
    private void resetDatas() {
        // setPicMode(false, ...) also empties mMediaList, so the form returns to empty text mode.
        setPicMode(false, false);
        mEt_content.setText("");
        listContent.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //更新选中的图片
        if (requestCode == 4368 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("mediaData_res")) {
                ArrayList<MediaInfo> mediaList = (ArrayList<MediaInfo>) data.getSerializableExtra("mediaData_res");
                // A non-empty pick replaces the image list and enters picture mode; an empty pick
                // clears the images and restores the weekday editor.
                if (mediaList != null && mediaList.size() != 0) {
                    mMediaList.clear();
                    mMediaList.addAll(mediaList);
                    setPicMode(true, false);
                } else {
                    setPicMode(false, false);//设置为正常模式
                }
            }
        }
    }

    //处理显示
    private void setPicMode(boolean picMode, boolean cachePic) {
        // Picture mode hides the weekday bar and text editor and lets the ImageListView show
        // mMediaList. Leaving it clears mMediaList, so the chosen images are dropped and the next
        // submit sends text.
        if (picMode) {
            mLl_weekday.setVisibility(View.GONE);
            mRl_et_content.setVisibility(View.GONE);
            mIlv_content.setVisibility(View.VISIBLE);
            mIlv_content.setDate(getActivity(), this, mRl_content, mMediaList, 6, 1);
        } else {
            mMediaList.clear();
            mLl_weekday.setVisibility(View.VISIBLE);
            mRl_et_content.setVisibility(View.VISIBLE);
            mIlv_content.setVisibility(View.GONE);
        }
    }
    
    /**
     * needFresh tells the caller to reload; the activity is then finished.
     */
    private void setSuccessResult(){
        Intent data = new Intent();
        data.putExtra("needFresh", true);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    //日期选择
    DatePickerDialog.OnDateSetListener mDateListener = new DatePickerDialog.OnDateSetListener() {

        // DatePicker months start at 0, hence m + 1: picking March gives m = 2 and parses y-3-d,
        // with the lenient format accepting single-digit parts.
        @Override
        public void onDateSet(DatePicker dailog, int y, int m, int d) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = sdf.parse(y + "-" + (m + 1) + "-" + d);
                mSelectTime = date.getTime();
                mTv_date.setText(DateConvertTool.getDateStr(mSelectTime, "MM月dd日"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };

    private BroadcastReceiver mRefreshFriendListBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the group refresh action re-reads groups from the DAO and updates the spinner.
            if (intent.getAction().equals("action.refreshGroupList")) {
                //刷新本页面中group信息
                refreshGroupInfoView();
            }
        }
    };

    @Override
    public void onDestroy() {
        // Releases the group dialog and unregisters the receiver registered in onViewCreated; the
        // two calls must stay paired.
        super.onDestroy();
        if (mDialogSelectGroup != null){
            mDialogSelectGroup.destory();
        }
        getActivity().unregisterReceiver(mRefreshFriendListBroadcastReceiver);//注销注册
    }
}
