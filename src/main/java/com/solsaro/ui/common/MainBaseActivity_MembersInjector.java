/*
 * Fills MainBaseActivity's one injected field, mChatGroupAlbumPictureSendTaskDaoHelper, from a
 * Provider stored at construction. injectMembers throws NullPointerException for a null instance
 * and then assigns provider.get(). The static inject method makes the same assignment from a
 * provider the caller passes in, without that null check.
 */
package com.solsaro.ui.common;

import com.solsaro.dao.daoHelpers.ChatGroupAlbumPictureSendTaskDaoHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainBaseActivity_MembersInjector implements MembersInjector<MainBaseActivity> {
  private final Provider<ChatGroupAlbumPictureSendTaskDaoHelper> mChatGroupAlbumPictureSendTaskDaoHelperProvider;

  public MainBaseActivity_MembersInjector(Provider<ChatGroupAlbumPictureSendTaskDaoHelper> mChatGroupAlbumPictureSendTaskDaoHelperProvider) {
    // The assert runs only when JVM assertions are enabled; otherwise a null provider is stored
    // and only fails at the first get().
    assert mChatGroupAlbumPictureSendTaskDaoHelperProvider != null;
    this.mChatGroupAlbumPictureSendTaskDaoHelperProvider = mChatGroupAlbumPictureSendTaskDaoHelperProvider;
  }

  public static MembersInjector<MainBaseActivity> create(Provider<ChatGroupAlbumPictureSendTaskDaoHelper> mChatGroupAlbumPictureSendTaskDaoHelperProvider) {
    return new MainBaseActivity_MembersInjector(mChatGroupAlbumPictureSendTaskDaoHelperProvider);
  }

  @Override
  public void injectMembers(MainBaseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mChatGroupAlbumPictureSendTaskDaoHelper = mChatGroupAlbumPictureSendTaskDaoHelperProvider.get();
  }

  public static void injectMChatGroupAlbumPictureSendTaskDaoHelper(MainBaseActivity instance, Provider<ChatGroupAlbumPictureSendTaskDaoHelper> mChatGroupAlbumPictureSendTaskDaoHelperProvider) {
    instance.mChatGroupAlbumPictureSendTaskDaoHelper = mChatGroupAlbumPictureSendTaskDaoHelperProvider.get();
  }
}
