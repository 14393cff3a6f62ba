/*
 * Dagger factory for KlassGroupStaffDaoHelper that stores a members injector and a DaoSession
 * provider at construction and uses both on each get(). create() is a static wrapper around the
 * constructor with the same argument order.
 */
package com.solsaro.dao.daoHelpers;

import com.solsaro.dao.parent.DaoSession;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new KlassGroupStaffDaoHelper on every get(): it passes 1 constructor dependency, then
 * runs the members injector on the result.
 */
public final class KlassGroupStaffDaoHelper_Factory implements Factory<KlassGroupStaffDaoHelper> {
  private final MembersInjector<KlassGroupStaffDaoHelper> klassGroupStaffDaoHelperMembersInjector;
  private final Provider<DaoSession> daoSessionProvider;

  public KlassGroupStaffDaoHelper_Factory(
      MembersInjector<KlassGroupStaffDaoHelper> klassGroupStaffDaoHelperMembersInjector,
      Provider<DaoSession> daoSessionProvider) {
    // The asserts are skipped unless Java assertions are enabled. When they are skipped, a null
    // argument is stored and fails only once get() runs.
    assert klassGroupStaffDaoHelperMembersInjector != null;
    this.klassGroupStaffDaoHelperMembersInjector = klassGroupStaffDaoHelperMembersInjector;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public KlassGroupStaffDaoHelper get() {
    // The provider is asked for a session on every call, and the helper takes its GroupStaff DAO
    // from whichever session comes back.
    return MembersInjectors.injectMembers(
        klassGroupStaffDaoHelperMembersInjector,
        new KlassGroupStaffDaoHelper(daoSessionProvider.get()));
  }

  public static Factory<KlassGroupStaffDaoHelper> create(
      MembersInjector<KlassGroupStaffDaoHelper> klassGroupStaffDaoHelperMembersInjector,
      Provider<DaoSession> daoSessionProvider) {
    return new KlassGroupStaffDaoHelper_Factory(klassGroupStaffDaoHelperMembersInjector, daoSessionProvider);
  }
}
