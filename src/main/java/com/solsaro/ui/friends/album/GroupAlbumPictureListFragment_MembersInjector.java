/*
 * Injects a GroupAlbumPictureListFragment with a ChatGroupAlbumRepository and a
 * ChatGroupAlbumPictureDaoHelper. The providers are passed once to the constructor or create and
 * held in final fields. Each injectMembers call fetches from both and assigns the fragment's
 * package-private fields directly, so this class must stay in the fragment's package. The static
 * inject methods each perform one such assignment.
 */
package com.solsaro.ui.friends.album;

import com.solsaro.dao.daoHelpers.ChatGroupAlbumPictureDaoHelper;
import com.solsaro.repositories.ChatGroupAlbumRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupAlbumPictureListFragment_MembersInjector implements MembersInjector<GroupAlbumPictureListFragment> {
  private final Provider<ChatGroupAlbumRepository> mChatGroupAlbumRepositoryProvider;
  private final Provider<ChatGroupAlbumPictureDaoHelper> mChatGroupAlbumPictureDaoHelperProvider;

  public GroupAlbumPictureListFragment_MembersInjector(Provider<ChatGroupAlbumRepository> mChatGroupAlbumRepositoryProvider, Provider<ChatGroupAlbumPictureDaoHelper> mChatGroupAlbumPictureDaoHelperProvider) {
    // This is only an assertion, not a runtime guard: with assertions off, a null provider is
    // kept.
    assert mChatGroupAlbumRepositoryProvider != null;
    this.mChatGroupAlbumRepositoryProvider = mChatGroupAlbumRepositoryProvider;
    assert mChatGroupAlbumPictureDaoHelperProvider != null;
    this.mChatGroupAlbumPictureDaoHelperProvider = mChatGroupAlbumPictureDaoHelperProvider;
  }

  public static MembersInjector<GroupAlbumPictureListFragment> create(Provider<ChatGroupAlbumRepository> mChatGroupAlbumRepositoryProvider, Provider<ChatGroupAlbumPictureDaoHelper> mChatGroupAlbumPictureDaoHelperProvider) {
    return new GroupAlbumPictureListFragment_MembersInjector(mChatGroupAlbumRepositoryProvider, mChatGroupAlbumPictureDaoHelperProvider);
  }

  @Override
  public void injectMembers(GroupAlbumPictureListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields are overwritten on every call, including any set earlier through the static
    // methods.
    instance.mChatGroupAlbumRepository = mChatGroupAlbumRepositoryProvider.get();
    instance.mChatGroupAlbumPictureDaoHelper = mChatGroupAlbumPictureDaoHelperProvider.get();
  }

  public static void injectMChatGroupAlbumRepository(GroupAlbumPictureListFragment instance, Provider<ChatGroupAlbumRepository> mChatGroupAlbumRepositoryProvider) {
    instance.mChatGroupAlbumRepository = mChatGroupAlbumRepositoryProvider.get();
  }

  /**
   * If instance is null, get() still runs before the field write throws; a null provider throws at
   * get() itself.
   */
  public static void injectMChatGroupAlbumPictureDaoHelper(GroupAlbumPictureListFragment instance, Provider<ChatGroupAlbumPictureDaoHelper> mChatGroupAlbumPictureDaoHelperProvider) {
    instance.mChatGroupAlbumPictureDaoHelper = mChatGroupAlbumPictureDaoHelperProvider.get();
  }
}
