/*
 * Assigns a GroupAlbumPictureListShowFragment its album repository, picture DAO helper and album
 * DAO helper. The only state is three final providers, set once by the constructor or create.
 * injectMembers reads each provider in turn and writes the fragment's package-private fields. Each
 * static method writes one of those fields from a provider the caller passes. Because nothing is
 * stored between calls, each injection yields whatever the providers return at that moment.
 */
package com.solsaro.ui.friends.album;

import com.solsaro.dao.daoHelpers.ChatGroupAlbumDaoHelper;
import com.solsaro.dao.daoHelpers.ChatGroupAlbumPictureDaoHelper;
import com.solsaro.repositories.ChatGroupAlbumRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupAlbumPictureListShowFragment_MembersInjector implements MembersInjector<GroupAlbumPictureListShowFragment> {
  private final Provider<ChatGroupAlbumRepository> mChatGroupAlbumRepositoryProvider;
  private final Provider<ChatGroupAlbumPictureDaoHelper> mChatGroupAlbumPictureDaoHelperProvider;
  private final Provider<ChatGroupAlbumDaoHelper> mChatGroupAlbumDaoHelperProvider;

  public GroupAlbumPictureListShowFragment_MembersInjector(Provider<ChatGroupAlbumRepository> mChatGroupAlbumRepositoryProvider, Provider<ChatGroupAlbumPictureDaoHelper> mChatGroupAlbumPictureDaoHelperProvider, Provider<ChatGroupAlbumDaoHelper> mChatGroupAlbumDaoHelperProvider) {
    // Asserts run only with assertions enabled; otherwise a null provider is accepted and fails
    // later at get().
    assert mChatGroupAlbumRepositoryProvider != null;
    this.mChatGroupAlbumRepositoryProvider = mChatGroupAlbumRepositoryProvider;
    assert mChatGroupAlbumPictureDaoHelperProvider != null;
    this.mChatGroupAlbumPictureDaoHelperProvider = mChatGroupAlbumPictureDaoHelperProvider;
    assert mChatGroupAlbumDaoHelperProvider != null;
    this.mChatGroupAlbumDaoHelperProvider = mChatGroupAlbumDaoHelperProvider;
  }

  public static MembersInjector<GroupAlbumPictureListShowFragment> create(Provider<ChatGroupAlbumRepository> mChatGroupAlbumRepositoryProvider, Provider<ChatGroupAlbumPictureDaoHelper> mChatGroupAlbumPictureDaoHelperProvider, Provider<ChatGroupAlbumDaoHelper> mChatGroupAlbumDaoHelperProvider) {
    return new GroupAlbumPictureListShowFragment_MembersInjector(mChatGroupAlbumRepositoryProvider, mChatGroupAlbumPictureDaoHelperProvider, mChatGroupAlbumDaoHelperProvider);
  }

  @Override
  public void injectMembers(GroupAlbumPictureListShowFragment instance) {
    // This is the only null check on the fragment; the static methods skip it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes go repository, picture helper, then album helper. A failure in one get() leaves the
    // rest unassigned.
    instance.mChatGroupAlbumRepository = mChatGroupAlbumRepositoryProvider.get();
    instance.mChatGroupAlbumPictureDaoHelper = mChatGroupAlbumPictureDaoHelperProvider.get();
    instance.mChatGroupAlbumDaoHelper = mChatGroupAlbumDaoHelperProvider.get();
  }

  /**
   * Ignores the providers this injector holds, so a repository from another provider can be put
   * in.
   */
  public static void injectMChatGroupAlbumRepository(GroupAlbumPictureListShowFragment instance, Provider<ChatGroupAlbumRepository> mChatGroupAlbumRepositoryProvider) {
    instance.mChatGroupAlbumRepository = mChatGroupAlbumRepositoryProvider.get();
  }

  public static void injectMChatGroupAlbumPictureDaoHelper(GroupAlbumPictureListShowFragment instance, Provider<ChatGroupAlbumPictureDaoHelper> mChatGroupAlbumPictureDaoHelperProvider) {
    instance.mChatGroupAlbumPictureDaoHelper = mChatGroupAlbumPictureDaoHelperProvider.get();
  }

  public static void injectMChatGroupAlbumDaoHelper(GroupAlbumPictureListShowFragment instance, Provider<ChatGroupAlbumDaoHelper> mChatGroupAlbumDaoHelperProvider) {
    instance.mChatGroupAlbumDaoHelper = mChatGroupAlbumDaoHelperProvider.get();
  }
}
