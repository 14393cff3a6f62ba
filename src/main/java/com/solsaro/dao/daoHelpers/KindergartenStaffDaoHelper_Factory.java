/*
 * Supplies KindergartenStaffDaoHelper instances to Dagger. It holds a members injector and
 * providers for the DaoSession and the UserDaoHelper. get() builds the helper from both providers,
 * then passes it through the injector before handing it out.
 */
package com.solsaro.dao.daoHelpers;

import com.solsaro.dao.parent.DaoSession;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new KindergartenStaffDaoHelper on every get(): it passes 2 constructor dependencies,
 * then runs the members injector on the result.
 */
public final class KindergartenStaffDaoHelper_Factory implements Factory<KindergartenStaffDaoHelper> {
  private final MembersInjector<KindergartenStaffDaoHelper> kindergartenStaffDaoHelperMembersInjector;
  private final Provider<DaoSession> daoSessionProvider;
  private final Provider<UserDaoHelper> userDaoHelperProvider;

  public KindergartenStaffDaoHelper_Factory(
      MembersInjector<KindergartenStaffDaoHelper> kindergartenStaffDaoHelperMembersInjector,
      Provider<DaoSession> daoSessionProvider,
      Provider<UserDaoHelper> userDaoHelperProvider) {
    // The asserts run only when Java assertions are enabled. Otherwise a null provider is kept and
    // fails at the first get().
    assert kindergartenStaffDaoHelperMembersInjector != null;
    this.kindergartenStaffDaoHelperMembersInjector = kindergartenStaffDaoHelperMembersInjector;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
    assert userDaoHelperProvider != null;
    this.userDaoHelperProvider = userDaoHelperProvider;
  }

  @Override
  public KindergartenStaffDaoHelper get() {
    // The constructor runs first and draws from the session provider, then the user helper
    // provider. After that the injector sets its members on the same instance, which is then
    // returned.
    return MembersInjectors.injectMembers(
        kindergartenStaffDaoHelperMembersInjector,
        new KindergartenStaffDaoHelper(
            daoSessionProvider.get(),
            userDaoHelperProvider.get()));
  }

  /**
   * Only forwards to the constructor in the same argument order.
   */
  public static Factory<KindergartenStaffDaoHelper> create(
      MembersInjector<KindergartenStaffDaoHelper> kindergartenStaffDaoHelperMembersInjector,
      Provider<DaoSession> daoSessionProvider,
      Provider<UserDaoHelper> userDaoHelperProvider) {
    return new KindergartenStaffDaoHelper_Factory(
        kindergartenStaffDaoHelperMembersInjector,
        daoSessionProvider,
        userDaoHelperProvider);
  }
}
