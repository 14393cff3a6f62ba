package com.solsaro.repositories;

import android.app.Application;

import com.solsaro.dao.daoHelpers.ChatGroupAlbumDaoHelper;
import com.solsaro.dao.daoHelpers.ChatGroupAlbumPictureDaoHelper;

import javax.inject.Inject;

/**
 * A chat group's albums and their pictures on the server; the album screens only have it
 * injected so far.
 */
public class ChatGroupAlbumRepository extends BaseRepository {

    private ChatGroupAlbumPictureDaoHelper mChatGroupAlbumPictureDaoHelper;
    private ChatGroupAlbumDaoHelper mChatGroupAlbumDaoHelper;

    @Inject
    public ChatGroupAlbumRepository(ChatGroupAlbumPictureDaoHelper chatGroupAlbumPictureDaoHelper,
                                    ChatGroupAlbumDaoHelper chatGroupAlbumDaoHelper, Application application) {
        super(application);
        this.mChatGroupAlbumPictureDaoHelper = chatGroupAlbumPictureDaoHelper;
        this.mChatGroupAlbumDaoHelper = chatGroupAlbumDaoHelper;
    }
}
