/*
 * Supplies KlassRequestDaoHelper instances to Dagger. create stores a members injector and a
 * DaoSession provider, and each get() builds a helper from a fresh provider call and then injects
 * its members.
 */
package com.solsaro.dao.daoHelpers;

import com.solsaro.dao.parent.DaoSession;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new KlassRequestDaoHelper on every get(): it passes 1 constructor dependency, then runs
 * the members injector on the result.
 */
public final class KlassRequestDaoHelper_Factory implements Factory<KlassRequestDaoHelper> {
  private final MembersInjector<KlassRequestDaoHelper> klassRequestDaoHelperMembersInjector;
  private final Provider<DaoSession> daoSessionProvider;

  public KlassRequestDaoHelper_Factory(
      MembersInjector<KlassRequestDaoHelper> klassRequestDaoHelperMembersInjector,
      Provider<DaoSession> daoSessionProvider) {
    // These asserts run only with assertions enabled. Otherwise a null provider surfaces only when
    // get() calls it.
    assert klassRequestDaoHelperMembersInjector != null;
    this.klassRequestDaoHelperMembersInjector = klassRequestDaoHelperMembersInjector;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public KlassRequestDaoHelper get() {
    // Construction comes before injection, so the constructor's DAO setup is already in place when
    // injected members are set. The same instance is returned.
    return MembersInjectors.injectMembers(
        klassRequestDaoHelperMembersInjector,
        new KlassRequestDaoHelper(daoSessionProvider.get()));
  }

  /**
   * A static entry point that wraps its arguments in a new factory.
   */
  public static Factory<KlassRequestDaoHelper> create(
      MembersInjector<KlassRequestDaoHelper> klassRequestDaoHelperMembersInjector,
      Provider<DaoSession> daoSessionProvider) {
    return new KlassRequestDaoHelper_Factory(klassRequestDaoHelperMembersInjector, daoSessionProvider);
  }
}
