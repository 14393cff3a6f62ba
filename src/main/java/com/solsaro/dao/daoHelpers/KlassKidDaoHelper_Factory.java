/*
 * Dagger factory for KlassKidDaoHelper. It keeps a members injector and providers for the
 * DaoSession and for KlassKidUserDaoHelper, all set at construction, and combines them on each
 * get(). create() is a static wrapper around the constructor with the same argument order.
 */
package com.solsaro.dao.daoHelpers;

import com.solsaro.dao.parent.DaoSession;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new KlassKidDaoHelper on every get(): it passes 2 constructor dependencies, then runs
 * the members injector on the result.
 */
public final class KlassKidDaoHelper_Factory implements Factory<KlassKidDaoHelper> {
  private final MembersInjector<KlassKidDaoHelper> klassKidDaoHelperMembersInjector;
  private final Provider<DaoSession> daoSessionProvider;
  private final Provider<KlassKidUserDaoHelper> klassKidUserDaoHelperProvider;

  public KlassKidDaoHelper_Factory(
      MembersInjector<KlassKidDaoHelper> klassKidDaoHelperMembersInjector,
      Provider<DaoSession> daoSessionProvider,
      Provider<KlassKidUserDaoHelper> klassKidUserDaoHelperProvider) {
    // These asserts run only when Java assertions are enabled. When they are off, null arguments
    // are kept and fail later in get().
    assert klassKidDaoHelperMembersInjector != null;
    this.klassKidDaoHelperMembersInjector = klassKidDaoHelperMembersInjector;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
    assert klassKidUserDaoHelperProvider != null;
    this.klassKidUserDaoHelperProvider = klassKidUserDaoHelperProvider;
  }

  @Override
  public KlassKidDaoHelper get() {
    // Both providers are called once per get(), in constructor order. The session and the user
    // helper are therefore shared only if the providers return shared instances.
    return MembersInjectors.injectMembers(
        klassKidDaoHelperMembersInjector,
        new KlassKidDaoHelper(
            daoSessionProvider.get(),
            klassKidUserDaoHelperProvider.get()));
  }

  public static Factory<KlassKidDaoHelper> create(
      MembersInjector<KlassKidDaoHelper> klassKidDaoHelperMembersInjector,
      Provider<DaoSession> daoSessionProvider,
      Provider<KlassKidUserDaoHelper> klassKidUserDaoHelperProvider) {
    return new KlassKidDaoHelper_Factory(
        klassKidDaoHelperMembersInjector,
        daoSessionProvider,
        klassKidUserDaoHelperProvider);
  }
}
