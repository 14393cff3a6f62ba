/*
 * Shows the members of one class group, with a mute-notification switch and a button that clears
 * the group's chat history. The group id comes from the launching intent in initDates. loadDate
 * then requests the group from the server, and the success callback stores it in mGroupInfo, sets
 * the switch from the messaging layer's mute state, and merges teachers and children's parents
 * into the list the grid adapter shows. The switch listener and the history-clearing thread both
 * read mGroupInfo's emname, so both rely on a successful load.
 */
package com.solsaro.ui.friends;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.ui.BaseApplication;
import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.daoHelpers.KlassGroupDaoHelper;
import com.solsaro.dao.parent.User;
import com.solsaro.dao.beans.BaseResponse;
import com.solsaro.dao.beans.GroupInfoResponse;
import com.solsaro.dao.beans.KidResponse;
import com.solsaro.dao.beans.PersonResponse;
import com.solsaro.dao.beans.PublicGroupResponse;
import com.solsaro.ui.common.BaseFragmentSimpleTitle;
import com.solsaro.publics.R;
import com.solsaro.ui.friends.GroupInfoFriendListAdapter;
import com.solsaro.util.DialogToolbox;
import com.solsaro.util.VolleyActivity;
import com.solsaro.util.VolleyResultAction;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

public class GroupInfoChatFragment extends BaseFragmentSimpleTitle {
    private GridView mListView;
    /**
     * Backing list handed to the grid adapter; it is cleared and refilled in place on each
     * successful load rather than replaced.
     */
    private List<User> mPublicGroupMembersAction;
    private GroupInfoFriendListAdapter adapter;
    private String mGroupId;
    private PublicGroupResponse mPublicGroup;
    private ToggleButton mTBNotNoifySwitch;
    private RelativeLayout mBtnDeleteRecords;
    private RelativeLayout mBtnGroupShield;
    private View mViewGroupShieldLine;
    private LinearLayout mLoyoutContext;
    /**
     * Set only by a successful response and null until then; read by the mute switch and the
     * clear-history thread.
     */
    private GroupInfoResponse mGroupInfo;
    @Inject
    KlassGroupDaoHelper mKlassGroupDaoHelper;
    @Inject
    FriendDaoHelper mFriendDaoHelper;

    @Override
    public int initContentView() {
        return R.layout.activity_group_info_chat;
    }

