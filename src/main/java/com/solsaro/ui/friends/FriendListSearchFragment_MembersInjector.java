/*
 * Fills a FriendListSearchFragment's mUserDaoHelper from one Dagger provider. It does this either
 * through injectMembers after a null check or through the static injectMUserDaoHelper with a
 * provider passed in.
 */
package com.solsaro.ui.friends;

import com.solsaro.dao.daoHelpers.UserDaoHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendListSearchFragment_MembersInjector implements MembersInjector<FriendListSearchFragment> {
  private final Provider<UserDaoHelper> mUserDaoHelperProvider;

  public FriendListSearchFragment_MembersInjector(Provider<UserDaoHelper> mUserDaoHelperProvider) {
    // A null provider is caught here only with assertions enabled; otherwise it fails later at
    // get().
    assert mUserDaoHelperProvider != null;
    this.mUserDaoHelperProvider = mUserDaoHelperProvider;
  }

  public static MembersInjector<FriendListSearchFragment> create(Provider<UserDaoHelper> mUserDaoHelperProvider) {
    return new FriendListSearchFragment_MembersInjector(mUserDaoHelperProvider);
  }

  @Override
  public void injectMembers(FriendListSearchFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called afresh for each injected fragment.
    instance.mUserDaoHelper = mUserDaoHelperProvider.get();
  }

  public static void injectMUserDaoHelper(FriendListSearchFragment instance, Provider<UserDaoHelper> mUserDaoHelperProvider) {
    instance.mUserDaoHelper = mUserDaoHelperProvider.get();
  }
}
