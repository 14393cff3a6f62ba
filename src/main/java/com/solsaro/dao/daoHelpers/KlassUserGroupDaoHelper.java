/*
 * Keeps the user-to-group link table. Saving a group response first stores the group through the
 * group helper, then writes a link row keyed by the login user's id followed by the group id.
 * supplementBean merges rows by that key, so saving the same group again for the same user
 * replaces one row rather than adding another. saveAllGroupRequestListInTx clears the links and
 * rebuilds them in one transaction, and getGroupByUserId reads the linked groups back through each
 * row's group relation.
 */
package com.solsaro.dao.daoHelpers;

import android.text.TextUtils;

import com.solsaro.dao.beans.GroupInfoResponse;
import com.solsaro.dao.parent.DaoSession;
import com.solsaro.dao.parent.Group;
import com.solsaro.dao.parent.UserGroup;
import com.solsaro.dao.parent.UserGroupDao;
import com.solsaro.ui.BaseApplication;
import com.solsaro.util.GreenDaoHelper;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class KlassUserGroupDaoHelper extends BaseDaoHelper<UserGroup> {
    /**
     * Writes the Group rows themselves; the link rows here only hold the group id.
     */
    private KlassGroupDaoHelper mGroupOperations;

    @Inject
    public KlassUserGroupDaoHelper(DaoSession daoSession, KlassGroupDaoHelper klassGroupDaoHelper) {
        this.mDaoSession = daoSession;
        this.mDao = this.mDaoSession.getUserGroupDao();
        this.mGroupOperations = klassGroupDaoHelper;
    }

    @Override
    public UserGroup checkNULL(UserGroup bean) {
        if (bean != null) {
            // Null or empty ids become empty strings, so none of the three id columns is left
            // null; a null bean is returned unchanged.
            if (TextUtils.isEmpty(bean.getGroup_id())) {
                bean.setGroup_id("");
            }

            if (TextUtils.isEmpty(bean.getUser_id())) {
                bean.setUser_id("");
            }

            if (TextUtils.isEmpty(bean.getUg_id())) {
                bean.setUg_id("");
            }
        }

        return bean;
    }

    @Override
    public long supplementBean(UserGroup newBean) {
        long rowId = 0;
        // All three ids must be non-empty, or nothing is written and 0 is returned.
        if (newBean != null && !TextUtils.isEmpty(newBean.getUg_id())
                && !TextUtils.isEmpty(newBean.getGroup_id())
                && !TextUtils.isEmpty(newBean.getUser_id())) {
            UserGroup outbean = loadBean(newBean.getUg_id());
            // When a row with the same ug_id exists, it takes the new group and user ids and is
            // written back; otherwise the new bean is inserted as it is. Either way the result is
            // the row id from insertOrReplace.
            if (outbean != null && !TextUtils.isEmpty(outbean.getUg_id())) {
                if (newBean.getGroup_id() != null) {
                    outbean.setGroup_id(newBean.getGroup_id());
                }
                if (newBean.getUser_id() != null) {
                    outbean.setUser_id(newBean.getUser_id());
                }
                rowId = mDao.insertOrReplace(outbean);
            } else {
                rowId = mDao.insertOrReplace(newBean);
            }
        }

        return rowId;
    }

    public List<Group> getGroupByUserId(String userId) {
        QueryBuilder<UserGroup> qb = mDao.queryBuilder();
        // Sorts by link id, newest key first; for rows made by saveGroupRequest that id is the
        // user id followed by the group id, so for one user this orders by group id.
        qb.where(UserGroupDao.Properties.User_id.eq(userId)).orderDesc(UserGroupDao.Properties.Ug_id);
        List<UserGroup> list = qb.list();
        List<Group> groupList = new ArrayList<Group>();
        if (list != null && !list.isEmpty()) {
            for (UserGroup ug : list) {
                // Rows whose group relation resolves to null are skipped, so the result can be
                // shorter than the match count and is empty, not null, when nothing matches.
                if (ug.getGroup() != null)
                    groupList.add(ug.getGroup());
            }
        }

        return groupList;
    }

    public List<Group> saveAllGroupRequestListInTx(final List<GroupInfoResponse> beanInfoList) {
        final List<Group> returnList = new ArrayList<Group>();
        GreenDaoHelper.runInTx(new Runnable() {

            @Override
            public void run() {
                // The clear runs before the saves in the same runnable, so the rows written below
                // are not removed by it.
                deleteAll();
                List<Group> list = saveGroupRequestList(beanInfoList);
                returnList.addAll(list);
            }
        });

        // returnList is filled from inside the runnable, so it holds the groups only once runInTx
        // has invoked it.
        return returnList;
    }

    public List<Group> saveGroupRequestList(List<GroupInfoResponse> beanInfoList) {
        List<Group> groupList = new ArrayList<Group>();

        for (GroupInfoResponse gi : beanInfoList) {
            Group group = saveGroupRequest(gi);
            // Groups with an empty id are left out of the result, although saveGroupRequest has
            // already stored them.
            if (group != null && !group.getGroup_id().isEmpty()) {
                groupList.add(group);
            }
        }

        return groupList;
    }

    public Group saveGroupRequest(GroupInfoResponse groupInfoResponse) {
        // A null result means no link row is written for this response.
        Group group = mGroupOperations.saveGroupRequestInTx(groupInfoResponse, false, false);

        if (group != null) {
            UserGroup bean = new UserGroup();
            // Link key example: login user id "u1" and group id "g9" give ug_id "u1g9".
            bean.setUg_id(BaseApplication.getLoginUser().getUser_id() + group.getGroup_id());
            bean.setUser_id(BaseApplication.getLoginUser().getUser_id());
            bean.setGroup_id(group.getGroup_id());
            supplementBean(bean);
        }

        return group;
    }
}
