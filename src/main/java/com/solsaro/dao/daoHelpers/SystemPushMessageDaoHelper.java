/*
 * Saves push records and flips their read flags in bulk. Unread lookups filter either by a set of
 * types or by one bodyId, always together with isRead false. markRead sets each match to read and
 * writes them all back in one batch.
 */
package com.solsaro.dao.daoHelpers;

import android.text.TextUtils;

import com.solsaro.dao.parent.DaoSession;
import com.solsaro.dao.parent.SystemPushMessage;
import com.solsaro.dao.parent.SystemPushMessageDao;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * The push inbox: each push the receiver keeps is a row with its type (CommonConstant.PushType)
 * and the id of the thing it is about (bodyId), unread until the screen showing it is opened.
 */
public class SystemPushMessageDaoHelper extends BaseDaoHelper<SystemPushMessage> {

    @Inject
    public SystemPushMessageDaoHelper(DaoSession daoSession) {
        this.mDaoSession = daoSession;
        this.mDao = this.mDaoSession.getSystemPushMessageDao();
    }

    @Override
    public SystemPushMessage checkNULL(SystemPushMessage bean) {
        // Rows saved without a read flag start as unread.
        if (bean.getIsRead() == null) {
            bean.setIsRead(false);
        }
        return bean;
    }

    @Override
    public long supplementBean(SystemPushMessage newBean) {
        // A row without an id is not stored and 0 is returned; otherwise the id decides whether
        // the row is inserted or replaced.
        if (newBean == null || TextUtils.isEmpty(newBean.get_id())) {
            return 0;
        }
        return mDao.insertOrReplace(checkNULL(newBean));
    }

    private List<SystemPushMessage> loadUnReadByTypes(String... types) {
        return mDao.queryBuilder().where(SystemPushMessageDao.Properties.Type.in(Arrays.asList(types)),
                SystemPushMessageDao.Properties.IsRead.eq(false)).list();
    }

    public boolean hasUnreadByTypes(String... types) {
        // True when at least one unread row has any of the given types.
        return !loadUnReadByTypes(types).isEmpty();
    }

    public void setReadByTypes(String... types) {
        markRead(loadUnReadByTypes(types));
    }

    public void setReadByBodyId(String bodyId) {
        markRead(mDao.queryBuilder().where(SystemPushMessageDao.Properties.BodyId.eq(bodyId),
                SystemPushMessageDao.Properties.IsRead.eq(false)).list());
    }

    private void markRead(List<SystemPushMessage> list) {
        // Flags are set on the loaded entities first, then all of them are written in one
        // transaction.
        for (SystemPushMessage m : list) {
            m.setIsRead(true);
        }
        mDao.updateInTx(list);
    }
}
