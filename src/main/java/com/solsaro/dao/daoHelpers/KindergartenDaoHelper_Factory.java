/*
 * Supplies KindergartenDaoHelper instances to Dagger. It holds a members injector and providers
 * for the DaoSession and the KindergartenStaffDaoHelper. get() first builds the helper through its
 * constructor, then passes it through the injector before returning it.
 */
package com.solsaro.dao.daoHelpers;

import com.solsaro.dao.parent.DaoSession;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new KindergartenDaoHelper on every get(): it passes 2 constructor dependencies, then
 * runs the members injector on the result.
 */
public final class KindergartenDaoHelper_Factory implements Factory<KindergartenDaoHelper> {
  private final MembersInjector<KindergartenDaoHelper> kindergartenDaoHelperMembersInjector;
  private final Provider<DaoSession> daoSessionProvider;
  private final Provider<KindergartenStaffDaoHelper> kindergartenStaffDaoHelperProvider;

  public KindergartenDaoHelper_Factory(
      MembersInjector<KindergartenDaoHelper> kindergartenDaoHelperMembersInjector,
      Provider<DaoSession> daoSessionProvider,
      Provider<KindergartenStaffDaoHelper> kindergartenStaffDaoHelperProvider) {
    // These asserts run only when Java assertions are enabled. Otherwise a null argument is stored
    // silently and fails later in get().
    assert kindergartenDaoHelperMembersInjector != null;
    this.kindergartenDaoHelperMembersInjector = kindergartenDaoHelperMembersInjector;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
    assert kindergartenStaffDaoHelperProvider != null;
    this.kindergartenStaffDaoHelperProvider = kindergartenStaffDaoHelperProvider;
  }

  @Override
  public KindergartenDaoHelper get() {
    // injectMembers hands the new helper to the injector and returns that same object. Members the
    // injector sets are filled only after the constructor has run, so the constructor cannot rely
    // on them.
    return MembersInjectors.injectMembers(
        kindergartenDaoHelperMembersInjector,
        new KindergartenDaoHelper(
            daoSessionProvider.get(),
            kindergartenStaffDaoHelperProvider.get()));
  }

  /**
   * Only forwards its three arguments to the constructor. The parameter order must match the
   * constructor's order.
   */
  public static Factory<KindergartenDaoHelper> create(
      MembersInjector<KindergartenDaoHelper> kindergartenDaoHelperMembersInjector,
      Provider<DaoSession> daoSessionProvider,
      Provider<KindergartenStaffDaoHelper> kindergartenStaffDaoHelperProvider) {
    return new KindergartenDaoHelper_Factory(
        kindergartenDaoHelperMembersInjector,
        daoSessionProvider,
        kindergartenStaffDaoHelperProvider);
  }
}
