/*
 * Fills the CircleDaoHelper and FriendDaoHelper fields of a CirclePointsListFragment from two
 * Dagger providers. injectMembers asks each provider once per call, the circle helper first. The
 * static inject methods each set one field from a provider passed in on that call.
 */
package com.solsaro.ui.circle;

import com.solsaro.dao.daoHelpers.CircleDaoHelper;
import com.solsaro.dao.daoHelpers.FriendDaoHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CirclePointsListFragment_MembersInjector implements MembersInjector<CirclePointsListFragment> {
  private final Provider<CircleDaoHelper> mCircleDaoHelperProvider;
  private final Provider<FriendDaoHelper> mFriendDaoHelperProvider;

  /**
   * The asserts catch a null provider only when assertions are enabled. Otherwise the null is
   * stored and surfaces as an exception at the first get().
   */
  public CirclePointsListFragment_MembersInjector(Provider<CircleDaoHelper> mCircleDaoHelperProvider, Provider<FriendDaoHelper> mFriendDaoHelperProvider) {
    assert mCircleDaoHelperProvider != null;
    this.mCircleDaoHelperProvider = mCircleDaoHelperProvider;
    assert mFriendDaoHelperProvider != null;
    this.mFriendDaoHelperProvider = mFriendDaoHelperProvider;
  }

  public static MembersInjector<CirclePointsListFragment> create(Provider<CircleDaoHelper> mCircleDaoHelperProvider, Provider<FriendDaoHelper> mFriendDaoHelperProvider) {
    return new CirclePointsListFragment_MembersInjector(mCircleDaoHelperProvider, mFriendDaoHelperProvider);
  }

  @Override
  public void injectMembers(CirclePointsListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields are overwritten on every call, so a later injectMembers replaces any helpers set
    // earlier through the static methods.
    instance.mCircleDaoHelper = mCircleDaoHelperProvider.get();
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
  }

  public static void injectMCircleDaoHelper(CirclePointsListFragment instance, Provider<CircleDaoHelper> mCircleDaoHelperProvider) {
    instance.mCircleDaoHelper = mCircleDaoHelperProvider.get();
  }

  public static void injectMFriendDaoHelper(CirclePointsListFragment instance, Provider<FriendDaoHelper> mFriendDaoHelperProvider) {
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
  }
}
