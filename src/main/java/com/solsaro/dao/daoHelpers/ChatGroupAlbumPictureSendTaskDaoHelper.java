package com.solsaro.dao.daoHelpers;

import com.solsaro.dao.parent.ChatGroupAlbumPictureSendTask;
import com.solsaro.dao.parent.ChatGroupAlbumPictureSendTaskDao;
import com.solsaro.dao.parent.DaoSession;

import de.greenrobot.dao.AbstractDao;

import javax.inject.Inject;

/**
 * Pictures waiting to be sent to a chat group's album. Its rows have a number as key, so it keeps
 * its own DAO; the base's mDao holds the same DAO for the inherited calls, of which loadBean and
 * deleteBeanById take a text key that does not fit.
 */
public class ChatGroupAlbumPictureSendTaskDaoHelper extends BaseDaoHelper<ChatGroupAlbumPictureSendTask> {

    private ChatGroupAlbumPictureSendTaskDao mTaskDao;

    @Inject
    public ChatGroupAlbumPictureSendTaskDaoHelper(DaoSession daoSession) {
        this.mDaoSession = daoSession;
        this.mTaskDao = this.mDaoSession.getChatGroupAlbumPictureSendTaskDao();
        this.mDao = (AbstractDao) this.mTaskDao;
    }

    @Override
    public ChatGroupAlbumPictureSendTask checkNULL(ChatGroupAlbumPictureSendTask bean) {
        return bean;
    }

    @Override
    public long supplementBean(ChatGroupAlbumPictureSendTask newBean) {
        return newBean == null ? 0 : mTaskDao.insertOrReplace(newBean);
    }
}
