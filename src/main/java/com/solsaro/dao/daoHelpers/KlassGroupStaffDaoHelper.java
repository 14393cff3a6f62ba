/*
 * Keeps GroupStaff rows, each linking a group to a staff user under the key groupId+userId. Links
 * are read by staff id and resolved to their groups, deleted by staff id or by group id, and
 * written either per group (one link for each user) or per user (one link for each group), with an
 * option to delete the old links on that side first.
 */
package com.solsaro.dao.daoHelpers;

import android.text.TextUtils;

import com.solsaro.dao.parent.DaoSession;
import com.solsaro.dao.parent.Group;
import com.solsaro.dao.parent.GroupStaff;
import com.solsaro.dao.parent.GroupStaffDao;
import com.solsaro.dao.parent.User;
import com.solsaro.util.GreenDaoHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class KlassGroupStaffDaoHelper extends BaseDaoHelper<GroupStaff> {

    /**
     * mDaoSession and mDao are inherited fields, set here.
     */
    @Inject
    public KlassGroupStaffDaoHelper(DaoSession daoSession) {
        this.mDaoSession = daoSession;
        this.mDao = this.mDaoSession.getGroupStaffDao();
    }

    @Override
    public GroupStaff checkNULL(GroupStaff bean) {
        return bean;
    }

    /**
     * Writes only when both the group id and the staff id are non-empty; otherwise returns 0.
     */
    @Override
    public long supplementBean(GroupStaff newBean) {
        long resultFlag = 0;
        if (newBean != null && !TextUtils.isEmpty(newBean.getGroup_id())
                && !TextUtils.isEmpty(newBean.getStaff_id())) {
            resultFlag = mDao.insertOrReplace(newBean);
        }

        return resultFlag;
    }

    public List<GroupStaff> getAllBeanByUserId(String userId) {
        List<GroupStaff> groupStaffList = mDao.queryBuilder().where(GroupStaffDao.Properties.Staff_id
                .eq(userId)).list();
        return groupStaffList;
    }

    public List<Group> getAllBeanToGroupByUserId(String userId) {
        // Links whose group relation resolves to null are skipped, so the result can be shorter
        // than the link list.
        List<GroupStaff> groupStaffList = getAllBeanByUserId(userId);
        List<Group> groups = new ArrayList<Group>();
        if (null != groupStaffList && !groupStaffList.isEmpty()) {
            for (GroupStaff groupStaff : groupStaffList) {
                if(groupStaff.getGroup()!=null) {
                    groups.add(groupStaff.getGroup());
                }
            }
        }
        return groups;
    }

    /**
     * The argument, whatever its name, is matched against Staff_id, so this deletes every link of
     * one user; it always passes false for hasInTx.
     */
    public void delAllBeanByUserIdInTx(String groupId) {
        List<GroupStaff> groupStaffList = mDao.queryBuilder().where(GroupStaffDao.Properties.Staff_id
                .eq(groupId)).list();
        if (null != groupStaffList && !groupStaffList.isEmpty()) {
            deleteBeanInTx(groupStaffList, false);
        }
    }

    /**
     * The argument is matched against Group_id, deleting every staff link of one group.
     */
    public void delAllBeanByGroupIdInTx(String userid, boolean hasInTx) {
        List<GroupStaff> groupStaffList = mDao.queryBuilder().where(GroupStaffDao.Properties.Group_id
                .eq(userid)).list();
        if (null != groupStaffList && !groupStaffList.isEmpty()) {
            deleteBeanInTx(groupStaffList, hasInTx);
        }
    }

    public List<GroupStaff> saveBeanByGroupInTx(final Group group, final List<User> users,
            final boolean isEmpty, boolean hasInTx) {
        // Returns null when group or users is null; otherwise the list that the transaction body
        // fills, one link per user in input order.
        List<GroupStaff> savedList = null;
        if (null != group && null != users) {
            savedList = new ArrayList<GroupStaff>();
            final List<GroupStaff> finalSavedList = savedList;
            GreenDaoHelper.runInTx(new Runnable() {
                @Override
                public void run() {
                    if (isEmpty) {
                        // With isEmpty the group's old links go first, so the saved users replace
                        // the group's staff rather than adding to it.
                        delAllBeanByGroupIdInTx(group.getGroup_id(), true);
                    }
                    for (User u : users) {
                        GroupStaff bean = new GroupStaff(group.getGroup_id() + u
                                .getUser_id(), group.getGroup_id(), u.getUser_id());
                        bean.__setDaoSession(mDaoSession);
                        finalSavedList.add(bean);
                    }
                    saveAllBeans(finalSavedList);
                }
            }, hasInTx);
        }
        return savedList;
    }

    public List<GroupStaff> saveBeanByUserInTx(User user, List<Group> groups, boolean isEmpty) {
        // No runInTx wraps this method: the optional delete and saveAllBeans are called one after
        // the other.
        List<GroupStaff> savedList = null;
        if (null != user && null != groups) {
            if (isEmpty) {
                delAllBeanByUserIdInTx(user.getUser_id());
            }
            savedList = new ArrayList<GroupStaff>();
            for (Group group : groups) {
                GroupStaff bean = new GroupStaff(group.getGroup_id() + user.getUser_id(),
                        group.getGroup_id(), user.getUser_id());
                bean.__setDaoSession(mDaoSession);
                savedList.add(bean);
            }
            saveAllBeans(savedList);
        }

        return savedList;
    }

}
