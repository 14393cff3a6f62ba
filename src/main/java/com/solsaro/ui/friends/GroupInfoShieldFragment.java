/*
 * Shows and edits the list of users blocked in one group, identified by the "group_id" intent
 * extra. A GET for the group fills mPublicGroupMembers from the parents of each child. It then
 * keeps in mGroupAllShields only the blocked ids that match a member, and shows them through the
 * adapter's mPublicGroupMembersAction list, which has two action entries appended at the end. The
 * adapter's add callback opens a member chooser with request code 201. onActivityResult sends the
 * chosen ids in a POST, and the remove callback sends a DELETE for one user. Each successful
 * response rebuilds the adapter's list in place from mGroupAllShields. initDates needs the views
 * and the injected helper from initViewsAndEvent, and loadDate needs the lists and adapter from
 * initDates.
 */
package com.solsaro.ui.friends;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.ui.BaseApplication;
import com.solsaro.dao.parent.User;
import com.solsaro.dao.beans.BaseResponse;
import com.solsaro.http.beans.BlockDelRequest;
import com.solsaro.http.beans.BlockRequest;
import com.solsaro.dao.beans.GroupInfoResponse;
import com.solsaro.dao.beans.KidResponse;
import com.solsaro.dao.beans.PersonResponse;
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
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群信息/群屏蔽管理
 */
public class GroupInfoShieldFragment extends BaseFragmentSimpleTitle {

    /**
     * 数据列表
     */
    private GridView mListView;

    /**
     * Loading dialog for the block POST in joinPublicGroup; it is dismissed in both the success
     * and the error callback.
     */
    private Dialog mDialoagJoin;

    /**
     * Loading dialog for the DELETE in RemoveUserPublicGroup; it is dismissed in both callbacks.
     */
    private Dialog mDialoagDelUser;

    /**
     * The adapter gets the same list instance as mPublicGroupMembersAction, so that list is always
     * refilled in place and never reassigned.
     */
    private PublicGroupInfoFriendListAdapter adapter;

    /*
     * 群实体
	 */
    String groupInfoJson;

    /**
     * Replaced on each successful load; a failed load leaves the previous value.
     */
    private GroupInfoResponse mGroupInfo;

    /**
     * Sent as the kid parameter in all three requests.
     */
    private String mGroupId;

    /**
     * 好友集合数据
     */
    private HashMap<String, User> mPublicGroupMembers;// 所有群用户

    /**
     * Holds the same User instances that mPublicGroupMembers holds. A removal hands back one of
     * these instances through the grid item, so List.remove can find it.
     */
    private List<User> mGroupAllShields;// 屏蔽数据


    /**
     * 需要展组的数据
     */
    private List<GroupActionType> mPublicGroupMembersAction;

    /**
     * 是否显示删除用户 true yes false no
     */
    private Boolean mIsShowDelIcon = false;

    /**
     * Must be injected before initDates, because it is passed to the adapter's constructor there.
     */
    @Inject
    FriendDaoHelper mFriendDaoHelper;

    @Override
    public int initContentView() {
        return R.layout.activity_group_info_shield;
    }

    @Override
    public void initViewsAndEvent(View contentView) {
        ((TeacherComponent) BaseApplication.getInstance().getNetComponent()).inject(this);
        setTitleText(R.string.x_group_shield_title);

        // Both dialogs are created once here and reused for every request of their kind.
        mDialoagJoin = DialogToolbox.loadingDialog(
                mActivity,
                "正在添加屏蔽...");
        mDialoagDelUser = DialogToolbox.loadingDialog(
            mActivity,
                "正在删除屏蔽...");
        mListView = (GridView) mContentView.findViewById(R.id.group_info_shield_ll_groupuserlist);
    }

