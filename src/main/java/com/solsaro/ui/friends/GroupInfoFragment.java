/*
 * Lists a class group's teachers and kids, with a title-bar button that opens the group chat.
 * Teachers go into a NestListView added as a header of the kid ListView, and each list has its own
 * adapter over a list refilled in place. loadDate first shows the group cached by the class-group
 * DAO helper, then always requests the group from the server, saves the response through the same
 * helper and shows the saved group. The progress dialog appears only when nothing was cached.
 * mGroupInfo holds the last group shown and supplies the chat id for the title-bar button.
 */
package com.solsaro.ui.friends;

import android.view.View;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.solsaro.ui.BaseApplication;
import com.solsaro.bean.UserItem;
import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.daoHelpers.KlassGroupDaoHelper;
import com.solsaro.dao.parent.Group;
import com.solsaro.dao.parent.GroupKid;
import com.solsaro.dao.parent.GroupStaff;
import com.solsaro.dao.parent.Kid;
import com.solsaro.dao.beans.BaseResponse;
import com.solsaro.dao.beans.GroupInfoResponse;
import com.solsaro.ui.common.BaseFragmentSimpleTitle;
import com.solsaro.publics.R;
import com.solsaro.ui.friends.GroupKidsListAdapter;
import com.solsaro.ui.friends.UserByGroupListAdapter;
import com.solsaro.util.KidsListByGroup;
import com.solsaro.util.DialogToolbox;
import com.solsaro.util.VolleyActivity;
import com.solsaro.util.VolleyResultAction;
import com.solsaro.ui.views.NestListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class GroupInfoFragment extends BaseFragmentSimpleTitle {

    private ListView mListView;
    private List<KidsListByGroup.KidsItem> mKidsItemList;
    private GroupKidsListAdapter mAdapter;
    @Inject
    FriendDaoHelper mFriendDaoHelper;
    private String mGroupId;
    private NestListView mListViewTeacher;
    private List<UserItem> mListUserItem;
    private UserByGroupListAdapter mAdapterTeacher;
    @Inject
    KlassGroupDaoHelper mKlassGroupDaoHelper;
    private Group mGroupInfo;

    @Override
    public int initContentView() {
        return R.layout.activity_group_kids_list;
    }

    @Override
    public void initViewsAndEvent(View contentView) {
        ((TeacherComponent) BaseApplication.getInstance().getNetComponent()).inject(this);
        // 标题
        setTitleText(R.string.x_group_kids_list_title);
        // The right title image routes its clicks to onViewClick through this fragment's listener.
        setImageRight(R.drawable.x_group_chat_icon).setOnClickListener(this);
        // The teacher list is built in code and added as a header, so teachers scroll above the
        // kid rows in one list.
        mListViewTeacher = new NestListView(mActivity);
        mListViewTeacher.setDividerHeight(0);
        mListView = (ListView) mContentView.findViewById(R.id.group_kids_list_lv);
        mListView.addHeaderView(mListViewTeacher);
    }

    @Override
    public void initDates() {
        // Both null and empty group ids prompt and finish the activity; loadDate repeats the check
        // so no lookup runs.
        mGroupId = mIntent.getStringExtra("group_id");

        if (mGroupId == null || mGroupId.equals("")) {
            DialogToolbox.showPromptMin(mActivity, "群信息不完整");
            mActivity.finish();
            return;
        }
        // The intent's group name is only a provisional title; showDate replaces it with the
        // group's stored name.
        if (mIntent.getStringExtra("group_name") != null) {
            setTitleText(mIntent.getStringExtra("group_name"));
        }

        mListUserItem = new ArrayList<UserItem>();

        // The first array gives the head, middle and bottom layouts, the second the heading text
        // view, and the third the middle row's container, avatar, name and divider views.
        mAdapterTeacher = new UserByGroupListAdapter(mActivity, mListUserItem, new int[]{
                R.layout.item_friend_list_head,
                R.layout.item_friend_list_middle,
                R.layout.item_friend_list_bottom
        }, new int[]{
                R.id.item_friend_list_head_tv_keyname//分类标题
        }, new int[]{
                R.id.item_friend_list_middle_rl_context,
                R.id.item_friend_list_middle_iv_avatar,
                R.id.item_friend_list_middle_tv_peoplername,
                R.id.item_friend_line
        }, mFriendDaoHelper);

        mListViewTeacher.setAdapter(mAdapterTeacher);

        mKidsItemList = new ArrayList<KidsListByGroup.KidsItem>();

        // Built the same way, but the middle layout is the kid choice row, whose ids cover avatar,
        // name, check box, parent list, divider and kid info area.
        mAdapter = new GroupKidsListAdapter(
                mActivity, mListView, mKidsItemList, new int[]{
                R.layout.item_friend_list_head,
                R.layout.item_group_kids_list_choice,
                R.layout.item_friend_list_bottom
        }, new int[]{
                R.id.item_friend_list_head_tv_keyname//分类标题
        }, new int[]{
                R.id.item_group_kids_list_choice_iv_avatar,
                R.id.item_group_kids_list_choice_tt_name,
                R.id.item_group_kids_list_choice_cb_check,
                R.id.item_group_kids_list_parentlist,
                R.id.item_group_kids_line,
                R.id.item_group_kids_list_rl_kidsInfo,
        }, mFriendDaoHelper);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void loadDate() {
        if (mGroupId == null || mGroupId.equals("")) {
            return;
        }
        getDateToLocal();
    }

    @Override
    public void onViewClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.image_right) {
            // The chat opens only when a group has been shown and its emname is non-empty, and the
            // screen then finishes. Before any group loads, the prompt appears instead.
            if (mGroupInfo != null && mGroupInfo.getEmname() != null && !mGroupInfo.getEmname().equals("")) {
                BaseApplication.getInstance().getIim().launchGroupChat(mActivity, mGroupInfo.getEmname());
                mActivity.finish();
            } else {
                DialogToolbox.showPromptMin(mActivity, "群信息不完整");
            }
        }
    }

    private void getDateToLocal() {
        Group group;
        // A cached group is shown immediately; null means nothing is stored yet, so showDate does
        // nothing and the dialog covers the wait.
        group = mKlassGroupDaoHelper.loadBean(mGroupId);
        showDate(group);
        if (group == null) {
            mDialog.show();
        }
        // The network refresh runs whether or not a cached copy was found.
        getDateToNet();
    }

    private void getDateToNet() {
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("id", BaseApplication.getUserId_2());
        parameterMap.put("kid", mGroupId);
        VolleyResultAction volleyResultAction = new VolleyResultAction() {
            public void requestSuccess(Object response) {
                //response result
                Type messageBaseType = new TypeToken<BaseResponse>() {
                }.getType();
                BaseResponse br = mGson.fromJson(response.toString(), messageBaseType);

                if (br.code == 200) {
                    Type listType = new TypeToken<GroupInfoResponse>() {
                    }.getType();
                    GroupInfoResponse groupInfo = mGson.fromJson(response.toString(), listType);
                    // The group returned by the save is what gets shown, not the raw response.
                    Group group = mKlassGroupDaoHelper.saveGroupRequestInTx(groupInfo, true, false);
                    // 显示数据
                    showDate(group);

                } else {
                    // On a non-200 code the cached view, if any, stays on screen.
                    responeMessageError(br);
                }

                // Dismissed on every outcome, which covers the case where it was shown for an
                // empty cache.
                mDialog.dismiss();

            }

            public void requestError(VolleyError e) {
                //request error
                requestVolleyError(e);
                mDialog.dismiss();
            }
        };

        VolleyActivity.getVolleyActivity().getJsonObjectRequest("/v1/person/{id}/klass/{kid}", Request.Method.GET, volleyResultAction, parameterMap, null);
    }

    private void showDate(Group group) {
        // A null group leaves every list and the title as they were.
        if (group != null) {
            mGroupInfo = group;
            setTitleText(mGroupInfo.getName());
            List<GroupKid> groupKidList = new ArrayList<GroupKid>();
            if (mGroupInfo.getGroupKids() != null) {
                groupKidList.addAll(mGroupInfo.getGroupKids());
            }
            // Missing or empty staff hides the teacher header.
            if (group.getGroupStaffs() == null || group.getGroupStaffs().isEmpty()) {
                mListViewTeacher.setVisibility(View.GONE);
            } else {
                mListViewTeacher.setVisibility(View.VISIBLE);
                List<UserItem> userItemList = new ArrayList<UserItem>();
                for (GroupStaff gs : group.getGroupStaffs()) {
                    // Staff entries without a user are skipped; each remaining teacher becomes a
                    // type 2 item under the localized teacher category.
                    if (gs.getUser() != null) {
                        UserItem ui = new UserItem(2, mActivity.getString(R.string.x_teacher), gs.getUser());
                        userItemList.add(ui);
                    }
                }
                // The rows follow the head/middle/bottom layouts given to the adapter: type 1
                // heading (its category taken from the first teacher), type 2 per teacher, then a
                // type 3 closing row. Example: two staff give four items: head, teacher, teacher,
                // bottom. No staff with a user gives no rows.
                if (!userItemList.isEmpty()) {
                    userItemList.add(0, new UserItem(1, userItemList.get(0).getmCharType()));
                    userItemList.add(new UserItem(3));
                }
                mListUserItem.clear();
                mListUserItem.addAll(userItemList);
                mAdapterTeacher.notifyDataSetChanged();
            }
            List<Kid> kidList = new ArrayList<Kid>();
            // Kids are unwrapped from their group links, skipping links with no kid, before
            // KidsListByGroup turns them into the adapter's items.
            for (GroupKid gk : groupKidList) {
                Kid kid = gk.getKid();
                if (kid != null) {
                    kidList.add(kid);
                }
            }
            List<KidsListByGroup.KidsItem> kidsItemList = KidsListByGroup.getInstance().kidsToGroup(mActivity, kidList);
            // The kid list handed to the adapter in initDates is cleared and refilled rather than
            // replaced, then the adapter is notified.
            mKidsItemList.clear();
            mKidsItemList.addAll(kidsItemList);
            mAdapter.notifyDataSetChanged();

        }
    }

}
