/*
 * Supplies a GroupAlbumListShowFragment with its album repository, album DAO helper and
 * picture-send-task DAO helper. Three providers are captured at construction and kept in final
 * fields. injectMembers pulls one instance from each and assigns the fragment's package-private
 * fields in declaration order. Each of the three static methods assigns a single field from a
 * provider the caller passes. Nothing is cached here, so every injection asks the providers
 * afresh.
 */
package com.solsaro.ui.friends.album;

import com.solsaro.dao.daoHelpers.ChatGroupAlbumDaoHelper;
import com.solsaro.dao.daoHelpers.ChatGroupAlbumPictureSendTaskDaoHelper;
import com.solsaro.repositories.ChatGroupAlbumRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupAlbumListShowFragment_MembersInjector implements MembersInjector<GroupAlbumListShowFragment> {
  private final Provider<ChatGroupAlbumRepository> mChatGroupAlbumRepositoryProvider;
  private final Provider<ChatGroupAlbumDaoHelper> mChatGroupAlbumDaoHelperProvider;
  private final Provider<ChatGroupAlbumPictureSendTaskDaoHelper> mChatGroupAlbumPictureSendTaskDaoHelperProvider;

  public GroupAlbumListShowFragment_MembersInjector(Provider<ChatGroupAlbumRepository> mChatGroupAlbumRepositoryProvider, Provider<ChatGroupAlbumDaoHelper> mChatGroupAlbumDaoHelperProvider, Provider<ChatGroupAlbumPictureSendTaskDaoHelper> mChatGroupAlbumPictureSendTaskDaoHelperProvider) {
    // Each provider is asserted non-null just before it is stored. With assertions off, these
    // lines only store.
    assert mChatGroupAlbumRepositoryProvider != null;
    this.mChatGroupAlbumRepositoryProvider = mChatGroupAlbumRepositoryProvider;
    assert mChatGroupAlbumDaoHelperProvider != null;
    this.mChatGroupAlbumDaoHelperProvider = mChatGroupAlbumDaoHelperProvider;
    assert mChatGroupAlbumPictureSendTaskDaoHelperProvider != null;
    this.mChatGroupAlbumPictureSendTaskDaoHelperProvider = mChatGroupAlbumPictureSendTaskDaoHelperProvider;
  }

  public static MembersInjector<GroupAlbumListShowFragment> create(Provider<ChatGroupAlbumRepository> mChatGroupAlbumRepositoryProvider, Provider<ChatGroupAlbumDaoHelper> mChatGroupAlbumDaoHelperProvider, Provider<ChatGroupAlbumPictureSendTaskDaoHelper> mChatGroupAlbumPictureSendTaskDaoHelperProvider) {
    return new GroupAlbumListShowFragment_MembersInjector(mChatGroupAlbumRepositoryProvider, mChatGroupAlbumDaoHelperProvider, mChatGroupAlbumPictureSendTaskDaoHelperProvider);
  }

  @Override
  public void injectMembers(GroupAlbumListShowFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The order is repository, album helper, then send-task helper. An exception from one get()
    // leaves the later fields unset.
    instance.mChatGroupAlbumRepository = mChatGroupAlbumRepositoryProvider.get();
    instance.mChatGroupAlbumDaoHelper = mChatGroupAlbumDaoHelperProvider.get();
    instance.mChatGroupAlbumPictureSendTaskDaoHelper = mChatGroupAlbumPictureSendTaskDaoHelperProvider.get();
  }

  public static void injectMChatGroupAlbumRepository(GroupAlbumListShowFragment instance, Provider<ChatGroupAlbumRepository> mChatGroupAlbumRepositoryProvider) {
    instance.mChatGroupAlbumRepository = mChatGroupAlbumRepositoryProvider.get();
  }

  public static void injectMChatGroupAlbumDaoHelper(GroupAlbumListShowFragment instance, Provider<ChatGroupAlbumDaoHelper> mChatGroupAlbumDaoHelperProvider) {
    instance.mChatGroupAlbumDaoHelper = mChatGroupAlbumDaoHelperProvider.get();
  }

  /**
   * Unlike injectMembers, this does not check instance for null, and get() is called before the
   * write to a null instance fails.
   */
  public static void injectMChatGroupAlbumPictureSendTaskDaoHelper(GroupAlbumListShowFragment instance, Provider<ChatGroupAlbumPictureSendTaskDaoHelper> mChatGroupAlbumPictureSendTaskDaoHelperProvider) {
    instance.mChatGroupAlbumPictureSendTaskDaoHelper = mChatGroupAlbumPictureSendTaskDaoHelperProvider.get();
  }
}
