/*
 * Sets the single ChatGroupAlbumRepository field of a GroupAlbumInfoFragment from the provider
 * held since construction. injectMembers and the static injectMChatGroupAlbumRepository make the
 * same assignment. The static one takes the provider as an argument and skips the null check on
 * the fragment.
 */
package com.solsaro.ui.friends.album;

import com.solsaro.repositories.ChatGroupAlbumRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupAlbumInfoFragment_MembersInjector implements MembersInjector<GroupAlbumInfoFragment> {
  private final Provider<ChatGroupAlbumRepository> mChatGroupAlbumRepositoryProvider;

  public GroupAlbumInfoFragment_MembersInjector(Provider<ChatGroupAlbumRepository> mChatGroupAlbumRepositoryProvider) {
    assert mChatGroupAlbumRepositoryProvider != null;
    this.mChatGroupAlbumRepositoryProvider = mChatGroupAlbumRepositoryProvider;
  }

  public static MembersInjector<GroupAlbumInfoFragment> create(Provider<ChatGroupAlbumRepository> mChatGroupAlbumRepositoryProvider) {
    return new GroupAlbumInfoFragment_MembersInjector(mChatGroupAlbumRepositoryProvider);
  }

  @Override
  public void injectMembers(GroupAlbumInfoFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so injecting the same fragment twice replaces the field
    // with whatever get() returns then.
    instance.mChatGroupAlbumRepository = mChatGroupAlbumRepositoryProvider.get();
  }

  public static void injectMChatGroupAlbumRepository(GroupAlbumInfoFragment instance, Provider<ChatGroupAlbumRepository> mChatGroupAlbumRepositoryProvider) {
    instance.mChatGroupAlbumRepository = mChatGroupAlbumRepositoryProvider.get();
  }
}
