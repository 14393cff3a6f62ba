/*
 * Stores album pictures through the base class's generic DAO methods, keyed by picture_id.
 */
package com.solsaro.dao.daoHelpers;

import android.text.TextUtils;

import com.solsaro.dao.parent.DaoSession;
import com.solsaro.dao.parent.ChatGroupAlbumPicture;

import javax.inject.Inject;

/**
 * Pictures of a chat group's albums.
 */
public class ChatGroupAlbumPictureDaoHelper extends BaseDaoHelper<ChatGroupAlbumPicture> {

    @Inject
    public ChatGroupAlbumPictureDaoHelper(DaoSession daoSession) {
        this.mDaoSession = daoSession;
        this.mDao = this.mDaoSession.getChatGroupAlbumPictureDao();
    }

    @Override
    public ChatGroupAlbumPicture checkNULL(ChatGroupAlbumPicture bean) {
        return bean;
    }

    @Override
    public long supplementBean(ChatGroupAlbumPicture newBean) {
        // A null bean or an empty picture_id returns 0 with no write; otherwise insertOrReplace
        // returns the row id and overwrites any row with the same key.
        if (newBean == null || TextUtils.isEmpty(newBean.getPicture_id())) {
            return 0;
        }
        return mDao.insertOrReplace(checkNULL(newBean));
    }
}
