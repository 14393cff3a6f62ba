/*
 * Supplies FriendInvitationDaoHelper instances to Dagger. It keeps a DaoSession provider and a
 * UserDaoHelper provider, and get() passes one value from each to the helper's constructor.
 */
package com.solsaro.dao.daoHelpers;

import com.solsaro.dao.parent.DaoSession;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new FriendInvitationDaoHelper on every get(): it passes 2 constructor dependencies.
 */
public final class FriendInvitationDaoHelper_Factory implements Factory<FriendInvitationDaoHelper> {
  private final Provider<DaoSession> daoSessionProvider;
  private final Provider<UserDaoHelper> userDaoHelperProvider;

  public FriendInvitationDaoHelper_Factory(
      Provider<DaoSession> daoSessionProvider,
      Provider<UserDaoHelper> userDaoHelperProvider) {
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
    assert userDaoHelperProvider != null;
    this.userDaoHelperProvider = userDaoHelperProvider;
  }

  @Override
  public FriendInvitationDaoHelper get() {
    // The providers are asked in constructor order, session first. Whether each returns a shared
    // or a fresh object is up to that provider, not this factory.
    return new FriendInvitationDaoHelper(
            daoSessionProvider.get(),
            userDaoHelperProvider.get());
  }

  public static Factory<FriendInvitationDaoHelper> create(
      Provider<DaoSession> daoSessionProvider,
      Provider<UserDaoHelper> userDaoHelperProvider) {
    return new FriendInvitationDaoHelper_Factory(daoSessionProvider, userDaoHelperProvider);
  }
}
