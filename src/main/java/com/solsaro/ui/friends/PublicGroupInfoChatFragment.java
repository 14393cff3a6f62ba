/*
 * Shows one public group's details and lets the user follow or unfollow it, mute it, rename it,
 * clear its chat records, add or remove members, and leave it. Each operation runs the same way: a
 * click starts a worker thread, the thread issues an IM client call or a Volley request, and the
 * callback fills a Message and posts it to a Handler, which updates views, the local DAOs and
 * broadcasts. The fetched group data is kept in fields that these steps share: mPublicGroup,
 * mPublicGroupMembers, mPublicGroupMembersAction and mIsGroupAdmin. The later actions read these
 * fields, so they depend on loadDate's fetch having succeeded first.
 */
package com.solsaro.ui.friends;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solsaro.ui.BaseApplication;
import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.dao.daoHelpers.ChatDaoHelper;
import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.daoHelpers.PublicGroupDaoHelper;
import com.solsaro.dao.daoHelpers.PublicGroupToUserDaoHelper;
import com.solsaro.dao.daoHelpers.UserDaoHelper;
import com.solsaro.dao.parent.PublicGroup;
import com.solsaro.dao.parent.User;
import com.solsaro.dao.beans.BaseResponse;
import com.solsaro.dao.beans.PublicGroupResponse;
import com.solsaro.http.beans.PublicGroupSaveRequest;
import com.solsaro.http.beans.PublicGroupSaveResponse;
import com.solsaro.ui.common.BaseFragmentSimpleTitle;
import com.solsaro.publics.R;
import com.solsaro.ui.friends.PublicGroupInfoFriendListAdapter;
import com.solsaro.publics.controller.bean.GroupActionType;
import com.solsaro.util.CallbackAction;
import com.solsaro.util.DialogToolbox;
import com.solsaro.util.VolleyActivity;
import com.solsaro.util.VolleyResultAction;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicGroupInfoChatFragment extends BaseFragmentSimpleTitle {

    /**
     * Request code passed to the friend picker in addUserAction and checked in onActivityResult,
     * so the picked emnames come back to this fragment.
     */
    private final static int mCodeGroupFriendList = 2;

    /**
     * getGroupInfo resets this to false and the fetch callback sets it. It decides whether the
     * grid gets a remove cell, which DELETE endpoint OutPublicGroup calls, and whether
     * OutPublicGroupThread dissolves the group or only leaves it.
     */
    private Boolean mIsGroupAdmin = false;

    /**
     * The adapter keeps the value it was given in initDates; later assignments in showRemoveAction
     * replace only this field.
     */
    private Boolean mIsShowDelIcon = false;

    /**
     * Read from the activity's "group_id" extra; every server and IM call below is keyed by it.
     */
    private String mGroupId;

    /**
     * 记录用户在群里面的成员信息
     */
    private List<User> mPublicGroupMembers;

    /**
     * 适配Grid使用的，记录用户信息，加增加成员图标，减增加成员图标  的BEAN
     */
    private List<GroupActionType> mPublicGroupMembersAction;

    @Inject
    PublicGroupDaoHelper mPublicGroupDaoHelper;

    @Inject
    UserDaoHelper mUserDaoHelper;

    @Inject
    ChatDaoHelper mChatDaoHelper;

    @Inject
    PublicGroupToUserDaoHelper mPublicGroupToUserDaoHelper;

    @Inject
    FriendDaoHelper mFriendDaoHelper;

    /**
     * Starts empty in initDates and is filled field by field on each successful fetch. Its _id
     * becomes the follow request body and its member list seeds the friend picker's preselection.
     */
    private PublicGroupResponse mPublicGroup;

    /**
     * The loading dialogs are created once, shown before their operation and dismissed by the
     * matching handler or callback.
     */
    private Dialog mDialoagGetPublicGroup;

    private Dialog mDialoagJoin;

    private Dialog mDialoagDelUser;

    private Dialog mDialoagOutPublicGroup;

    private Dialog mDialoagUpdateGroupName;

    /**
     * Grid of member cells followed by the add cell and, for admins, the remove cell.
     */
    private GridView mListView;

    private TextView mETName;

    private PublicGroupInfoFriendListAdapter adapter;

    private Button mBOut;

    /**
     * Hidden until a fetch succeeds; the fetch handler shows or hides it.
     */
    private LinearLayout mLoyoutContext;
    private ToggleButton mTBSaveSwitch;
    private ToggleButton mTBNotNoifySwitch;
    private RelativeLayout mBtnDeleteRecords;

    private ImageView mImageViewMemo;

    /**
     * Rename overlay. It is added to the activity's content, not to the fragment view, so its
     * children are looked up through mActivity.
     */
    private View mSendView;

    private LinearLayout mLLSendContent;

    private EditText mEditTextBody;

    private Button mBtnSend;

    private Button mBtnSendBack;

    @Override
    public int initContentView() {
        return R.layout.activity_public_group_info;
    }

    @Override
    public void initViewsAndEvent(View contentView) {
        setTitleText(R.string.x_char_info_title);

        ((TeacherComponent) BaseApplication.getInstance().getNetComponent()).inject(this);

        mDialoagGetPublicGroup = DialogToolbox.loadingDialog(mActivity, "获取群详情 ...");
        mDialoagJoin = DialogToolbox.loadingDialog(mActivity, "正在添加新成员...");
        mDialoagDelUser = DialogToolbox.loadingDialog(mActivity, "正在踢出成员...");
        mDialoagOutPublicGroup = DialogToolbox.loadingDialog(mActivity, "正在为您退出该群...");
        mDialoagUpdateGroupName = DialogToolbox.loadingDialog(mActivity, "正在修改备注信息...");

        mListView = (GridView) mContentView.findViewById(R.id.public_group_info_ll_groupuserlist);
        mETName = (TextView) mContentView.findViewById(R.id.public_group_info_tv_name);

        mBOut = (Button) mContentView.findViewById(R.id.public_group_info_b_out);
        mTBSaveSwitch = (ToggleButton) mContentView.findViewById(R.id.public_group_info_tb_save_switch);
        mTBNotNoifySwitch = (ToggleButton) mContentView.findViewById(R.id.public_group_info_tb_not_noify_switch);

        mBtnDeleteRecords = (RelativeLayout) mContentView.findViewById(R.id.public_group_info_l_deleterecords);
        mImageViewMemo = (ImageView) mContentView.findViewById(R.id.public_group_info_iv_updatename);

        mLoyoutContext = (LinearLayout) mContentView.findViewById(R.id.public_group_info_ll_context);

        // Both stay hidden until GetPublicGroupInfoHandler reports a successful fetch, so no
        // actions are offered for a group that failed to load.
        mLoyoutContext.setVisibility(View.GONE);
        mBOut.setVisibility(View.GONE);

        mSendView = View.inflate(mActivity, R.layout.activity_group_info_update_name, null);
        mSendView.setVisibility(View.GONE);
        // Full-size parameters anchored at the top, so the overlay covers the whole screen above
        // the fragment.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.topMargin = 0;
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        mActivity.addContentView(mSendView, params);

        // These ids belong to the overlay inflated above, which is why mActivity is searched
        // rather than mContentView.
        mLLSendContent = (LinearLayout) mActivity.findViewById(R.id.group_update_name_ll_content);
        mEditTextBody = (EditText) mActivity.findViewById(R.id.group_update_name_memoname);

        mBtnSend = (Button) mActivity.findViewById(R.id.group_update_name_btn);
        mBtnSendBack = (Button) mActivity.findViewById(R.id.group_update_name_back_btn);

        // The dialog is dismissed inside OutPublicGroup's callbacks, on both success and failure.
        mBOut.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialoagOutPublicGroup.show();
                OutPublicGroup();
            }
        });

        // Clearing records goes through the IM client on a worker thread;
        // removeGroupRecordsHandler reports the result.
        mBtnDeleteRecords.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new removeGroupRecordsThread().start();
            }
        });

        mTBSaveSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When onClick runs the toggle has already switched, so checked is the new state:
                // checked follows the group (SAVE) and unchecked unfollows it (DELETE).
                boolean checked = ((ToggleButton) v).isChecked();
                if (checked) {
                    new SaveSwitchPublicGroupThread(SAVE).start();
                } else {
                    new SaveSwitchPublicGroupThread(DELETE).start();
                }
            }
        });

        mTBNotNoifySwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Muting is recorded only in the IM client, with no server request and no handler.
                boolean checked = ((ToggleButton) v).isChecked();
                if (checked) {
                    BaseApplication.getInstance().getIim().addReceiveNotNoifyGroup(mGroupId);
                } else {
                    BaseApplication.getInstance().getIim().cancelReceiveNotNoifyGroup(mGroupId);
                }
            }
        });

        mImageViewMemo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mSendView.setVisibility(View.VISIBLE);
            }
        });

        mBtnSendBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mSendView.setVisibility(View.GONE);
            }
        });

        // Tapping the overlay's content layout closes the overlay, as the back button does.
        mLLSendContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mSendView.setVisibility(View.GONE);
            }
        });

        mBtnSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CHANGE branch of SaveSwitchPublicGroupHandler dismisses this dialog in every
                // outcome, including a blank name.
                mDialoagUpdateGroupName.show();
                new SaveSwitchPublicGroupThread(CHANGE).start();
            }
        });

    }

    @Override
    public void initDates() {

        // The list and the empty group are created before the adapter, so the adapter holds this
        // exact list. Later code clears and refills it in place and never replaces it, so
        // notifyDataSetChanged picks up the changes.
        mPublicGroupMembersAction = new ArrayList<GroupActionType>();
        mPublicGroup = new PublicGroupResponse();

        // The four ids are the per-cell views. The three CallbackActions are field initializers,
        // so they already exist when this runs.
        adapter = new PublicGroupInfoFriendListAdapter(mActivity, mListView, mPublicGroupMembersAction,
                R.layout.item_public_group_info_friends,
                new int[]{
                        R.id.item_public_group_info_friends_ll_check,
                        R.id.item_public_group_info_friends_iv_check,
                        R.id.item_public_group_info_friends_iv_avatar,
                        R.id.item_public_group_info_friends_tt_name
                }, mIsShowDelIcon, addUserAction, removeUserAction, showRemoveAction, mFriendDaoHelper);
        mListView.setAdapter(adapter);

        mGroupId = mActivity.getIntent().getStringExtra("group_id");

        // 如果群ID为空，就直接退出当前窗口
        if (mGroupId == null) {
            DialogToolbox.showPromptMin(BaseApplication.getInstance(), "群信息获取失败");
            mActivity.finish();
        }
    }

    @Override
    public void onViewClick(View v) {
        int i = v.getId();
        if (i == R.id.image_right) {

        } else if (i == R.id.image_right_two) {

        }
    }

    @Override
    public void loadDate() {
        getGroupInfo();
    }

    /**
     * Starts the remote fetch, then sets both switches from local state while the fetch is still
     * running. The member list is replaced with an empty one until the fetch callback assigns the
     * fetched list.
     */
    private void getGroupInfo() {
        mIsGroupAdmin = false;
        this.mPublicGroupMembers = new ArrayList<User>();
        mDialoagGetPublicGroup.show();
        new GetPublicGroupInfoThread().start();

        PublicGroup publicGroup = mPublicGroupDaoHelper.loadbeanById(mGroupId);
        // A missing local record or a null is_collection flag both count as not followed.
        if (publicGroup != null && publicGroup.getIs_collection() != null && publicGroup.getIs_collection()) {
            mTBSaveSwitch.setChecked(true);
        } else {
            mTBSaveSwitch.setChecked(false);
        }

        // Mute state comes from the IM client's local list, the same one the mute toggle edits.
        if (BaseApplication.getInstance().getIim().chechReceiveNotNoifyGroup(mGroupId)) {
            mTBNotNoifySwitch.setChecked(true);
        } else {
            mTBNotNoifySwitch.setChecked(false);
        }
    }

    /**
     * 获取群详情
     */
    private class GetPublicGroupInfoThread extends Thread {
        /**
         * The thread only starts the asynchronous IM call; the work happens in the callback, which
         * posts its result to GetPublicGroupInfoHandler.
         */
        @Override
        public void run() {
            // Exactly one of the two callbacks sends this message. arg1 starts at 0, so an error
            // or a null response is reported as a failure.
            final Message msg = Message.obtain();

            VolleyResultAction volleyResultAction = new VolleyResultAction() {
                @Override
                public void requestSuccess(Object response) {
                    PublicGroupResponse publicGroup = (PublicGroupResponse) response;
                    if (publicGroup != null) {
                        // This must be set before userToGroupActionType runs below, because that
                        // method adds the remove cell only for admins.
                        mIsGroupAdmin = BaseApplication.getInstance().getIim().checkLoginUserIsGroupAdmin(publicGroup);

                        mPublicGroupMembers = publicGroup.getMembers();
                        // The IM names only the members' emnames; their profiles were just stored,
                        // so the grid shows those (name, avatar).
                        for (int i = 0; i < mPublicGroupMembers.size(); i++) {
                            // Each member is replaced by the locally stored user with the same
                            // emname, if one exists. For example, if members are [A, B] and only A
                            // is stored, the list becomes [stored A, B].
                            User stored = mUserDaoHelper.getBenaByEmid(mPublicGroupMembers.get(i).getEmname());
                            if (stored != null) {
                                mPublicGroupMembers.set(i, stored);
                            }
                        }
                        // The fields are copied into the existing object, so the actions that hold
                        // mPublicGroup see the new data.
                        mPublicGroup.set_id(publicGroup.get_id());
                        mPublicGroup.setName(publicGroup.getName());
                        mPublicGroup.setDesc(publicGroup.getDesc());
                        mPublicGroup.setEmname(publicGroup.getEmname());
                        mPublicGroup.setMembers(publicGroup.getMembers());
                        mPublicGroup.setAdmin(publicGroup.getAdmin());

                        // The cells are rebuilt in the adapter's own list instance; the handler
                        // then calls notifyDataSetChanged.
                        mPublicGroupMembersAction.clear();
                        mPublicGroupMembersAction.addAll(userToGroupActionType(mPublicGroupMembers));
                        msg.arg1 = 1;
                    }
                    GetPublicGroupInfoHandler.sendMessage(msg);
                }

                @Override
                public void requestError(VolleyError e) {
                    GetPublicGroupInfoHandler.sendMessage(msg);
                }
            };
            BaseApplication.getInstance().getIim().getPublicGroupInfo(mGroupId, volleyResultAction);
        }

    }

    /**
     * Created at field initialization, so it runs on the looper of the thread that constructs the
     * fragment. On success it refreshes the grid and name and shows the actions; on failure it
     * hides the content. The loading dialog is dismissed in both cases.
     */
    private Handler GetPublicGroupInfoHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 1) {
                adapter.notifyDataSetChanged();
                mETName.setText(mPublicGroup.getName());
                mBOut.setVisibility(View.VISIBLE);
                mLoyoutContext.setVisibility(View.VISIBLE);
            } else {
                DialogToolbox.showPromptMin(BaseApplication.getInstance(), "群信息获取失败");
                mLoyoutContext.setVisibility(View.GONE);
            }
            mDialoagGetPublicGroup.dismiss();
        }
    };

    /**
     * 当用户关注群的时候
     */
    private static final int SAVE = 1;

    /**
     * 当用户退出关注的时候
     */
    private static final int DELETE = 0;

    /**
     * 用户修改群的名称
     */
    private static final int CHANGE = 2;

    /**
     * 关于群消息的服务端线程
     *
     */
    private class SaveSwitchPublicGroupThread extends Thread {

        /**
         * One of SAVE, DELETE or CHANGE. It selects the request in run and, through msg.arg2, the
         * branch in the handler.
         */
        private int mActionType;

        /**
         * Despite its parameter name, the constructor receives the action code, not a group id.
         */
        private SaveSwitchPublicGroupThread(int group_id) {
            this.mActionType = group_id;
        }

        @Override
        public void run() {
            final Message msg = Message.obtain();
            // arg2 carries the action so one handler can serve all three actions.
            msg.arg2 = mActionType;
            Gson gson = new Gson();
            HashMap<String, String> parameterMap = new HashMap<String, String>();
            // Fills the {id} placeholder in both endpoint templates; {groupId} is added only for
            // DELETE.
            parameterMap.put("id", BaseApplication.getUserId_2());
            PublicGroupSaveRequest publicGroupSaveRequest = new PublicGroupSaveRequest();
            // The follow body carries the group's _id from the last successful fetch under the
            // emname key.
            publicGroupSaveRequest.setEmname(mPublicGroup.get_id());
            JSONObject requestJSONObject;
            // If serialization fails, the message goes out with arg1 0, and the handler shows the
            // generic failure prompt for that action.
            try {
                requestJSONObject = new JSONObject(gson.toJson(publicGroupSaveRequest));
            } catch (JSONException e1) {
                e1.printStackTrace();
                SaveSwitchPublicGroupHandler.sendMessage(msg);
                return;
            }
            VolleyResultAction ResultAction = new VolleyResultAction() {

                @Override
                public void requestSuccess(Object response) {
                    // A code of 200 gives arg1 1. Any other code gives arg1 2 with the server's
                    // message in obj, which the handler shows as it is.
                    Type listType = new TypeToken<PublicGroupSaveResponse>() {
                    }.getType();
                    PublicGroupSaveResponse psr = gson.fromJson(response.toString(), listType);
                    if (psr.code == 200) {
                        msg.arg1 = 1;
                    } else {
                        msg.arg1 = 2;
                        msg.obj = psr.message;
                    }

                    SaveSwitchPublicGroupHandler.sendMessage(msg);
                }

                @Override
                public void requestError(VolleyError error) {
                    SaveSwitchPublicGroupHandler.sendMessage(msg);
                }
            };
            // DELETE and SAVE go to the server with DELETE and POST. CHANGE makes no HTTP request:
            // it calls the IM client synchronously on this worker thread.
            if (mActionType == DELETE) {
                parameterMap.put("groupId", mGroupId);
                VolleyActivity.getVolleyActivity().getJsonObjectRequest("/v1/person/{id}/group/{groupId}", Request.Method.DELETE, ResultAction, parameterMap, null);
            } else if (mActionType == SAVE) {
                VolleyActivity.getVolleyActivity().getJsonObjectRequest("/v1/person/{id}/group", Request.Method.POST, ResultAction, parameterMap, requestJSONObject);
            } else if (mActionType == CHANGE) {
                // Blank input is rejected before the IM call. For example, "   " trims to "", so
                // arg1 is 3 and the handler asks for a name.
                if (mEditTextBody.getText().toString().trim().equals("")) {

                    msg.arg1 = 3;
                    SaveSwitchPublicGroupHandler.sendMessage(msg);
                } else {
                    // The untrimmed text is sent, and on success the handler stores and shows that
                    // same untrimmed text.
                    if (BaseApplication.getInstance().getIim().updatePublicGroupName(mGroupId, mEditTextBody.getText().toString())) {
                        msg.arg1 = 1;
                    } else {
                        msg.arg1 = 0;
                    }
                    SaveSwitchPublicGroupHandler.sendMessage(msg);
                }

            }
        }
    }


    /**
     * Reloads the local group record on each message; it may be null, in which case only the local
     * update is skipped. Only the CHANGE branch dismisses a dialog, because SAVE and DELETE show
     * none.
     */
    private Handler SaveSwitchPublicGroupHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            PublicGroup publicGroup = mPublicGroupDaoHelper.loadbeanById(mGroupId);
            if (msg.arg2 == DELETE) {
                if (msg.arg1 == 1) {
                    if (publicGroup != null) {
                        publicGroup.setIs_collection(false);
                        // Unfollow clears the flag through updateCollection, while follow and
                        // rename below save through supplementBean.
                        mPublicGroupDaoHelper.updateCollection(publicGroup);
                    }
                    Intent intentPublicGroup = new Intent();
                    // Tells the group list screens to reload after the local flag changes.
                    intentPublicGroup.setAction("action.refreshPublicGroupList");
                    BaseApplication.getInstance().sendBroadcast(intentPublicGroup);

                    DialogToolbox.showPromptMin(mActivity, "取消关注群成功");
                } else if (msg.arg1 == 2) {
                    DialogToolbox.showPromptMin(mActivity, msg.obj.toString());
                } else {
                    DialogToolbox.showPromptMin(mActivity, "取消关注群失败");
                }
            } else if (msg.arg2 == SAVE) {
                if (msg.arg1 == 1) {
                    if (publicGroup != null) {
                        publicGroup.setIs_collection(true);
                        mPublicGroupDaoHelper.supplementBean(publicGroup);
                    }

                    Intent intentPublicGroup = new Intent();
                    intentPublicGroup.setAction("action.refreshPublicGroupList");
                    BaseApplication.getInstance().sendBroadcast(intentPublicGroup);

                    DialogToolbox.showPromptMin(mActivity, "关注群成功");
                } else if (msg.arg1 == 2) {
                    DialogToolbox.showPromptMin(mActivity, msg.obj.toString());
                } else {
                    DialogToolbox.showPromptMin(mActivity, "关注群失败");
                }
            } else if (msg.arg2 == CHANGE) {
                if (msg.arg1 == 1) {
                    // The header shows the new name at once, without a refetch.
                    mETName.setText(mEditTextBody.getText().toString());

                    if (publicGroup != null) {
                        publicGroup.setName(mEditTextBody.getText().toString());
                        mPublicGroupDaoHelper.supplementBean(publicGroup);
                    }

                    // 需要通知聊天消息列表，以及群列表修改
                    Intent intentPublicGroup = new Intent();
                    intentPublicGroup.setAction("action.refreshPublicGroupList");
                    BaseApplication.getInstance().sendBroadcast(intentPublicGroup);

                    Intent intentChat = new Intent();
                    intentChat.setAction("action.refreshChatList");
                    // Chat list entries display the group name too, so they are refreshed as well.
                    BaseApplication.getInstance().sendBroadcast(intentChat);

                    // The overlay closes only on success, so after a failure the typed name is
                    // still there to retry.
                    mSendView.setVisibility(View.GONE);

                    DialogToolbox.showPromptMin(mActivity, "修改群名称成功");
                } else if (msg.arg1 == 2) {
                    DialogToolbox.showPromptMin(mActivity, msg.obj.toString());
                } else if (msg.arg1 == 3) {
                    DialogToolbox.showPromptMin(mActivity, "请输入群聊名");
                } else {
                    DialogToolbox.showPromptMin(mActivity, "修改群名称失败");
                }
                mDialoagUpdateGroupName.dismiss();
            }
        }

    };

    /**
     * The IM call runs synchronously on this thread; arg1 stays 0 unless it returns true.
     */
    private class removeGroupRecordsThread extends Thread {
        @Override
        public void run() {
            final Message msg = Message.obtain();
            if (BaseApplication.getInstance().getIim().removeAllConversation(mGroupId)) {
                msg.arg1 = 1;
            }
            removeGroupRecordsHandler.sendMessage(msg);
        }
    }

    /**
     * Uses the application context for the prompt.
     */
    private Handler removeGroupRecordsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 1) {
                DialogToolbox.showPromptMin(BaseApplication.getInstance(), "清除记录成功");
            } else {
                DialogToolbox.showPromptMin(BaseApplication.getInstance(), "清除记录失败");
            }
        }
    };

    /*************************************************************************************************
     *  1. 添加删除好友，添加进群和删除群成员的操作区域
     *
     *************************************************************************************************/

    private List<GroupActionType> userToGroupActionType(List<User> userList) {
        // Builds the grid cells in order: one type-1 cell per member carrying its emname and user,
        // then a type-2 add cell, then a type-3 remove cell for admins only. For example, 3
        // members give 4 cells for a member and 5 for an admin, and an empty list gives just the
        // add cell or two cells.
        List<GroupActionType> GroupActionTypeList = new ArrayList<GroupActionType>();
        for (User u : userList) {
            GroupActionType GroupActionType1 = new GroupActionType(u.getEmname(), 1, u);
            GroupActionTypeList.add(GroupActionType1);
        }

        // 添加新增成员图标
        GroupActionType addGroupActionType = new GroupActionType(null, 2, null);
        GroupActionTypeList.add(addGroupActionType);

        // 如果用户是管理员，需要多添加一个图标
        if (mIsGroupAdmin) {
            GroupActionType delGroupActionType = new GroupActionType(null, 3, null);
            GroupActionTypeList.add(delGroupActionType);
        }
        return GroupActionTypeList;
    }

    /**
     * Opens the friend picker with the current members' emnames, so they can be marked as already
     * in the group; the result returns under mCodeGroupFriendList.
     */
    CallbackAction addUserAction = new CallbackAction() {
        public void success(Object obj) {
            // Index i holds the emname of member i of the group copy stored by the last fetch.
            String[] mMapCheckFroents = new String[mPublicGroup.getMembers().size()];
            int j = mPublicGroup.getMembers().size();
            for (int i = 0; i < j; i++) {
                mMapCheckFroents[i] = mPublicGroup.getMembers().get(i).getEmname();
            }
            ActivityFriendTree2.gotoFriendListChoice(PublicGroupInfoChatFragment.this.mFragment, 2, "", mMapCheckFroents, R.string.x_pubicgroup_info_add_user);
        }

        @Override
        public void error(int fail, Object obj) {

        }
    };

    /**
     * obj is the tapped GroupActionType. A null object starts nothing, so no dialog is left
     * showing.
     */
    CallbackAction removeUserAction = new CallbackAction() {
        public void success(Object obj) {
            if (obj != null) {
                mDialoagDelUser.show();
                new RemoveUserPublicGroupThread((GroupActionType) obj).start();
            }
        }

        @Override
        public void error(int fail, Object obj) {

        }
    };

    /**
     * Removes one member through the IM client by the emname of the user held in the cell.
     */
    private class RemoveUserPublicGroupThread extends Thread {
        private GroupActionType mUser;

        public RemoveUserPublicGroupThread(GroupActionType user) {
            this.mUser = user;
        }

        @Override
        public void run() {
            final Message msg = Message.obtain();
            VolleyResultAction ResultAction = new VolleyResultAction() {
                @Override
                public void requestSuccess(Object response) {
                    msg.arg1 = 1;
                    // The cell itself is handed back so the handler can remove that exact entry
                    // from the grid list.
                    msg.obj = mUser;
                    RemoveUserPublicGroupHandler.sendMessage(msg);
                }

                @Override
                public void requestError(VolleyError error) {
                    RemoveUserPublicGroupHandler.sendMessage(msg);
                }
            };

            BaseApplication.getInstance().getIim().userRemovePublicGroup(mGroupId, mUser.getmUser().getEmname(), ResultAction);
        }
    }

    /**
     * On success the cell and its user are removed from the local lists and the grid is refreshed
     * without a refetch. The dialog is dismissed either way.
     */
    private Handler RemoveUserPublicGroupHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 1) {
                mPublicGroupMembersAction.remove((GroupActionType) msg.obj);
                mPublicGroupMembers.remove(((GroupActionType) msg.obj).getmUser());
                adapter.notifyDataSetChanged();
                DialogToolbox.showPromptMin(BaseApplication.getInstance(), "踢出成员成功");
            } else {
                DialogToolbox.showPromptMin(BaseApplication.getInstance(), "踢出成员失败");
            }
            mDialoagDelUser.dismiss();
        }

    };

    /**
     * obj is a list of per-cell layouts. Each call switches every layout except the first between
     * VISIBLE and GONE, and the first is hidden each time. The flag ends up reflecting the last
     * one switched. For example, with [L0, L1, L2] where L1 and L2 are visible, all three become
     * GONE and the flag becomes true; the next call shows L1 and L2 and sets it to false.
     */
    CallbackAction showRemoveAction = new CallbackAction() {
        public void success(Object obj) {
            @SuppressWarnings("unchecked")
            List<LinearLayout> mListAction = (List<LinearLayout>) obj;
            int len = mListAction.size();
            for (int i = 0; i < len; i++) {
                // The comparison is by reference, so index 0 and any later entry that is that same
                // view are hidden on every call.
                if (mListAction.get(i) == mListAction.get(0)) {
                    mListAction.get(i).setVisibility(View.GONE);
                } else {
                    if (mListAction.get(i).getVisibility() == View.VISIBLE) {
                        // 原始样式，准备状态删除状态
                        mListAction.get(i).setVisibility(View.GONE);
                        // 已处于删除状态
                        mIsShowDelIcon = true;
                    } else {
                        mListAction.get(i).setVisibility(View.VISIBLE);
                        mIsShowDelIcon = false;
                    }
                }
            }
        }

        @Override
        public void error(int fail, Object obj) {

        }
    };

    /**
     * A non-null obj means the join succeeded, because only requestSuccess sets it. obj holds the
     * emnames picked in the friend list.
     */
    private Handler JoinPublicGroupHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.obj != null) {
                String[] mNewGroupUsers = (String[]) msg.obj;

                List<String> mNewGroupUsersList = Arrays.asList(mNewGroupUsers);

                // Only the users the DAO returns for these emnames are recorded and shown.
                List<User> addUser = mUserDaoHelper.loadUserByEmName(mNewGroupUsersList);

                // Guards the two calls below against a null result from the lookup.
                if (addUser == null) {
                    addUser = new ArrayList<User>();
                }
                // 记录新成员
                mPublicGroupToUserDaoHelper.addPublicGroupToUsers(mGroupId, addUser);

                mPublicGroupMembers.addAll(addUser);

                // The cells are rebuilt rather than appended to, so the add and remove cells stay
                // at the end after the new members.
                mPublicGroupMembersAction.clear();
                mPublicGroupMembersAction.addAll(userToGroupActionType(mPublicGroupMembers));
                adapter.notifyDataSetChanged();
                DialogToolbox.showPromptMin(BaseApplication.getInstance(), "群成员添加成功");
            } else {
                DialogToolbox.showPromptMin(BaseApplication.getInstance(), "添加成员失败");
            }
            mDialoagJoin.dismiss();
        }

    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the friend picker with RESULT_OK start a join. The "newfriend" extra
        // holds the chosen emnames.
        if (requestCode == mCodeGroupFriendList) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                String[] newGroupUsers = bundle.getStringArray("newfriend");
                mDialoagJoin.show();
                new JoinPublicGroupThrad(newGroupUsers).start();
            }
        }
    }

    /**
     * Adds the chosen emnames to the group through the IM client; on success the array is passed
     * on to JoinPublicGroupHandler.
     */
    private class JoinPublicGroupThrad extends Thread {
        private String[] mNewGroupUsers;

        public JoinPublicGroupThrad(String[] newGroupUsers) {
            this.mNewGroupUsers = newGroupUsers;
        }

        @Override
        public void run() {
            final Message msg = Message.obtain();
            VolleyResultAction resultAction = new VolleyResultAction() {
                @Override
                public void requestSuccess(Object response) {
                    msg.obj = mNewGroupUsers;
                    JoinPublicGroupHandler.sendMessage(msg);
                }

                @Override
                public void requestError(VolleyError error) {
                    JoinPublicGroupHandler.sendMessage(msg);
                }
            };
            // The callback fills msg.obj only on success; on error obj stays null and
            // JoinPublicGroupHandler reports a failed join.
            BaseApplication.getInstance().getIim().userJoinPublicGroup(mGroupId, mNewGroupUsers, resultAction);
        }
    }


    /**
     * Runs on the click's thread and only queues the Volley request; all follow-up work happens in
     * the callbacks. Admins call the /admin variant of the DELETE endpoint.
     */
    public void OutPublicGroup() {
        HashMap<String, String> parameterMap = new HashMap<String, String>();
        parameterMap.put("id", BaseApplication.getUserId_2());
        parameterMap.put("groupId", mGroupId);

        VolleyResultAction ResultAction = new VolleyResultAction() {
            @Override
            public void requestSuccess(Object response) {
                // The response is parsed as a BaseResponse, and only code 200 counts as success.
                BaseResponse br = mGson.fromJson(response.toString(), BaseResponse.class);
                if (br.code == 200) {
                    // Only non-admins see the success prompt.
                    if (!mIsGroupAdmin)
                        DialogToolbox.showPromptMin(BaseApplication.getInstance(), "退群成功");

                    // 更新群名称
                    PublicGroup publicGroup = mPublicGroupDaoHelper.loadbeanById(mGroupId);
                    if (publicGroup != null) {
                        publicGroup.setName(mEditTextBody.getText().toString());
                        mPublicGroupDaoHelper.supplementBean(publicGroup);
                    }


                    // 收尾工作

                    //1.删除群数据库
                    mPublicGroupDaoHelper.deleteBean(mGroupId);

                    //2.删除群聊天信息数据库
                    mChatDaoHelper.deleteBean(mGroupId);



                    // 需要通知聊天消息列表，以及群列表修改
                    Intent intentPublicGroup = new Intent();
                    intentPublicGroup.setAction("action.refreshPublicGroupList");
                    BaseApplication.getInstance().sendBroadcast(intentPublicGroup);

                    Intent intentChat = new Intent();
                    intentChat.setAction("action.refreshChatList");
                    BaseApplication.getInstance().sendBroadcast(intentChat);


                    //3. 通知服务端解散群或退出群
                    new OutPublicGroupThread().start();


                    // The IM client holds the open chat screen, if any; it is finished so the user
                    // does not go back into a group they left.
                    if (BaseApplication.getInstance().getIim().mActivityChat != null) {
                        System.out.println("============================ 上一个窗口");
                        BaseApplication.getInstance().getIim().mActivityChat.finish();
                    } else {
                        System.out.println("============================  没找到上一个窗口");
                    }

                    mDialoagOutPublicGroup.dismiss();

                    // The application's IMBack callback receives this activity before the activity
                    // finishes.
                    BaseApplication.getInstance().IMBack.success(mActivity);

                    mActivity.finish();
                } else {
                    // On any non-200 code the base class shows the server's message.
                    responeMessageError(br);
                    // On failure the dialog is dismissed and the screen stays open.
                    mDialoagOutPublicGroup.dismiss();
                }
            }

            @Override
            public void requestError(VolleyError error) {
                requestVolleyError(error);
                mDialoagOutPublicGroup.dismiss();
            }
        };
        if (mIsGroupAdmin) {
            // 告知服务端需要退出
            VolleyActivity.getVolleyActivity().getJsonObjectRequest("/v1/person/{id}/group/{groupId}/admin", Request.Method.DELETE, ResultAction, parameterMap, null);
        } else {
            // 告知服务端需要退出
            VolleyActivity.getVolleyActivity().getJsonObjectRequest("/v1/person/{id}/group/{groupId}", Request.Method.DELETE, ResultAction, parameterMap, null);
        }
    }

    /**
     * 告知服务端继续通知其他群成员注销用户
     *
     *
     */
    private class OutPublicGroupThread extends Thread {
        /**
         * Admins dissolve the group and members only leave it, both through the IM client. Success
         * is ignored, and failures are logged under the "TT" tag with the group id.
         */
        @Override
        public void run() {
            if (mIsGroupAdmin) {
                VolleyResultAction ResultAction = new VolleyResultAction() {
                    @Override
                    public void requestSuccess(Object response) {

                    }

                    @Override
                    public void requestError(VolleyError error) {
                        Log.e("TT", "PublicGroupInfoChatFragment - > 群主退群失败:" + mGroupId);
                    }
                };

                BaseApplication.getInstance().getIim().dissolutionPublicGroup(mGroupId, ResultAction);
            } else {
                VolleyResultAction ResultAction = new VolleyResultAction() {
                    @Override
                    public void requestSuccess(Object response) {

                    }

                    @Override
                    public void requestError(VolleyError error) {
                        Log.e("TT", "PublicGroupInfoChatFragment - > 成员退群失败:" + mGroupId);
                    }
                };

                BaseApplication.getInstance().getIim().userOutPublicGroup(mGroupId, ResultAction);
            }

        }
    }


}
