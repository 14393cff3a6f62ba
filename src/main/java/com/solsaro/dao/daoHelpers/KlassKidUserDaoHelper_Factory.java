/*
 * Supplies KlassKidUserDaoHelper instances to Dagger. create wraps a members injector and two
 * providers, and each get() pulls a DaoSession and a UserDaoHelper from those providers, so this
 * factory caches nothing.
 */
package com.solsaro.dao.daoHelpers;

import com.solsaro.dao.parent.DaoSession;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new KlassKidUserDaoHelper on every get(): it passes 2 constructor dependencies, then
 * runs the members injector on the result.
 */
public final class KlassKidUserDaoHelper_Factory implements Factory<KlassKidUserDaoHelper> {
  private final MembersInjector<KlassKidUserDaoHelper> klassKidUserDaoHelperMembersInjector;
  private final Provider<DaoSession> daoSessionProvider;
  private final Provider<UserDaoHelper> userDaoHelperProvider;

  public KlassKidUserDaoHelper_Factory(
      MembersInjector<KlassKidUserDaoHelper> klassKidUserDaoHelperMembersInjector,
      Provider<DaoSession> daoSessionProvider,
      Provider<UserDaoHelper> userDaoHelperProvider) {
    // Java checks these asserts only when assertions are enabled. Otherwise a null argument is
    // stored and fails at the first get().
    assert klassKidUserDaoHelperMembersInjector != null;
    this.klassKidUserDaoHelperMembersInjector = klassKidUserDaoHelperMembersInjector;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
    assert userDaoHelperProvider != null;
    this.userDaoHelperProvider = userDaoHelperProvider;
  }

  @Override
  public KlassKidUserDaoHelper get() {
    // The constructor runs first and sets the DAOs. The members injector then works on that
    // finished instance, and injectMembers returns the same object.
    return MembersInjectors.injectMembers(
        klassKidUserDaoHelperMembersInjector,
        new KlassKidUserDaoHelper(
            daoSessionProvider.get(),
            userDaoHelperProvider.get()));
  }

  /**
   * A static entry point that simply wraps the three arguments in a new factory.
   */
  public static Factory<KlassKidUserDaoHelper> create(
      MembersInjector<KlassKidUserDaoHelper> klassKidUserDaoHelperMembersInjector,
      Provider<DaoSession> daoSessionProvider,
      Provider<UserDaoHelper> userDaoHelperProvider) {
    return new KlassKidUserDaoHelper_Factory(
        klassKidUserDaoHelperMembersInjector,
        daoSessionProvider,
        userDaoHelperProvider);
  }
}
