/*
 * Dagger factory for KlassKidRepository. It keeps a members injector and six providers, one per
 * constructor argument. Each get() asks all six providers for a value in constructor order
 * (kid-user helper, kid helper, group-kid helper, group helper, DaoSession, application),
 * constructs a new repository, runs the members injector on it and returns it. Every provider is
 * called on each get(), even for arguments the repository does not keep. create() builds the same
 * factory from the same arguments, in the same order.
 */
package com.solsaro.repositories;

import android.app.Application;

import com.solsaro.dao.daoHelpers.KlassGroupDaoHelper;
import com.solsaro.dao.daoHelpers.KlassGroupKidDaoHelper;
import com.solsaro.dao.daoHelpers.KlassKidDaoHelper;
import com.solsaro.dao.daoHelpers.KlassKidUserDaoHelper;
import com.solsaro.dao.parent.DaoSession;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new KlassKidRepository on every get(): it passes 6 constructor dependencies, then runs
 * the members injector on the result.
 */
public final class KlassKidRepository_Factory implements Factory<KlassKidRepository> {
  /**
   * Applied after construction through MembersInjectors.injectMembers, which returns the same
   * repository instance.
   */
  private final MembersInjector<KlassKidRepository> klassKidRepositoryMembersInjector;
  private final Provider<KlassKidUserDaoHelper> klassKidUserDaoHelperProvider;
  private final Provider<KlassKidDaoHelper> klassKidDaoHelperProvider;
  private final Provider<KlassGroupKidDaoHelper> klassGroupKidDaoHelperProvider;
  private final Provider<KlassGroupDaoHelper> klassGroupDaoHelperProvider;
  private final Provider<DaoSession> daoSessionProvider;
  private final Provider<Application> applicationProvider;

  public KlassKidRepository_Factory(
      MembersInjector<KlassKidRepository> klassKidRepositoryMembersInjector,
      Provider<KlassKidUserDaoHelper> klassKidUserDaoHelperProvider,
      Provider<KlassKidDaoHelper> klassKidDaoHelperProvider,
      Provider<KlassGroupKidDaoHelper> klassGroupKidDaoHelperProvider,
      Provider<KlassGroupDaoHelper> klassGroupDaoHelperProvider,
      Provider<DaoSession> daoSessionProvider,
      Provider<Application> applicationProvider) {
    // Each assert checks a dependency for null only when assertions are enabled. With them
    // disabled, a null provider is stored and fails only when get() calls it.
    assert klassKidRepositoryMembersInjector != null;
    this.klassKidRepositoryMembersInjector = klassKidRepositoryMembersInjector;
    assert klassKidUserDaoHelperProvider != null;
    this.klassKidUserDaoHelperProvider = klassKidUserDaoHelperProvider;
    assert klassKidDaoHelperProvider != null;
    this.klassKidDaoHelperProvider = klassKidDaoHelperProvider;
    assert klassGroupKidDaoHelperProvider != null;
    this.klassGroupKidDaoHelperProvider = klassGroupKidDaoHelperProvider;
    assert klassGroupDaoHelperProvider != null;
    this.klassGroupDaoHelperProvider = klassGroupDaoHelperProvider;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public KlassKidRepository get() {
    // Provider order must match the KlassKidRepository constructor exactly. Swapping the two group
    // helpers would not compile, since their types differ.
    return MembersInjectors.injectMembers(
        klassKidRepositoryMembersInjector,
        new KlassKidRepository(
            klassKidUserDaoHelperProvider.get(),
            klassKidDaoHelperProvider.get(),
            klassGroupKidDaoHelperProvider.get(),
            klassGroupDaoHelperProvider.get(),
            daoSessionProvider.get(),
            applicationProvider.get()));
  }

  /**
   * Static entry point that forwards all seven arguments unchanged to the constructor.
   */
  public static Factory<KlassKidRepository> create(
      MembersInjector<KlassKidRepository> klassKidRepositoryMembersInjector,
      Provider<KlassKidUserDaoHelper> klassKidUserDaoHelperProvider,
      Provider<KlassKidDaoHelper> klassKidDaoHelperProvider,
      Provider<KlassGroupKidDaoHelper> klassGroupKidDaoHelperProvider,
      Provider<KlassGroupDaoHelper> klassGroupDaoHelperProvider,
      Provider<DaoSession> daoSessionProvider,
      Provider<Application> applicationProvider) {
    return new KlassKidRepository_Factory(
        klassKidRepositoryMembersInjector,
        klassKidUserDaoHelperProvider,
        klassKidDaoHelperProvider,
        klassGroupKidDaoHelperProvider,
        klassGroupDaoHelperProvider,
        daoSessionProvider,
        applicationProvider);
  }
}
