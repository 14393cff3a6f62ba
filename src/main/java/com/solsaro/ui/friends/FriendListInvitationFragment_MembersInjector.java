/*
 * Fills a FriendListInvitationFragment's invitation and friend DAO helper fields from two Dagger
 * providers. injectMembers rejects a null fragment, then calls get() on the invitation provider
 * and then on the friend provider, writing each result into its field. The two static methods set
 * one field each from a provider passed in.
 */
package com.solsaro.ui.friends;

import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.daoHelpers.FriendInvitationDaoHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendListInvitationFragment_MembersInjector implements MembersInjector<FriendListInvitationFragment> {
  private final Provider<FriendInvitationDaoHelper> mFriendInvitationDaoHelperProvider;
  private final Provider<FriendDaoHelper> mFriendDaoHelperProvider;

  public FriendListInvitationFragment_MembersInjector(Provider<FriendInvitationDaoHelper> mFriendInvitationDaoHelperProvider, Provider<FriendDaoHelper> mFriendDaoHelperProvider) {
    // The asserts run only with assertions enabled; otherwise a null provider is kept and fails
    // with a NullPointerException at get().
    assert mFriendInvitationDaoHelperProvider != null;
    this.mFriendInvitationDaoHelperProvider = mFriendInvitationDaoHelperProvider;
    assert mFriendDaoHelperProvider != null;
    this.mFriendDaoHelperProvider = mFriendDaoHelperProvider;
  }

  public static MembersInjector<FriendListInvitationFragment> create(Provider<FriendInvitationDaoHelper> mFriendInvitationDaoHelperProvider, Provider<FriendDaoHelper> mFriendDaoHelperProvider) {
    return new FriendListInvitationFragment_MembersInjector(mFriendInvitationDaoHelperProvider, mFriendDaoHelperProvider);
  }

  @Override
  public void injectMembers(FriendListInvitationFragment instance) {
    // The null check happens before either provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mFriendInvitationDaoHelper = mFriendInvitationDaoHelperProvider.get();
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
  }

  /**
   * Unlike injectMembers, this method does not check the instance for null.
   */
  public static void injectMFriendInvitationDaoHelper(FriendListInvitationFragment instance, Provider<FriendInvitationDaoHelper> mFriendInvitationDaoHelperProvider) {
    instance.mFriendInvitationDaoHelper = mFriendInvitationDaoHelperProvider.get();
  }

  public static void injectMFriendDaoHelper(FriendListInvitationFragment instance, Provider<FriendDaoHelper> mFriendDaoHelperProvider) {
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
  }
}
