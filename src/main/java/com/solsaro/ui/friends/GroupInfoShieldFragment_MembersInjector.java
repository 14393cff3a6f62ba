/*
 * Fills a GroupInfoShieldFragment's mFriendDaoHelper from one Dagger provider. It does this either
 * through injectMembers with a null check or through the static injectMFriendDaoHelper with a
 * provider passed in.
 */
package com.solsaro.ui.friends;

import com.solsaro.dao.daoHelpers.FriendDaoHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupInfoShieldFragment_MembersInjector implements MembersInjector<GroupInfoShieldFragment> {
  private final Provider<FriendDaoHelper> mFriendDaoHelperProvider;

  public GroupInfoShieldFragment_MembersInjector(Provider<FriendDaoHelper> mFriendDaoHelperProvider) {
    // A null provider is caught here only with assertions enabled; otherwise it fails later at
    // get().
    assert mFriendDaoHelperProvider != null;
    this.mFriendDaoHelperProvider = mFriendDaoHelperProvider;
  }

  public static MembersInjector<GroupInfoShieldFragment> create(Provider<FriendDaoHelper> mFriendDaoHelperProvider) {
    return new GroupInfoShieldFragment_MembersInjector(mFriendDaoHelperProvider);
  }

  @Override
  public void injectMembers(GroupInfoShieldFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called afresh on every injection.
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
  }

  public static void injectMFriendDaoHelper(GroupInfoShieldFragment instance, Provider<FriendDaoHelper> mFriendDaoHelperProvider) {
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
  }
}
