/*
 * Supplies ChatDaoHelper instances to Dagger from a DaoSession provider; unlike the other
 * factories here, it runs no members injector.
 */
package com.solsaro.dao.daoHelpers;

import com.solsaro.dao.parent.DaoSession;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new ChatDaoHelper on every get(): it passes 1 constructor dependency.
 */
public final class ChatDaoHelper_Factory implements Factory<ChatDaoHelper> {
  private final Provider<DaoSession> daoSessionProvider;

  public ChatDaoHelper_Factory(
      Provider<DaoSession> daoSessionProvider) {
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public ChatDaoHelper get() {
    // The provider is asked on each call, so whether helpers share a DaoSession depends on that
    // provider's scope.
    return new ChatDaoHelper(daoSessionProvider.get());
  }

  public static Factory<ChatDaoHelper> create(
      Provider<DaoSession> daoSessionProvider) {
    return new ChatDaoHelper_Factory(daoSessionProvider);
  }
}
