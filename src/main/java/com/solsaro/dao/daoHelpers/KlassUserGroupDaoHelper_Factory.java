/*
 * Supplies KlassUserGroupDaoHelper instances to Dagger. The helper needs a DaoSession and a
 * KlassGroupDaoHelper, and get() draws both from their providers on every call before running the
 * members injector. Whether those dependencies are shared between helpers depends on the
 * providers' scoping, not on this factory.
 */
package com.solsaro.dao.daoHelpers;

import com.solsaro.dao.parent.DaoSession;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new KlassUserGroupDaoHelper on every get(): it passes 2 constructor dependencies, then
 * runs the members injector on the result.
 */
public final class KlassUserGroupDaoHelper_Factory implements Factory<KlassUserGroupDaoHelper> {
  private final MembersInjector<KlassUserGroupDaoHelper> klassUserGroupDaoHelperMembersInjector;
  private final Provider<DaoSession> daoSessionProvider;
  private final Provider<KlassGroupDaoHelper> klassGroupDaoHelperProvider;

  public KlassUserGroupDaoHelper_Factory(
      MembersInjector<KlassUserGroupDaoHelper> klassUserGroupDaoHelperMembersInjector,
      Provider<DaoSession> daoSessionProvider,
      Provider<KlassGroupDaoHelper> klassGroupDaoHelperProvider) {
    // These null checks take effect only when Java assertions are enabled. Without them, a null
    // provider fails later, at get().
    assert klassUserGroupDaoHelperMembersInjector != null;
    this.klassUserGroupDaoHelperMembersInjector = klassUserGroupDaoHelperMembersInjector;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
    assert klassGroupDaoHelperProvider != null;
    this.klassGroupDaoHelperProvider = klassGroupDaoHelperProvider;
  }

  @Override
  public KlassUserGroupDaoHelper get() {
    // Both dependencies are requested before the constructor runs. Member injection happens after
    // construction, and injectMembers hands back that same helper.
    return MembersInjectors.injectMembers(
        klassUserGroupDaoHelperMembersInjector,
        new KlassUserGroupDaoHelper(
            daoSessionProvider.get(),
            klassGroupDaoHelperProvider.get()));
  }

  /**
   * A static entry point that just wraps the injector and the two providers in a new factory.
   */
  public static Factory<KlassUserGroupDaoHelper> create(
      MembersInjector<KlassUserGroupDaoHelper> klassUserGroupDaoHelperMembersInjector,
      Provider<DaoSession> daoSessionProvider,
      Provider<KlassGroupDaoHelper> klassGroupDaoHelperProvider) {
    return new KlassUserGroupDaoHelper_Factory(
        klassUserGroupDaoHelperMembersInjector,
        daoSessionProvider,
        klassGroupDaoHelperProvider);
  }
}
