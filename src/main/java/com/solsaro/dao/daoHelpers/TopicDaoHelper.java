/*
 * Stores topics one at a time by insertOrReplace and rejects any without a topic_id.
 */
package com.solsaro.dao.daoHelpers;

import android.text.TextUtils;

import com.solsaro.dao.parent.DaoSession;
import com.solsaro.dao.parent.Topic;

import javax.inject.Inject;

/**
 * Topics (话题) and their authors.
 */
public class TopicDaoHelper extends BaseDaoHelper<Topic> {

    @Inject
    public TopicDaoHelper(DaoSession daoSession, UserDaoHelper userDaoHelper) {
        this.mDaoSession = daoSession;
        this.mDao = this.mDaoSession.getTopicDao();
        this.mDbUserOperations = userDaoHelper;
    }

    @Override
    public Topic checkNULL(Topic bean) {
        // No defaults are filled in, so null fields are stored as null.
        return bean;
    }

    /**
     * A null topic or an empty topic_id returns 0 and writes nothing. Otherwise the bean is
     * written whole as given, with no merge of stored fields.
     */
    @Override
    public long supplementBean(Topic newBean) {
        if (newBean == null || TextUtils.isEmpty(newBean.getTopic_id())) {
            return 0;
        }
        return mDao.insertOrReplace(checkNULL(newBean));
    }
}
