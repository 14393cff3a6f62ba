/*
 * Supplies FriendDaoHelper instances to Dagger. It keeps one provider for the DaoSession and one
 * for the UserDaoHelper, and each get() draws one value from each provider and hands both to the
 * constructor.
 */
package com.solsaro.dao.daoHelpers;

import com.solsaro.dao.parent.DaoSession;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new FriendDaoHelper on every get(): it passes 2 constructor dependencies.
 */
public final class FriendDaoHelper_Factory implements Factory<FriendDaoHelper> {
  private final Provider<DaoSession> daoSessionProvider;
  private final Provider<UserDaoHelper> userDaoHelperProvider;

  public FriendDaoHelper_Factory(
      Provider<DaoSession> daoSessionProvider,
      Provider<UserDaoHelper> userDaoHelperProvider) {
    // Java assertions run only when enabled, so otherwise a null provider is stored here and fails
    // only at the first get().
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
    assert userDaoHelperProvider != null;
    this.userDaoHelperProvider = userDaoHelperProvider;
  }

  @Override
  public FriendDaoHelper get() {
    return new FriendDaoHelper(
            daoSessionProvider.get(),
            userDaoHelperProvider.get());
  }

  public static Factory<FriendDaoHelper> create(
      Provider<DaoSession> daoSessionProvider,
      Provider<UserDaoHelper> userDaoHelperProvider) {
    return new FriendDaoHelper_Factory(daoSessionProvider, userDaoHelperProvider);
  }
}
