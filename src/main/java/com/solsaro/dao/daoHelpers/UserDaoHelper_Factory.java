/*
 * Dagger factory that turns a DaoSession provider into UserDaoHelper instances: get() asks the
 * provider for a session and passes it to the constructor. Any reuse of instances is left to
 * whatever wraps this factory.
 */
package com.solsaro.dao.daoHelpers;

import com.solsaro.dao.parent.DaoSession;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new UserDaoHelper on every get(): it passes 1 constructor dependency.
 */
public final class UserDaoHelper_Factory implements Factory<UserDaoHelper> {
  private final Provider<DaoSession> daoSessionProvider;

  public UserDaoHelper_Factory(
      Provider<DaoSession> daoSessionProvider) {
    // The assert runs only with assertions enabled; otherwise a null provider fails only later,
    // when get() calls it.
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public UserDaoHelper get() {
    return new UserDaoHelper(daoSessionProvider.get());
  }

  public static Factory<UserDaoHelper> create(
      Provider<DaoSession> daoSessionProvider) {
    return new UserDaoHelper_Factory(daoSessionProvider);
  }
}