    @Override
    public void initDates() {
        // The collections are created before the adapter, because the adapter keeps a reference to
        // mPublicGroupMembersAction.
        mPublicGroupMembersAction = new ArrayList<>();
        mGroupAllShields = new ArrayList<>();
        mPublicGroupMembers = new HashMap<>();
        adapter = new PublicGroupInfoFriendListAdapter(
                mActivity,
                mListView,
                mPublicGroupMembersAction,
                R.layout.item_public_group_info_friends,
                new int[] {
                        R.id.item_public_group_info_friends_ll_check,
                        R.id.item_public_group_info_friends_iv_check,
                        R.id.item_public_group_info_friends_iv_avatar,
                        R.id.item_public_group_info_friends_tt_name },
                mIsShowDelIcon, addUserAction, removeUserAction, showRemoveAction, mFriendDaoHelper);
        adapter.updateOpenAdmin(false);

        mListView.setAdapter(adapter);
        // This value from the intent is overwritten by the raw response text after each successful
        // load.
        groupInfoJson = mActivity.getIntent().getStringExtra("group_info_json");
        mGroupId = mActivity.getIntent().getStringExtra("group_id");
        // Without a group id the requests cannot be addressed, so the user is prompted and the
        // activity is finished.
        if(mGroupId==null){
            DialogToolbox.showPromptMin(BaseApplication.getInstance(), "群信息获取失败");
            mActivity.finish();
        }
    }

    @Override
    public void loadDate() {
        getPublicGroupInfoThread();
    }

    private void getPublicGroupInfoThread() {
        // The map keys match the {id} and {kid} placeholders in the request path.
        HashMap<String, String> parameterMap = new HashMap<String, String>();
        parameterMap.put("id", BaseApplication.getUserId_2());
        parameterMap.put("kid", mGroupId);


        VolleyResultAction volleyResultAction = new VolleyResultAction() {
            @Override
            public void requestSuccess(Object response) {
                // The response is parsed twice: first as a BaseResponse to check the code, then as
                // a GroupInfoResponse for the data.
                Type messageBaseType = new TypeToken<BaseResponse>() {}.getType();

                BaseResponse br = mGson.fromJson(response.toString(), messageBaseType);
                if (br.code == 200) {
                    groupInfoJson = response.toString();
                    Type listType = new TypeToken<GroupInfoResponse>() {}.getType();
                    mGroupInfo = mGson.fromJson(
                            groupInfoJson, listType);
                    // Both collections are cleared so a reload does not keep members or blocks
                    // from an earlier response.
                    mPublicGroupMembers.clear();
                    mGroupAllShields.clear();

                    // Parents are flattened across all children, keyed by id, and the first
                    // occurrence wins. Example: child A has parents p1 and p2, and child B has p2
                    // and p3; the map ends with p1, p2 and p3, and p2 is built from A's record.
                    if (mGroupInfo.getChildren() != null) {
                        // 以班级进行遍历
                        for (KidResponse kids : mGroupInfo.getChildren()) {
                            if (kids.getParents() != null) {
                                for (PersonResponse f : kids.getParents()) {
                                    User user = new User();
                                    user.setUser_id(f.get_id());
                                    // The role is always set to parent, whatever the response
                                    // contains.
                                    user.setRole("parent");// 角色默认为家长
                                    user.setDesc(f.getDescribe());
                                    user.setMobile(f.getMobile());
                                    user.setName(f.getName());
                                    user.setNickName(f.getNickname());
                                    user.setGender(f.getGender());
                                    user.setDob(f.getDob());
                                    user.setAvatar(f.getAvatar());
                                    user.setEmname(f.getEmname());
                                    // 验证过滤重复数据
                                    if(!mPublicGroupMembers.containsKey(f.get_id())) {
                                        mPublicGroupMembers.put(
                                            f.get_id(), user);
                                    }
                                }
                            }
                        }
                    }

                    // A blocked id with no matching member is skipped silently. Example: blocked
                    // [p2, x] with members p1 to p3 gives shields [p2].
                    if (mGroupInfo.getBlocked() != null) {
                        if (!mGroupInfo.getBlocked().isEmpty()) {
                            for (String userid : mGroupInfo.getBlocked()) {
                                if (mPublicGroupMembers.containsKey(userid)) {
                                    mGroupAllShields.add(mPublicGroupMembers
                                            .get(userid));
                                }
                            }
                        }
                    }
                    // The list is cleared and then refilled, not reassigned, so the adapter sees
                    // the new entries.
                    mPublicGroupMembersAction.clear();
                    mPublicGroupMembersAction.addAll(userToGroupActionType(mGroupAllShields));

                    adapter.notifyDataSetChanged();
                } else {
                    responeMessageError(br);
                }
                // The shared loading dialog shown before the request is dismissed whether or not
                // the code was 200.
                mDialog.dismiss();
            }

            @Override
            public void requestError(VolleyError e) {
                requestVolleyError(e);
                mDialog.dismiss();
            }

        };

        mDialog.show();
        VolleyActivity.getVolleyActivity().getJsonObjectRequest(
                "/v1/person/{id}/klass/{kid}", Request.Method.GET,
                volleyResultAction, parameterMap, null);
    }

