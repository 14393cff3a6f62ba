/*
 * Dagger factory for KlassGroupDaoHelper that keeps one members injector and five providers, all
 * fixed at construction, and combines them on each request. Callers get it through create() or the
 * constructor, which take the same arguments in the same order. get() then takes one value from
 * each provider, in the order of the constructor's parameters.
 */
package com.solsaro.dao.daoHelpers;

import com.solsaro.dao.parent.DaoSession;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new KlassGroupDaoHelper on every get(): it passes 5 constructor dependencies, then runs
 * the members injector on the result.
 */
public final class KlassGroupDaoHelper_Factory implements Factory<KlassGroupDaoHelper> {
  /**
   * Applied to the helper only after construction, so anything it injects is not yet present while
   * the constructor runs.
   */
  private final MembersInjector<KlassGroupDaoHelper> klassGroupDaoHelperMembersInjector;
  private final Provider<DaoSession> daoSessionProvider;
  private final Provider<UserDaoHelper> userDaoHelperProvider;
  private final Provider<KlassKidDaoHelper> klassKidDaoHelperProvider;
  private final Provider<KlassGroupKidDaoHelper> klassGroupKidDaoHelperProvider;
  private final Provider<KlassGroupStaffDaoHelper> klassGroupStaffDaoHelperProvider;

  /**
   * Every argument must be non-null. Construction only stores the providers and calls none of
   * them, so it does no work.
   */
  public KlassGroupDaoHelper_Factory(
      MembersInjector<KlassGroupDaoHelper> klassGroupDaoHelperMembersInjector,
      Provider<DaoSession> daoSessionProvider,
      Provider<UserDaoHelper> userDaoHelperProvider,
      Provider<KlassKidDaoHelper> klassKidDaoHelperProvider,
      Provider<KlassGroupKidDaoHelper> klassGroupKidDaoHelperProvider,
      Provider<KlassGroupStaffDaoHelper> klassGroupStaffDaoHelperProvider) {
    // These asserts run only when Java assertions are enabled. Otherwise a null argument is stored
    // and shows up later as a NullPointerException in get().
    assert klassGroupDaoHelperMembersInjector != null;
    this.klassGroupDaoHelperMembersInjector = klassGroupDaoHelperMembersInjector;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
    assert userDaoHelperProvider != null;
    this.userDaoHelperProvider = userDaoHelperProvider;
    assert klassKidDaoHelperProvider != null;
    this.klassKidDaoHelperProvider = klassKidDaoHelperProvider;
    assert klassGroupKidDaoHelperProvider != null;
    this.klassGroupKidDaoHelperProvider = klassGroupKidDaoHelperProvider;
    assert klassGroupStaffDaoHelperProvider != null;
    this.klassGroupStaffDaoHelperProvider = klassGroupStaffDaoHelperProvider;
  }

  @Override
  public KlassGroupDaoHelper get() {
    // Each call invokes all five providers once, so whether helpers share dependencies depends on
    // how those providers are scoped. injectMembers returns the same instance it was given.
    return MembersInjectors.injectMembers(
        klassGroupDaoHelperMembersInjector,
        new KlassGroupDaoHelper(
            daoSessionProvider.get(),
            userDaoHelperProvider.get(),
            klassKidDaoHelperProvider.get(),
            klassGroupKidDaoHelperProvider.get(),
            klassGroupStaffDaoHelperProvider.get()));
  }

  /**
   * Static form of the constructor with the same arguments, returned as a Factory.
   */
  public static Factory<KlassGroupDaoHelper> create(
      MembersInjector<KlassGroupDaoHelper> klassGroupDaoHelperMembersInjector,
      Provider<DaoSession> daoSessionProvider,
      Provider<UserDaoHelper> userDaoHelperProvider,
      Provider<KlassKidDaoHelper> klassKidDaoHelperProvider,
      Provider<KlassGroupKidDaoHelper> klassGroupKidDaoHelperProvider,
      Provider<KlassGroupStaffDaoHelper> klassGroupStaffDaoHelperProvider) {
    return new KlassGroupDaoHelper_Factory(
        klassGroupDaoHelperMembersInjector,
        daoSessionProvider,
        userDaoHelperProvider,
        klassKidDaoHelperProvider,
        klassGroupKidDaoHelperProvider,
        klassGroupStaffDaoHelperProvider);
  }
}
