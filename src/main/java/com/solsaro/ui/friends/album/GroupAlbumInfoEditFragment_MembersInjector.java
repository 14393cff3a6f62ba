/*
 * Writes a ChatGroupAlbumRepository and a ChatGroupAlbumDaoHelper into a
 * GroupAlbumInfoEditFragment. Both providers come in through the constructor or create and are
 * kept for the injector's life. injectMembers calls get() on each and assigns the fragment's
 * package-private fields directly, so this class has to live in the fragment's package. The static
 * methods set one of the two fields from a caller-supplied provider.
 */
package com.solsaro.ui.friends.album;

import com.solsaro.dao.daoHelpers.ChatGroupAlbumDaoHelper;
import com.solsaro.repositories.ChatGroupAlbumRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupAlbumInfoEditFragment_MembersInjector implements MembersInjector<GroupAlbumInfoEditFragment> {
  private final Provider<ChatGroupAlbumRepository> mChatGroupAlbumRepositoryProvider;
  private final Provider<ChatGroupAlbumDaoHelper> mChatGroupAlbumDaoHelperProvider;

  public GroupAlbumInfoEditFragment_MembersInjector(Provider<ChatGroupAlbumRepository> mChatGroupAlbumRepositoryProvider, Provider<ChatGroupAlbumDaoHelper> mChatGroupAlbumDaoHelperProvider) {
    // Enforced only with assertions enabled; otherwise a null provider shows up later as a
    // NullPointerException inside injectMembers.
    assert mChatGroupAlbumRepositoryProvider != null;
    this.mChatGroupAlbumRepositoryProvider = mChatGroupAlbumRepositoryProvider;
    assert mChatGroupAlbumDaoHelperProvider != null;
    this.mChatGroupAlbumDaoHelperProvider = mChatGroupAlbumDaoHelperProvider;
  }

  public static MembersInjector<GroupAlbumInfoEditFragment> create(Provider<ChatGroupAlbumRepository> mChatGroupAlbumRepositoryProvider, Provider<ChatGroupAlbumDaoHelper> mChatGroupAlbumDaoHelperProvider) {
    return new GroupAlbumInfoEditFragment_MembersInjector(mChatGroupAlbumRepositoryProvider, mChatGroupAlbumDaoHelperProvider);
  }

  @Override
  public void injectMembers(GroupAlbumInfoEditFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The repository is assigned before the DAO helper, so if the repository provider throws,
    // neither field changes.
    instance.mChatGroupAlbumRepository = mChatGroupAlbumRepositoryProvider.get();
    instance.mChatGroupAlbumDaoHelper = mChatGroupAlbumDaoHelperProvider.get();
  }

  public static void injectMChatGroupAlbumRepository(GroupAlbumInfoEditFragment instance, Provider<ChatGroupAlbumRepository> mChatGroupAlbumRepositoryProvider) {
    instance.mChatGroupAlbumRepository = mChatGroupAlbumRepositoryProvider.get();
  }

  public static void injectMChatGroupAlbumDaoHelper(GroupAlbumInfoEditFragment instance, Provider<ChatGroupAlbumDaoHelper> mChatGroupAlbumDaoHelperProvider) {
    instance.mChatGroupAlbumDaoHelper = mChatGroupAlbumDaoHelperProvider.get();
  }
}
