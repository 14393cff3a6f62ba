/*
 * Fills the three DAO helper fields of a CircleDetailFragment from Dagger providers. The
 * constructor or create stores one provider per field. injectMembers then calls get() on each
 * provider in turn and assigns the results. The static inject methods each set a single field from
 * a provider passed in on that call. Nothing is cached here, so each injection takes whatever its
 * provider returns at that moment.
 */
package com.solsaro.ui.circle;

import com.solsaro.dao.daoHelpers.CircleCommentDaoHelper;
import com.solsaro.dao.daoHelpers.CircleDaoHelper;
import com.solsaro.dao.daoHelpers.FriendDaoHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CircleDetailFragment_MembersInjector implements MembersInjector<CircleDetailFragment> {
  private final Provider<FriendDaoHelper> mFriendDaoHelperProvider;
  private final Provider<CircleCommentDaoHelper> mCircleCommentDaoHelperProvider;
  private final Provider<CircleDaoHelper> mCircleDaoHelperProvider;

  /**
   * The asserts check the providers only when the JVM runs with assertions enabled. Otherwise a
   * null provider is stored and fails later, at its first get().
   */
  public CircleDetailFragment_MembersInjector(Provider<FriendDaoHelper> mFriendDaoHelperProvider, Provider<CircleCommentDaoHelper> mCircleCommentDaoHelperProvider, Provider<CircleDaoHelper> mCircleDaoHelperProvider) {
    assert mFriendDaoHelperProvider != null;
    this.mFriendDaoHelperProvider = mFriendDaoHelperProvider;
    assert mCircleCommentDaoHelperProvider != null;
    this.mCircleCommentDaoHelperProvider = mCircleCommentDaoHelperProvider;
    assert mCircleDaoHelperProvider != null;
    this.mCircleDaoHelperProvider = mCircleDaoHelperProvider;
  }

  public static MembersInjector<CircleDetailFragment> create(Provider<FriendDaoHelper> mFriendDaoHelperProvider, Provider<CircleCommentDaoHelper> mCircleCommentDaoHelperProvider, Provider<CircleDaoHelper> mCircleDaoHelperProvider) {
    return new CircleDetailFragment_MembersInjector(mFriendDaoHelperProvider, mCircleCommentDaoHelperProvider, mCircleDaoHelperProvider);
  }

  @Override
  public void injectMembers(CircleDetailFragment instance) {
    // A null fragment is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
    instance.mCircleCommentDaoHelper = mCircleCommentDaoHelperProvider.get();
    instance.mCircleDaoHelper = mCircleDaoHelperProvider.get();
  }

  /**
   * Unlike injectMembers, these static setters do not check the instance for null, so a null
   * fragment throws NullPointerException at the field write.
   */
  public static void injectMFriendDaoHelper(CircleDetailFragment instance, Provider<FriendDaoHelper> mFriendDaoHelperProvider) {
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
  }

  public static void injectMCircleCommentDaoHelper(CircleDetailFragment instance, Provider<CircleCommentDaoHelper> mCircleCommentDaoHelperProvider) {
    instance.mCircleCommentDaoHelper = mCircleCommentDaoHelperProvider.get();
  }

  public static void injectMCircleDaoHelper(CircleDetailFragment instance, Provider<CircleDaoHelper> mCircleDaoHelperProvider) {
    instance.mCircleDaoHelper = mCircleDaoHelperProvider.get();
  }
}
