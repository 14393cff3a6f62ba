/*
 * Stores topic new-message rows by insertOrReplace and skips any without an _id. The user helper
 * is kept in the inherited mDbUserOperations field.
 */
package com.solsaro.dao.daoHelpers;

import android.text.TextUtils;

import com.solsaro.dao.parent.DaoSession;
import com.solsaro.dao.parent.TopicNewMessage;

import javax.inject.Inject;

/**
 * Comments and points on my topics, pushed to me (the topic twin of CircleNewMessageDaoHelper).
 */
public class TopicNewMessageDaoHelper extends BaseDaoHelper<TopicNewMessage> {

    @Inject
    public TopicNewMessageDaoHelper(DaoSession daoSession, UserDaoHelper userDaoHelper) {
        this.mDaoSession = daoSession;
        this.mDao = this.mDaoSession.getTopicNewMessageDao();
        this.mDbUserOperations = userDaoHelper;
    }

    @Override
    public TopicNewMessage checkNULL(TopicNewMessage bean) {
        // Passes the bean through unchanged; no nulls are replaced with defaults.
        return bean;
    }

    @Override
    public long supplementBean(TopicNewMessage newBean) {
        // A null message or an empty _id returns 0 with no write. Otherwise the result is the row
        // id from insertOrReplace.
        if (newBean == null || TextUtils.isEmpty(newBean.get_id())) {
            return 0;
        }
        return mDao.insertOrReplace(checkNULL(newBean));
    }
}
