/*
 * Fills FriendInfoChatFragment's two injected fields, mFriendDaoHelper and mUserDaoHelper, each
 * from its own Provider stored at construction. injectMembers rejects a null instance and then
 * sets both fields, friend helper first. Each static inject method sets one field from a provider
 * the caller passes in.
 */
package com.solsaro.ui.friends;

import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.daoHelpers.UserDaoHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendInfoChatFragment_MembersInjector implements MembersInjector<FriendInfoChatFragment> {
  private final Provider<FriendDaoHelper> mFriendDaoHelperProvider;
  private final Provider<UserDaoHelper> mUserDaoHelperProvider;

  public FriendInfoChatFragment_MembersInjector(Provider<FriendDaoHelper> mFriendDaoHelperProvider, Provider<UserDaoHelper> mUserDaoHelperProvider) {
    assert mFriendDaoHelperProvider != null;
    this.mFriendDaoHelperProvider = mFriendDaoHelperProvider;
    assert mUserDaoHelperProvider != null;
    this.mUserDaoHelperProvider = mUserDaoHelperProvider;
  }

  public static MembersInjector<FriendInfoChatFragment> create(Provider<FriendDaoHelper> mFriendDaoHelperProvider, Provider<UserDaoHelper> mUserDaoHelperProvider) {
    return new FriendInfoChatFragment_MembersInjector(mFriendDaoHelperProvider, mUserDaoHelperProvider);
  }

  @Override
  public void injectMembers(FriendInfoChatFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every call to injectMembers asks each provider for a value again, so whether the same helper
    // object comes back depends on the provider.
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
    instance.mUserDaoHelper = mUserDaoHelperProvider.get();
  }

  public static void injectMFriendDaoHelper(FriendInfoChatFragment instance, Provider<FriendDaoHelper> mFriendDaoHelperProvider) {
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
  }

  public static void injectMUserDaoHelper(FriendInfoChatFragment instance, Provider<UserDaoHelper> mUserDaoHelperProvider) {
    instance.mUserDaoHelper = mUserDaoHelperProvider.get();
  }
}
