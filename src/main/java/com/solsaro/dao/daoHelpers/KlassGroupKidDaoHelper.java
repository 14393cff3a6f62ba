/*
 * Writes and removes GroupKid rows, each linking one group to one kid under the key groupId+kidId.
 * saveBeanByGroupInTx builds one link per kid and saves them all, optionally deleting the group's
 * existing links first; the two delete methods find links by group id or by the ids of kid
 * responses.
 */
package com.solsaro.dao.daoHelpers;

import android.text.TextUtils;

import com.solsaro.dao.beans.KidResponse;
import com.solsaro.dao.parent.DaoSession;
import com.solsaro.dao.parent.Group;
import com.solsaro.dao.parent.GroupKid;
import com.solsaro.dao.parent.GroupKidDao;
import com.solsaro.dao.parent.Kid;
import com.solsaro.util.GreenDaoHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class KlassGroupKidDaoHelper extends BaseDaoHelper<GroupKid>{

    @Inject
    public KlassGroupKidDaoHelper(DaoSession daoSession) {
        this.mDaoSession = daoSession;
        this.mDao = this.mDaoSession.getGroupKidDao();
    }

    /**
     * Returns 0 without writing unless both the group id and the kid id are non-empty.
     */
    @Override
    public long supplementBean(GroupKid bean) {
        long long_bean = 0;
        if (bean != null && !TextUtils.isEmpty(bean.getGroup_id()) && !TextUtils.isEmpty(bean.getKid_id())) {
            long_bean = mDao.insertOrReplace(checkNULL(bean));
        }
        return long_bean;
    }

    @Override
    public GroupKid checkNULL(GroupKid bean) {
        return bean;
    }

    public void delAllBeanByGroupIdInTx(String groupId, boolean hasInTx){
        List<GroupKid> list = mDao.queryBuilder().where(GroupKidDao.Properties.Group_id.eq(groupId)).list();
        if(list != null && !list.isEmpty()){
            deleteBeanInTx(list, hasInTx);
        }
    }

    public void delAllBeanByKIdInTx(List<KidResponse> kids, boolean hasInTx){
        // Links of every listed kid are gathered first and deleted in one deleteBeanInTx call; a
        // null kids list deletes nothing.
        List<GroupKid> list = new ArrayList<>();
        if(kids != null){
            for(KidResponse k : kids){
                List<GroupKid> listItem = mDao.queryBuilder().where(GroupKidDao.Properties.Kid_id.eq(k.get_id())).list();
                if(listItem != null){
                    list.addAll(listItem);
                }
            }
        }
        if(list != null && !list.isEmpty()){
            deleteBeanInTx(list, hasInTx);
        }
    }

    public List<GroupKid> saveBeanByGroupInTx(final Group group, final List<Kid> kids, final boolean isEmpty, boolean hasInTx){
        // Returns null when group or kids is null; otherwise the list that the transaction body
        // fills.
        List<GroupKid> list = null;
        if(group != null && kids != null){
            list = new ArrayList<>();
            // listCopy is the final alias the anonymous Runnable needs in order to fill the
            // returned list.
            final List<GroupKid> listCopy = list;
            GreenDaoHelper.runInTx(new Runnable() {
                @Override
                public void run() {
                    if(isEmpty){
                        delAllBeanByGroupIdInTx(group.getGroup_id(), true);
                    }
                    for(Kid b : kids){
                        // Key example: group g1 and kid k2 give g1k2, so linking the same pair
                        // again replaces the row.
                        GroupKid newBean = new GroupKid(group.getGroup_id()+b.getKid_id(), group.getGroup_id(), b.getKid_id());
                        newBean.__setDaoSession(mDaoSession);
                        listCopy.add(newBean);
                    }
                    saveAllBeans(listCopy);
                }
            }, hasInTx);
        }
        return list;
    }
}
