/*
 * Builds a new KlassDailyCheckDaoHelper on each get(). It takes a DaoSession, a UserDaoHelper and
 * a KlassKidCheckDaoHelper from its providers and passes them to the helper's constructor. It then
 * runs the stored members injector on the new object, so field injection happens after
 * construction. create is a shortcut that forwards its arguments unchanged to the constructor.
 */
package com.solsaro.dao.daoHelpers;

import com.solsaro.dao.parent.DaoSession;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class KlassDailyCheckDaoHelper_Factory implements Factory<KlassDailyCheckDaoHelper> {
  private final MembersInjector<KlassDailyCheckDaoHelper> klassDailyCheckDaoHelperMembersInjector;
  private final Provider<DaoSession> daoSessionProvider;
  private final Provider<UserDaoHelper> userDaoHelperProvider;
  private final Provider<KlassKidCheckDaoHelper> klassKidCheckDaoHelperProvider;

  public KlassDailyCheckDaoHelper_Factory(
      MembersInjector<KlassDailyCheckDaoHelper> klassDailyCheckDaoHelperMembersInjector,
      Provider<DaoSession> daoSessionProvider,
      Provider<UserDaoHelper> userDaoHelperProvider,
      Provider<KlassKidCheckDaoHelper> klassKidCheckDaoHelperProvider) {
    // These checks apply only with assertions enabled. Without them a null provider is kept and
    // fails later, when get() dereferences it.
    assert klassDailyCheckDaoHelperMembersInjector != null;
    this.klassDailyCheckDaoHelperMembersInjector = klassDailyCheckDaoHelperMembersInjector;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
    assert userDaoHelperProvider != null;
    this.userDaoHelperProvider = userDaoHelperProvider;
    assert klassKidCheckDaoHelperProvider != null;
    this.klassKidCheckDaoHelperProvider = klassKidCheckDaoHelperProvider;
  }

  @Override
  public KlassDailyCheckDaoHelper get() {
    // No caching happens here. Every call constructs a fresh helper and asks all three providers
    // again, in argument order, before the injector fills its fields.
    // MembersInjectors.injectMembers hands back that same instance.
    return MembersInjectors.injectMembers(
        klassDailyCheckDaoHelperMembersInjector,
        new KlassDailyCheckDaoHelper(
            daoSessionProvider.get(),
            userDaoHelperProvider.get(),
            klassKidCheckDaoHelperProvider.get()));
  }

  public static Factory<KlassDailyCheckDaoHelper> create(
      MembersInjector<KlassDailyCheckDaoHelper> klassDailyCheckDaoHelperMembersInjector,
      Provider<DaoSession> daoSessionProvider,
      Provider<UserDaoHelper> userDaoHelperProvider,
      Provider<KlassKidCheckDaoHelper> klassKidCheckDaoHelperProvider) {
    return new KlassDailyCheckDaoHelper_Factory(
        klassDailyCheckDaoHelperMembersInjector,
        daoSessionProvider,
        userDaoHelperProvider,
        klassKidCheckDaoHelperProvider);
  }
}
