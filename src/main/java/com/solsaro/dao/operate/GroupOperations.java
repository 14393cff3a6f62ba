package com.solsaro.dao.operate;

import android.content.Context;
import android.util.Log;

import com.solsaro.dao.beans.GroupInfoResponse;
import com.solsaro.dao.beans.KidResponse;
import com.solsaro.dao.beans.PersonResponse;
import com.solsaro.dao.parent.DaoSession;
import com.solsaro.dao.parent.Group;
import com.solsaro.dao.parent.Kid;
import com.solsaro.dao.parent.User;
import com.solsaro.ui.BaseApplication;
import com.solsaro.util.GreenDaoHelper;

import java.util.ArrayList;
import java.util.List;

public class GroupOperations extends BaseOperations<Group> {

    private static GroupOperations sInstance;
    private GroupStaffOperations mGroupStaffOperations;
    private GroupKidOperations mGroupKidOperations;

    private DbUserOperations mDbUserOperations;
    private KidOperations mKidOperations;
    private KidUserOperations mKidUserOperation;

    private DaoSession mDaoSession;

    private GroupOperations() {
    }

    /**
     * Creates the single instance lazily and wires its session, the group DAO and the sibling
     * operation singletons. The context is only used on that first call.
     */
    public static GroupOperations getInstance(Context context) {
        if (null == sInstance) {
            sInstance = new GroupOperations();
            sInstance.mDaoSession = BaseApplication.getInstance().getDaoSession();
            sInstance.mDao = sInstance.mDaoSession.getGroupDao();

            sInstance.mDbUserOperations = DbUserOperations.getInstance(context);
            sInstance.mKidOperations = KidOperations.getInstance(context);
            sInstance.mGroupKidOperations = GroupKidOperations.getInstance(context);

            sInstance.mGroupStaffOperations = GroupStaffOperations.getInstance(context);
            sInstance.mKidUserOperation = KidUserOperations.getInstance(context);
        }
        return sInstance;
    }

    @Override
    public long supplementBean(Group bean) {
        long resultFlag = 0;
        if (null != bean && null != bean.getGroup_id() && !bean.getGroup_id().trim().equals("")) {
            Group group = loadBean(bean.getGroup_id());
            if (null != group && null != group.getGroup_id() && !group.getGroup_id().trim().equals(""))
            {
                if (null != bean.getGroup_id()) {
                    group.setGroup_id(bean.getGroup_id());
                }
                if (null != bean.getEmname()) {
                    group.setEmname(bean.getEmname());
                }
                if (null != bean.getSchool_id()) {
                    group.setSchool_id(bean.getSchool_id());
                }
                if (null != bean.getSchool_name()) {
                    group.setSchool_name(bean.getSchool_name());
                }
                if (null != bean.getName()) {
                    group.setName(bean.getName());
                }
                if (null != bean.getDesc()) {
                    group.setDesc(bean.getDesc());
                }
                if (null != bean.getCreatedTime()) {
                    group.setCreatedTime(bean.getCreatedTime());
                }
                if (null != bean.getUpdatedTime()) {
                    group.setUpdatedTime(bean.getUpdatedTime());
                }
                // checkNULL turns a null emname, school_id, school_name or name into "". Desc and
                // the two times may stay null.
                group = checkNULL(group);
                resultFlag = mDao.insertOrReplace(group);
            } else {
                bean = checkNULL(bean);
                resultFlag = mDao.insertOrReplace(bean);
            }
        }

        return resultFlag;
    }

    /**
     * 检查是否有为null的字段，有的进行空值替换
     */
    @Override
    public Group checkNULL(Group bean) {
        if (bean.getEmname() == null) {
            bean.setEmname("");
        }
        if (bean.getSchool_id() == null) {
            bean.setSchool_id("");
        }
        if (bean.getSchool_name() == null) {
            bean.setSchool_name("");
        }
        if (bean.getName() == null) {
            bean.setName("");
        }
        return bean;
    }

    /**
     * 保存信息列表 *
     */
    public List<Group> saveGroupRequestListInTx(
            List<GroupInfoResponse> beanInfoList, boolean hasInTx) {
        // Each group is saved through its own runInTx call with isEmpty false, so the group's
        // existing kid and staff links are kept and only added to.
        List<Group> groupList = new ArrayList<>();
        for (GroupInfoResponse gi : beanInfoList) {
            Group group = saveGroupRequestInTx(gi, false, hasInTx);
            // Groups whose group_id is empty are left out of the returned list.
            if (group!=null&&!group.getGroup_id().isEmpty()) {
                groupList.add(group);
            }
        }
        return groupList;
    }

    public Group saveGroupRequestInTx(final GroupInfoResponse groupInfoResponse,
            final boolean isEmpty, boolean hasInTx) {
         // The returned group holds only the id, name and emname from the response. Stored fields
         // merged by supplementBean are not read back into it.
         final Group group = new Group();
        group.setGroup_id(groupInfoResponse.get_id());
        group.setName(groupInfoResponse.getName());
        group.setEmname(groupInfoResponse.getEmname());
        // Attaching the session lets greenDAO resolve the relations of the returned group lazily.
        group.__setDaoSession(mDaoSession);

        final List<KidResponse> KidResponseList = groupInfoResponse.getChildren();
        final List<PersonResponse> teacherResponseList = groupInfoResponse.getTeachers();

        // The group, kids, group-kid links, teachers and group-staff links are all written in one
        // runInTx. The nested calls pass true because they already run inside this Runnable. With
        // isEmpty true, the staff link save first deletes the group's existing links.
        GreenDaoHelper.runInTx(new Runnable() {
            @Override
            public void run() {
                int actionLong = 0;
                // A failed group write is only counted and logged, and the kids and teachers are
                // still saved.
                if (supplementBean(group) <= 0) {
                    actionLong++;
                }
                List<Kid> kidList = mKidOperations.savePersonResponseListInTx(
                        KidResponseList, true);
                mGroupKidOperations.saveBeanByGroupInTx(group, kidList, isEmpty, true);
                List<User>  teacherList= mDbUserOperations.savePersonResponse(teacherResponseList);
                mGroupStaffOperations.saveBeanByGroupInTx(group, teacherList, isEmpty, true);

                if (actionLong > 0) {
                    Log.e("x_uitl", "FriendOperations->saveFriendRequestListInTx 失败：" + actionLong);
                }
            }
        }, hasInTx);
        return group;
    }

}
