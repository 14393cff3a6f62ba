/*
 * Fills the two DAO helper fields of a CirclePushMessagesListFragment from the providers held
 * since construction. injectMembers calls each provider's get() once per call and writes the
 * results straight into the fragment, so those fields cannot be private.
 */
package com.solsaro.ui.circle;

import com.solsaro.dao.daoHelpers.CircleNewMessageDaoHelper;
import com.solsaro.dao.daoHelpers.FriendDaoHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CirclePushMessagesListFragment_MembersInjector implements MembersInjector<CirclePushMessagesListFragment> {
  private final Provider<CircleNewMessageDaoHelper> mCircleNewMessageDaoHelperProvider;
  private final Provider<FriendDaoHelper> mFriendDaoHelperProvider;

  public CirclePushMessagesListFragment_MembersInjector(Provider<CircleNewMessageDaoHelper> mCircleNewMessageDaoHelperProvider, Provider<FriendDaoHelper> mFriendDaoHelperProvider) {
    // These checks run only when assertions are enabled. Otherwise a null provider is stored and
    // fails later, at get().
    assert mCircleNewMessageDaoHelperProvider != null;
    this.mCircleNewMessageDaoHelperProvider = mCircleNewMessageDaoHelperProvider;
    assert mFriendDaoHelperProvider != null;
    this.mFriendDaoHelperProvider = mFriendDaoHelperProvider;
  }

  public static MembersInjector<CirclePushMessagesListFragment> create(Provider<CircleNewMessageDaoHelper> mCircleNewMessageDaoHelperProvider, Provider<FriendDaoHelper> mFriendDaoHelperProvider) {
    return new CirclePushMessagesListFragment_MembersInjector(mCircleNewMessageDaoHelperProvider, mFriendDaoHelperProvider);
  }

  @Override
  public void injectMembers(CirclePushMessagesListFragment instance) {
    // A null fragment fails here with an explicit message, before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mCircleNewMessageDaoHelper = mCircleNewMessageDaoHelperProvider.get();
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
  }

  /**
   * Unlike injectMembers, these static helpers set one field each and do not check the instance
   * for null.
   */
  public static void injectMCircleNewMessageDaoHelper(CirclePushMessagesListFragment instance, Provider<CircleNewMessageDaoHelper> mCircleNewMessageDaoHelperProvider) {
    instance.mCircleNewMessageDaoHelper = mCircleNewMessageDaoHelperProvider.get();
  }

  public static void injectMFriendDaoHelper(CirclePushMessagesListFragment instance, Provider<FriendDaoHelper> mFriendDaoHelperProvider) {
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
  }
}