    @Override
    public void onViewClick(View v) {
        // Both toolbar buttons are matched, but neither branch does anything.
        int id = v.getId();
        if (id == R.id.image_right) {
        } else if (id == R.id.image_right_two) {
        }
    }

    /**
     * The adapter calls this from the add entry. It gathers the currently blocked ids and all
     * members as JSON and opens the chooser with request code 201, which onActivityResult checks.
     */
    CallbackAction addUserAction = new CallbackAction() {

        @Override
        public void error(int type, Object resultMsg) {
        }

        @Override
        public void success(Object resultObj) {
            // The array is sized to the current block list, so an empty list passes an empty
            // array.
            String[] mMapCheckFroents = new String[mGroupAllShields.size()];
            int len = mGroupAllShields.size();
            for (int i = 0; i < len; i++) {
                mMapCheckFroents[i] = mGroupAllShields.get(i).getUser_id();
            }
            ArrayList<User> groupAllParents = new ArrayList<>(
                    mPublicGroupMembers.values());
            ActivityFriendTree2.gotoFriendListChoice(
                    mFragment,
                    201,
                    mGson.toJson(groupAllParents),
                    mMapCheckFroents,
                    R.string.x_publicgroup_info_empty_addshield,
                    R.string.x_publicgroup_info_empty_addshield_promp);

        }
    };

    /**
     * Toggles the delete markers in the grid. The adapter received only the initial false value of
     * mIsShowDelIcon, so this field tracks the state on its own. Example: with the flag false,
     * every layout becomes VISIBLE and the flag turns true.
     */
    CallbackAction showRemoveAction = new CallbackAction() {

        @Override
        public void error(int type, Object resultMsg) {
        }

        @Override
        public void success(Object resultObj) {
            // Precondition: resultObj must be a List of LinearLayout, or this cast fails when an
            // element is read.
            List<LinearLayout> mListAction = (List<LinearLayout>) resultObj;
            int len = mListAction.size();
            for (int i = 0; i < len; i++) {
                if (mIsShowDelIcon) {
                    mListAction.get(i).setVisibility(View.GONE);
                } else {
                    mListAction.get(i).setVisibility(View.VISIBLE);
                }
            }
            mIsShowDelIcon = !mIsShowDelIcon;
        }
    };

    /**
     * The adapter passes the tapped GroupActionType; a null result sends no request.
     */
    CallbackAction removeUserAction = new CallbackAction() {

        @Override
        public void error(int type, Object resultMsg) {
        }

        @Override
        public void success(Object resultObj) {
            if (resultObj != null) {
                GroupActionType gt = (GroupActionType) resultObj;
                RemoveUserPublicGroup(gt);
            }
        }
    };

    /**
     * 取消屏蔽选中用户
     *
     * @param mUser
     */
    private void RemoveUserPublicGroup(final GroupActionType mUser) {
        HashMap<String, String> parameterMap = new HashMap<String, String>();
        parameterMap.put("id", BaseApplication.getUserId_2());
        parameterMap.put("kid", mGroupId);
        // The person id goes into the path as {personId} and is also sent in the request body.
        parameterMap.put("personId", mUser.getmUser().getUser_id());
        BlockDelRequest br = new BlockDelRequest();
        br.setPersonId(mUser.getmUser().getUser_id());
        JSONObject requestJSONObject = null;
        // If the body cannot become a JSONObject, the error is logged and the method returns
        // before the dialog is shown, so no request is sent.
        try {
            requestJSONObject = new JSONObject(mGson.toJson(br));
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        }

        VolleyResultAction resultAction = new VolleyResultAction() {

            @Override
            public void requestSuccess(Object response) {
                BaseResponse br = mGson.fromJson(new String(response.toString()), BaseResponse.class);
                if(br.code==200) {
                    // The local list changes only after the server confirms with code 200;
                    // otherwise it stays as it was.
                    mGroupAllShields.remove(mUser.getmUser());
                    mPublicGroupMembersAction.clear();
                    mPublicGroupMembersAction.addAll(userToGroupActionType(mGroupAllShields));

                    adapter.notifyDataSetChanged();
                }else {
                    responeMessageError(br);
                }

                mDialoagDelUser.dismiss();
            }

            @Override
            public void requestError(VolleyError error) {
                requestVolleyError(error);
                mDialoagDelUser.dismiss();
            }
        };
        mDialoagDelUser.show();
        VolleyActivity.getVolleyActivity().getJsonObjectRequest(
                "/v1/person/{id}/klass/{kid}/block/{personId}",
                Request.Method.DELETE, resultAction, parameterMap,
                requestJSONObject);
    }

