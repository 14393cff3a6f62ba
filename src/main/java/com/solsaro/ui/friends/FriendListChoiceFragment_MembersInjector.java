/*
 * Fills FriendListChoiceFragment's one injected field, mFriendDaoHelper, from a Provider stored at
 * construction. injectMembers throws for a null instance and then assigns provider.get(). The
 * static inject method makes the same assignment from a caller's provider.
 */
package com.solsaro.ui.friends;

import com.solsaro.dao.daoHelpers.FriendDaoHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendListChoiceFragment_MembersInjector implements MembersInjector<FriendListChoiceFragment> {
  private final Provider<FriendDaoHelper> mFriendDaoHelperProvider;

  public FriendListChoiceFragment_MembersInjector(Provider<FriendDaoHelper> mFriendDaoHelperProvider) {
    assert mFriendDaoHelperProvider != null;
    this.mFriendDaoHelperProvider = mFriendDaoHelperProvider;
  }

  public static MembersInjector<FriendListChoiceFragment> create(Provider<FriendDaoHelper> mFriendDaoHelperProvider) {
    return new FriendListChoiceFragment_MembersInjector(mFriendDaoHelperProvider);
  }

  @Override
  public void injectMembers(FriendListChoiceFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
  }

  public static void injectMFriendDaoHelper(FriendListChoiceFragment instance, Provider<FriendDaoHelper> mFriendDaoHelperProvider) {
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
  }
}
