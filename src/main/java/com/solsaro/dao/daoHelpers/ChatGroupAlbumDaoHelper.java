/*
 * Stores chat group albums through the base class's generic DAO methods, with writes keyed by
 * album_id.
 */
package com.solsaro.dao.daoHelpers;

import android.text.TextUtils;

import com.solsaro.dao.parent.DaoSession;
import com.solsaro.dao.parent.ChatGroupAlbum;

import javax.inject.Inject;

/**
 * A chat group's albums; their pictures through ChatGroupAlbumPictureDaoHelper.
 */
public class ChatGroupAlbumDaoHelper extends BaseDaoHelper<ChatGroupAlbum> {

    private ChatGroupAlbumPictureDaoHelper mChatGroupAlbumPictureDaoHelper;

    @Inject
    public ChatGroupAlbumDaoHelper(DaoSession daoSession, ChatGroupAlbumPictureDaoHelper chatGroupAlbumPictureDaoHelper) {
        this.mDaoSession = daoSession;
        // Setting mDao here is what makes the inherited save, load and delete methods work;
        // mDbUserOperations stays null in this helper.
        this.mDao = this.mDaoSession.getChatGroupAlbumDao();
        this.mChatGroupAlbumPictureDaoHelper = chatGroupAlbumPictureDaoHelper;
    }

    @Override
    public ChatGroupAlbum checkNULL(ChatGroupAlbum bean) {
        return bean;
    }

    @Override
    public long supplementBean(ChatGroupAlbum newBean) {
        // A null bean or an empty album_id returns 0 and writes nothing; otherwise the row is
        // replaced whole, not merged field by field.
        if (newBean == null || TextUtils.isEmpty(newBean.getAlbum_id())) {
            return 0;
        }
        return mDao.insertOrReplace(checkNULL(newBean));
    }
}