    /**
     * 添加屏蔽用户
     *
     * @param mNewGroupUsers
     */
    private void joinPublicGroup(final String[] mNewGroupUsers) {
        HashMap<String, String> parameterMap = new HashMap<String, String>();
        parameterMap.put("id", BaseApplication.getUserId_2());
        parameterMap.put("kid", mGroupId);
        BlockRequest br = new BlockRequest();
        // All chosen ids are sent together in one POST.
        br.setPersonIds(mNewGroupUsers);
        JSONObject requestJSONObject = null;
        try {
            requestJSONObject = new JSONObject(mGson.toJson(br));
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        }

        VolleyResultAction resultAction = new VolleyResultAction() {

            @Override
            public void requestSuccess(Object response) {
                BaseResponse br = mGson.fromJson(new String(response.toString()), BaseResponse.class);
                if(br.code==200) {
                    // Each chosen id is resolved against the member map. Ids with a record are
                    // appended; each id without one shows a prompt and is not added.
                    for (String s : mNewGroupUsers) {
                        User user = mPublicGroupMembers.get(s);
                        if (user != null) {
                            mGroupAllShields.add(user);
                        } else {
                            DialogToolbox.showPromptMin(
                                mActivity,
                                "没有获取到屏蔽用户的信息");
                        }
                    }
                    // 更新屏蔽列表界面
                    mPublicGroupMembersAction.clear();
                    mPublicGroupMembersAction.addAll(userToGroupActionType(mGroupAllShields));

                    adapter.notifyDataSetChanged();
                }else{
                    responeMessageError(br);
                }
                mDialoagJoin.dismiss();
            }

            @Override
            public void requestError(VolleyError error) {
                requestVolleyError(error);
                mDialoagJoin.dismiss();
            }
        };
        mDialoagJoin.show();
        VolleyActivity.getVolleyActivity().getJsonObjectRequest(
                "/v1/person/{id}/klass/{kid}/block", Request.Method.POST,
                resultAction, parameterMap, requestJSONObject);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call runs first; only a result with request code 201 and RESULT_OK is then
        // handled here.
        super.onActivityResult(requestCode, resultCode, data);
        // 选择联系人返回处理
        if (requestCode == 201
                && resultCode == Activity.RESULT_OK) {
            // The chooser returns the selected ids in the "newfriend" string-array extra.
            String[] newGroupUsers = data.getExtras()
                    .getStringArray("newfriend");
            joinPublicGroup(newGroupUsers);
        }
    }


    /**
     * Wraps each user as a type 1 entry, in list order, and then appends one type 2 and one type 3
     * entry. Example: two users give four entries, and an empty list still gives the two trailing
     * entries.
     */
    private List<GroupActionType> userToGroupActionType(List<User> userList) {
        List<GroupActionType> GroupActionTypeList = new ArrayList<GroupActionType>();
        for(User u : userList) {
            // The label shown for each user is its emname; the User itself is kept so that removal
            // can return it.
            GroupActionType GroupActionType1 = new GroupActionType(u.getEmname(), 1, u);
            GroupActionTypeList.add(GroupActionType1);
        }
        // 末尾追加"添加"与"删除"操作项
        GroupActionType addGroupActionType = new GroupActionType(null, 2, null);
        GroupActionTypeList.add(addGroupActionType);
        GroupActionType delGroupActionType = new GroupActionType(null, 3, null);
        GroupActionTypeList.add(delGroupActionType);
        return GroupActionTypeList;
    }
}
