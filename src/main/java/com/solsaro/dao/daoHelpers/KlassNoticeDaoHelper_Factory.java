/*
 * Supplies KlassNoticeDaoHelper to Dagger from a DaoSession provider, with no members injection
 * step.
 */
package com.solsaro.dao.daoHelpers;

import com.solsaro.dao.parent.DaoSession;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new KlassNoticeDaoHelper on every get(): it passes 1 constructor dependency.
 */
public final class KlassNoticeDaoHelper_Factory implements Factory<KlassNoticeDaoHelper> {
  private final Provider<DaoSession> daoSessionProvider;

  public KlassNoticeDaoHelper_Factory(
      Provider<DaoSession> daoSessionProvider) {
    // Checked only when Java assertions are enabled.
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public KlassNoticeDaoHelper get() {
    // A fresh session is requested on each call, and the provider decides whether that session is
    // shared.
    return new KlassNoticeDaoHelper(daoSessionProvider.get());
  }

  public static Factory<KlassNoticeDaoHelper> create(
      Provider<DaoSession> daoSessionProvider) {
    return new KlassNoticeDaoHelper_Factory(daoSessionProvider);
  }
}
