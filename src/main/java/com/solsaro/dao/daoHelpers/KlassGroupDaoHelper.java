/*
 * Saves class groups from server responses and answers birthday queries over a group's kids.
 * saveGroupRequestInTx builds a Group from one response and, inside one runInTx body, merges it
 * through supplementBean, saves the kids and teachers via the kid and user helpers, then writes
 * the group-kid and group-staff link rows through the two link helpers. supplementBean merges
 * non-null fields into a stored group and passes the result through checkNULL, which blanks four
 * text fields. The birthday methods load the group and walk its GroupKid relation.
 */
package com.solsaro.dao.daoHelpers;

import android.util.Log;

import com.solsaro.dao.beans.GroupInfoResponse;
import com.solsaro.dao.beans.KidResponse;
import com.solsaro.dao.beans.PersonResponse;
import com.solsaro.dao.parent.DaoSession;
import com.solsaro.dao.parent.Group;
import com.solsaro.dao.parent.GroupKid;
import com.solsaro.dao.parent.Kid;
import com.solsaro.dao.parent.User;
import com.solsaro.util.GreenDaoHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class KlassGroupDaoHelper extends BaseDaoHelper<Group> {

    private KlassGroupStaffDaoHelper mGroupStaffOperations;
    private KlassGroupKidDaoHelper mGroupKidOperations;

    private KlassKidDaoHelper mKidOperations;

    /**
     * Wires its session, the group DAO and the sibling helpers Dagger hands it.
     */
    @Inject
    public KlassGroupDaoHelper(DaoSession daoSession, UserDaoHelper userDaoHelper, KlassKidDaoHelper klassKidDaoHelper,
                               KlassGroupKidDaoHelper klassGroupKidDaoHelper, KlassGroupStaffDaoHelper klassGroupStaffDaoHelper) {
        this.mDaoSession = daoSession;
        this.mDao = this.mDaoSession.getGroupDao();

        this.mDbUserOperations = userDaoHelper;
        this.mKidOperations = klassKidDaoHelper;
        this.mGroupKidOperations = klassGroupKidDaoHelper;

        this.mGroupStaffOperations = klassGroupStaffDaoHelper;
    }

    /**
     * Returns 0 when the id is null, empty or only whitespace. A stored group takes every non-null
     * field of the bean and keeps the rest, so a response can set but never clear a value; on both
     * paths checkNULL runs before insertOrReplace.
     */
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
        // Only emname, school_id, school_name and name are replaced with empty strings; desc and
        // the two times may stay null.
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
        List<Group> groupList = new ArrayList<>();
        // isEmpty is passed as false, so the links already stored for each group are kept and new
        // ones are added beside them. A group whose id comes back empty is left out of the list.
        for (GroupInfoResponse gi : beanInfoList) {
            Group group = saveGroupRequestInTx(gi, false, hasInTx);
            if (group!=null&&!group.getGroup_id().isEmpty()) {
                groupList.add(group);
            }
        }
        return groupList;
    }

    public Group saveGroupRequestInTx(final GroupInfoResponse groupInfoResponse,
            final boolean isEmpty, boolean hasInTx) {
         // Only id, name and emname are taken from the response; the other Group fields stay null,
         // so supplementBean keeps the stored values for them.
         final Group group = new Group();
        group.setGroup_id(groupInfoResponse.get_id());
        group.setName(groupInfoResponse.getName());
        group.setEmname(groupInfoResponse.getEmname());
        group.__setDaoSession(mDaoSession);

        final List<KidResponse> KidResponseList = groupInfoResponse.getChildren();
        final List<PersonResponse> teacherResponseList = groupInfoResponse.getTeachers();

        GreenDaoHelper.runInTx(new Runnable() {
            @Override
            public void run() {
                int actionLong = 0;
                // A failed group write is only counted and logged; the kids, teachers and links
                // are still saved and the group is still returned.
                if (supplementBean(group) <= 0) {
                    actionLong++;
                }
                List<Kid> kidList = mKidOperations.savePersonResponseListInTx(
                        KidResponseList, true);
                // With isEmpty true the group's old kid links and staff links are deleted first,
                // so its links become exactly the ones in this response.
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

    /******************************************************************
     *  班级做宝贝生日方法
     *****************************************************************/
    /**
     * 获取班级中在指定日期所在月生日的孩子
     *
     * @param dateStr 格式：yyyy-MM-dd;
     */
    public List<Kid> getBirthdayKidByGroup(String groupId,
                                           String dateStr) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        Date date = null;
        try {
            // A string that does not parse leaves date null, and the Date overload then returns an
            // empty list.
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return getBirthdayKidByGroup(groupId, date);
    }

    public  List<Kid> getBirthdayKidByGroup(String groupId,
                                                      Date date) {
        List<Kid> returnList=new ArrayList<>();
        Group mGroup= loadBean(groupId);
        if (mGroup != null&&date!=null) {

            // Months are compared as two-digit text: a date in March formats as 03, so a dob must
            // have three dash-separated parts with a zero-padded middle part to match, and one
            // written with a single-digit month never does.
            SimpleDateFormat sdf = new SimpleDateFormat("MM");
            String month= sdf.format(date);
            if(mGroup.getGroupKids()!=null) {
                // The result is empty when the group is not stored or has no kid links.
                for (GroupKid gk : mGroup.getGroupKids()) {
                    Kid child=gk.getKid();
                    if(child.getDob()!=null){
                         String[] birth= child.getDob().split("-");
                          if(birth!=null&&birth.length==3&&birth[1].equals(month)) {
                            //该宝宝当月生日
                              returnList.add(child);
                          }
                    }
                }
            }
        }
        return returnList;
    }
}
