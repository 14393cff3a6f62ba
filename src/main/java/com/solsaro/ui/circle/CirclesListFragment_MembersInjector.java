package com.solsaro.ui.circle;

import com.solsaro.dao.daoHelpers.CircleDaoHelper;
import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.repositories.CircleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CirclesListFragment_MembersInjector implements MembersInjector<CirclesListFragment> {
  private final Provider<CircleDaoHelper> mCircleDaoHelperProvider;
  private final Provider<FriendDaoHelper> mFriendDaoHelperProvider;
  private final Provider<CircleRepository> mCircleRepositoryProvider;

  public CirclesListFragment_MembersInjector(Provider<CircleDaoHelper> mCircleDaoHelperProvider, Provider<FriendDaoHelper> mFriendDaoHelperProvider, Provider<CircleRepository> mCircleRepositoryProvider) {
    assert mCircleDaoHelperProvider != null;
    this.mCircleDaoHelperProvider = mCircleDaoHelperProvider;
    assert mFriendDaoHelperProvider != null;
    this.mFriendDaoHelperProvider = mFriendDaoHelperProvider;
    assert mCircleRepositoryProvider != null;
    this.mCircleRepositoryProvider = mCircleRepositoryProvider;
  }

  public static MembersInjector<CirclesListFragment> create(Provider<CircleDaoHelper> mCircleDaoHelperProvider, Provider<FriendDaoHelper> mFriendDaoHelperProvider, Provider<CircleRepository> mCircleRepositoryProvider) {
    return new CirclesListFragment_MembersInjector(mCircleDaoHelperProvider, mFriendDaoHelperProvider, mCircleRepositoryProvider);
  }

  @Override
  public void injectMembers(CirclesListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mCircleDaoHelper = mCircleDaoHelperProvider.get();
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
    instance.mCircleRepository = mCircleRepositoryProvider.get();
  }

  public static void injectMCircleDaoHelper(CirclesListFragment instance, Provider<CircleDaoHelper> mCircleDaoHelperProvider) {
    instance.mCircleDaoHelper = mCircleDaoHelperProvider.get();
  }

  public static void injectMFriendDaoHelper(CirclesListFragment instance, Provider<FriendDaoHelper> mFriendDaoHelperProvider) {
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
  }

  public static void injectMCircleRepository(CirclesListFragment instance, Provider<CircleRepository> mCircleRepositoryProvider) {
    instance.mCircleRepository = mCircleRepositoryProvider.get();
  }
}