    @Override
    public void initViewsAndEvent(View contentView) {
        ((TeacherComponent) BaseApplication.getInstance().getNetComponent()).inject(this);
        setTitleText(R.string.x_char_info_title);
        mListView = (GridView) mContentView.findViewById(R.id.group_info_chat_ll_groupuserlist);
        mBtnDeleteRecords = (RelativeLayout) mContentView.findViewById(R.id.group_info_chat_l_deleterecords);
        mBtnGroupShield = (RelativeLayout) mContentView.findViewById(R.id.group_info_chat_rl_shield);
        mViewGroupShieldLine = mContentView.findViewById(R.id.group_info_chat_view_shield);
        mLoyoutContext = (LinearLayout) mContentView.findViewById(R.id.group_info_chat_ll_context);
        mTBNotNoifySwitch = (ToggleButton) mContentView.findViewById(R.id.group_info_chat_tb_not_noify_switch);

        // The content area stays hidden until a successful load has filled the member list.
        mLoyoutContext.setVisibility(View.GONE);
        mBtnDeleteRecords.setOnClickListener(this);
        mBtnGroupShield.setOnClickListener(this);
        // Toggling adds or removes the group's emname in the messaging layer's mute set; the
        // switch's checked state after the click decides which.
        mTBNotNoifySwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = ((ToggleButton) v).isChecked();
                if (checked) {
                    BaseApplication.getInstance().getIim().addReceiveNotNoifyGroup(mGroupInfo.getEmname());
                } else {
                    BaseApplication.getInstance().getIim().cancelReceiveNotNoifyGroup(mGroupInfo.getEmname());
                }

            }
        });
        // The shield row and its divider start hidden; initDates shows them only for the teacher
        // app type.
        mBtnGroupShield.setVisibility(View.GONE);
        mViewGroupShieldLine.setVisibility(View.GONE);
    }

    @Override
    public void initDates() {
        // A missing group id shows a prompt and finishes the activity; loadDate checks the same
        // null so no request is sent.
        mGroupId = mActivity.getIntent().getStringExtra("group_id");
        if (mGroupId == null) {
            DialogToolbox.showPromptMin(BaseApplication.getInstance(), "群信息获取失败");
            mActivity.finish();
            return;
        }
        // Only the exact app type "teacher" reveals the shield entry; any other value, or null,
        // leaves it hidden.
        if (BaseApplication.getAppType() != null && "teacher".equals(BaseApplication.getAppType())) {
            mBtnGroupShield.setVisibility(View.VISIBLE);
            mViewGroupShieldLine.setVisibility(View.VISIBLE);
        }

        mPublicGroupMembersAction = new ArrayList<User>();
        mPublicGroup = new PublicGroupResponse();

        // The four ids are the item layout's check container, check icon, avatar and name views,
        // in that order; the adapter also receives the friend DAO helper.
        adapter = new GroupInfoFriendListAdapter(
                mActivity, mListView, mPublicGroupMembersAction, R.layout.item_public_group_info_friends, new int[]{
                R.id.item_public_group_info_friends_ll_check,
                R.id.item_public_group_info_friends_iv_check,
                R.id.item_public_group_info_friends_iv_avatar,
                R.id.item_public_group_info_friends_tt_name,}, mFriendDaoHelper);
        mListView.setAdapter(adapter);
    }

    @Override
    public void loadDate() {
        // Matches the early return in initDates, where the activity is finishing without a group
        // id.
        if (mGroupId == null) {
            return;
        }
        getGroupInfo();
    }

    @Override
    public void onViewClick(View v) {
        int viewId = v.getId();
        // Clicks from the two title-bar image ids are ignored; only the clear-history row and the
        // shield row act here.
        if (viewId != R.id.image_right && viewId != R.id.image_right_two) {
            if (viewId == R.id.group_info_chat_l_deleterecords) {
                // Each click runs the clearing on a fresh thread, and the outcome is posted to
                // removeGroupRecordsHandler.
                removeGroupRecordsThread thread = new removeGroupRecordsThread();
                thread.start();
            } else if (viewId == R.id.group_info_chat_rl_shield) {
                ActivityFriendTree2.gotoGroupInfoShield(mActivity, mGroupId);
            }
        }
    }

    private void getGroupInfo() {
        getPublicGroupInfoThread();
    }

    /*获取群信息*/
    private void getPublicGroupInfoThread() {
        HashMap<String, String> parameterMap = new HashMap<>();
        // The keys id and kid match the placeholders in the request path; id is the signed-in user
        // and kid is the group.
        parameterMap.put("id", BaseApplication.getUserId_2());
        parameterMap.put("kid", mGroupId);
        VolleyResultAction volleyResultAction = new VolleyResultAction() {
            public void requestSuccess(Object response) {
                //response result
                Type messageBaseType = new TypeToken<BaseResponse>() {
                }.getType();
                // The body is parsed twice: first as the common envelope to read code, then, only
                // when code is 200, as the full group response.
                BaseResponse br = mGson.fromJson(response.toString(), messageBaseType);
                if (br.code == 200) {
                    Type listType = new TypeToken<GroupInfoResponse>() {
                    }.getType();
                    mGroupInfo = mGson.fromJson(response.toString(), listType);
                    // 保存班级（老师、孩子与家长）
                    mKlassGroupDaoHelper.saveGroupRequestInTx(mGroupInfo, true, false);
                    // The switch mirrors whether the messaging layer already mutes this group's
                    // emname, so it matches state kept outside this screen.
                    if (BaseApplication.getInstance().getIim().chechReceiveNotNoifyGroup(mGroupInfo.getEmname())) {
                        mTBNotNoifySwitch.setChecked(true);
                    } else {
                        mTBNotNoifySwitch.setChecked(false);
                    }
                    // Members are keyed by user id in insertion order. Teachers go in first and
                    // always win, because a parent is added only if the id is new. A teacher who
                    // is also a parent stays a teacher, and a parent of several kids appears once.
                    // Example: teachers A and B, plus kids with parents C, A and C, give A
                    // (teacher), B (teacher), C (parent).
                    LinkedHashMap<String, User> groupAllUserMap = new LinkedHashMap<String, User>();
                    if (mGroupInfo.getTeachers() != null) {
                        for (PersonResponse f : mGroupInfo.getTeachers()) {
                            User user = new User();
                            user.setUser_id(f.get_id());
                            user.setRole("teacher");
                            user.setDesc(f.getDescribe());
                            user.setMobile(f.getMobile());
                            user.setName(f.getName());
                            user.setNickName(f.getNickname());
                            user.setGender(f.getGender());
                            user.setDob(f.getDob());
                            user.setAvatar(f.getAvatar());
                            user.setEmname(f.getEmname());
                            // A repeated teacher id replaces the earlier entry's value but keeps
                            // its first position.
                            groupAllUserMap.put(f.get_id(), user);
                        }
                    }
                    if (mGroupInfo.getChildren() != null) {
                        for (KidResponse kids : mGroupInfo.getChildren()) {
                            if (kids.getParents() != null) {
                                for (PersonResponse f : kids.getParents()) {
                                    User user = new User();
                                    user.setUser_id(f.get_id());
                                    user.setRole("parent");
                                    user.setDesc(f.getDescribe());
                                    user.setMobile(f.getMobile());
                                    user.setName(f.getName());
                                    user.setNickName(f.getNickname());
                                    user.setGender(f.getGender());
                                    user.setDob(f.getDob());
                                    user.setAvatar(f.getAvatar());
                                    user.setEmname(f.getEmname());
                                    if (!groupAllUserMap.containsKey(f.get_id())) {
                                        groupAllUserMap.put(f.get_id(), user);
                                    }
                                }
                            }
                        }
                    }
                    // The list shared with the adapter is refilled in place and the adapter is
                    // notified, then the hidden content area is shown.
                    mPublicGroupMembersAction.clear();
                    mPublicGroupMembersAction.addAll(new ArrayList<User>(groupAllUserMap.values()));
                    mLoyoutContext.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                } else {
                    // Any code other than 200 leaves the list and visibility unchanged and hands
                    // the envelope to the base error handler.
                    responeMessageError(br);
                }
                // The progress dialog shown before the request is dismissed on both branches and
                // in requestError.
                mDialog.dismiss();
            }

            public void requestError(VolleyError e) {
                //request error
                requestVolleyError(e);
                mDialog.dismiss();
            }
        };
        mDialog.show();
        VolleyActivity.getVolleyActivity().getJsonObjectRequest("/v1/person/{id}/klass/{kid}", Request.Method.GET, volleyResultAction, parameterMap, null);
    }

    /**
     * 清空聊天记录
     */
    private static Handler removeGroupRecordsHandler = new Handler() {
        // arg1 is 1 only when removal succeeded; Message.obtain starts it at 0, so every other
        // outcome shows the failure prompt.
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 1) {
                DialogToolbox.showPromptMin(BaseApplication.getInstance(), "清除记录成功");
            } else {
                DialogToolbox.showPromptMin(BaseApplication.getInstance(), "清除记录失败");
            }
        }

    };

    /**
     * Removes all conversation records for the group's emname through the messaging layer and
     * reports the boolean result to the static handler.
     */
    private class removeGroupRecordsThread extends Thread {

        @Override
        public void run() {
            Message msg = Message.obtain();
            if (BaseApplication.getInstance().getIim().removeAllConversation(mGroupInfo.getEmname())) {
                msg.arg1 = 1;
            }
            removeGroupRecordsHandler.sendMessage(msg);
        }

    }
}
