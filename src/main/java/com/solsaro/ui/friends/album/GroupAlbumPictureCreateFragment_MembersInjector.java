/*
 * Fills a GroupAlbumPictureCreateFragment with a ChatGroupAlbumDaoHelper and a
 * ChatGroupAlbumPictureSendTaskDaoHelper. The constructor, reached directly or through create,
 * keeps both providers. injectMembers reads each provider once and writes the result into the
 * matching package-private field of the fragment. The static methods repeat one of those writes
 * with a provider the caller gives, so they need no injector instance.
 */
package com.solsaro.ui.friends.album;

import com.solsaro.dao.daoHelpers.ChatGroupAlbumDaoHelper;
import com.solsaro.dao.daoHelpers.ChatGroupAlbumPictureSendTaskDaoHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupAlbumPictureCreateFragment_MembersInjector implements MembersInjector<GroupAlbumPictureCreateFragment> {
  private final Provider<ChatGroupAlbumDaoHelper> mChatGroupAlbumDaoHelperProvider;
  private final Provider<ChatGroupAlbumPictureSendTaskDaoHelper> mChatGroupAlbumPictureSendTaskDaoHelperProvider;

  public GroupAlbumPictureCreateFragment_MembersInjector(Provider<ChatGroupAlbumDaoHelper> mChatGroupAlbumDaoHelperProvider, Provider<ChatGroupAlbumPictureSendTaskDaoHelper> mChatGroupAlbumPictureSendTaskDaoHelperProvider) {
    // These null checks are Java asserts, so they have no effect unless assertions are enabled at
    // run time.
    assert mChatGroupAlbumDaoHelperProvider != null;
    this.mChatGroupAlbumDaoHelperProvider = mChatGroupAlbumDaoHelperProvider;
    assert mChatGroupAlbumPictureSendTaskDaoHelperProvider != null;
    this.mChatGroupAlbumPictureSendTaskDaoHelperProvider = mChatGroupAlbumPictureSendTaskDaoHelperProvider;
  }

  public static MembersInjector<GroupAlbumPictureCreateFragment> create(Provider<ChatGroupAlbumDaoHelper> mChatGroupAlbumDaoHelperProvider, Provider<ChatGroupAlbumPictureSendTaskDaoHelper> mChatGroupAlbumPictureSendTaskDaoHelperProvider) {
    return new GroupAlbumPictureCreateFragment_MembersInjector(mChatGroupAlbumDaoHelperProvider, mChatGroupAlbumPictureSendTaskDaoHelperProvider);
  }

  @Override
  public void injectMembers(GroupAlbumPictureCreateFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The helpers are written one after another, so the fragment keeps the first one even if the
    // second provider throws.
    instance.mChatGroupAlbumDaoHelper = mChatGroupAlbumDaoHelperProvider.get();
    instance.mChatGroupAlbumPictureSendTaskDaoHelper = mChatGroupAlbumPictureSendTaskDaoHelperProvider.get();
  }

  public static void injectMChatGroupAlbumDaoHelper(GroupAlbumPictureCreateFragment instance, Provider<ChatGroupAlbumDaoHelper> mChatGroupAlbumDaoHelperProvider) {
    instance.mChatGroupAlbumDaoHelper = mChatGroupAlbumDaoHelperProvider.get();
  }

  /**
   * Works with any fragment and any provider, independent of the providers this injector holds.
   */
  public static void injectMChatGroupAlbumPictureSendTaskDaoHelper(GroupAlbumPictureCreateFragment instance, Provider<ChatGroupAlbumPictureSendTaskDaoHelper> mChatGroupAlbumPictureSendTaskDaoHelperProvider) {
    instance.mChatGroupAlbumPictureSendTaskDaoHelper = mChatGroupAlbumPictureSendTaskDaoHelperProvider.get();
  }
}
