/*
 * Builds a new KlassKidCheckDaoHelper on each get(). It takes a DaoSession, a KlassKidDaoHelper
 * and a KlassGroupKidDaoHelper from its providers and passes them to the helper's constructor. It
 * then applies the stored members injector to the new object, so constructor arguments are set
 * before any injected fields. create only forwards its arguments to the constructor.
 */
package com.solsaro.dao.daoHelpers;

import com.solsaro.dao.parent.DaoSession;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class KlassKidCheckDaoHelper_Factory implements Factory<KlassKidCheckDaoHelper> {
  private final MembersInjector<KlassKidCheckDaoHelper> klassKidCheckDaoHelperMembersInjector;
  private final Provider<DaoSession> daoSessionProvider;
  private final Provider<KlassKidDaoHelper> klassKidDaoHelperProvider;
  private final Provider<KlassGroupKidDaoHelper> klassGroupKidDaoHelperProvider;

  public KlassKidCheckDaoHelper_Factory(
      MembersInjector<KlassKidCheckDaoHelper> klassKidCheckDaoHelperMembersInjector,
      Provider<DaoSession> daoSessionProvider,
      Provider<KlassKidDaoHelper> klassKidDaoHelperProvider,
      Provider<KlassGroupKidDaoHelper> klassGroupKidDaoHelperProvider) {
    // These checks apply only with assertions enabled. Without them a null provider is stored and
    // fails later, when get() dereferences it.
    assert klassKidCheckDaoHelperMembersInjector != null;
    this.klassKidCheckDaoHelperMembersInjector = klassKidCheckDaoHelperMembersInjector;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
    assert klassKidDaoHelperProvider != null;
    this.klassKidDaoHelperProvider = klassKidDaoHelperProvider;
    assert klassGroupKidDaoHelperProvider != null;
    this.klassGroupKidDaoHelperProvider = klassGroupKidDaoHelperProvider;
  }

  @Override
  public KlassKidCheckDaoHelper get() {
    // Each call asks all three providers again and constructs a separate helper; nothing is
    // cached. MembersInjectors.injectMembers injects fields into that new object and returns the
    // same instance.
    return MembersInjectors.injectMembers(
        klassKidCheckDaoHelperMembersInjector,
        new KlassKidCheckDaoHelper(
            daoSessionProvider.get(),
            klassKidDaoHelperProvider.get(),
            klassGroupKidDaoHelperProvider.get()));
  }

  public static Factory<KlassKidCheckDaoHelper> create(
      MembersInjector<KlassKidCheckDaoHelper> klassKidCheckDaoHelperMembersInjector,
      Provider<DaoSession> daoSessionProvider,
      Provider<KlassKidDaoHelper> klassKidDaoHelperProvider,
      Provider<KlassGroupKidDaoHelper> klassGroupKidDaoHelperProvider) {
    return new KlassKidCheckDaoHelper_Factory(
        klassKidCheckDaoHelperMembersInjector,
        daoSessionProvider,
        klassKidDaoHelperProvider,
        klassGroupKidDaoHelperProvider);
  }
}
