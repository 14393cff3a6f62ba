/*
 * Dagger factory for KlassGroupKidDaoHelper that holds a members injector and a DaoSession
 * provider, both fixed at construction. create() wraps the constructor and takes the same
 * arguments.
 */
package com.solsaro.dao.daoHelpers;

import com.solsaro.dao.parent.DaoSession;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new KlassGroupKidDaoHelper on every get(): it passes 1 constructor dependency, then
 * runs the members injector on the result.
 */
public final class KlassGroupKidDaoHelper_Factory implements Factory<KlassGroupKidDaoHelper> {
  private final MembersInjector<KlassGroupKidDaoHelper> klassGroupKidDaoHelperMembersInjector;
  private final Provider<DaoSession> daoSessionProvider;

  public KlassGroupKidDaoHelper_Factory(
      MembersInjector<KlassGroupKidDaoHelper> klassGroupKidDaoHelperMembersInjector,
      Provider<DaoSession> daoSessionProvider) {
    // The null checks apply only when Java assertions are enabled. With them off, a null is kept
    // and fails later in get().
    assert klassGroupKidDaoHelperMembersInjector != null;
    this.klassGroupKidDaoHelperMembersInjector = klassGroupKidDaoHelperMembersInjector;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public KlassGroupKidDaoHelper get() {
    // The session provider is called once per get(), so the helpers built share a session only if
    // that provider returns the same one.
    return MembersInjectors.injectMembers(
        klassGroupKidDaoHelperMembersInjector,
        new KlassGroupKidDaoHelper(daoSessionProvider.get()));
  }

  public static Factory<KlassGroupKidDaoHelper> create(
      MembersInjector<KlassGroupKidDaoHelper> klassGroupKidDaoHelperMembersInjector,
      Provider<DaoSession> daoSessionProvider) {
    return new KlassGroupKidDaoHelper_Factory(klassGroupKidDaoHelperMembersInjector, daoSessionProvider);
  }
}
