/*
 * The factory keeps the members injector and a provider for KlassDailyCheckDaoHelper and for
 * Application, all final and set once. It caches nothing, so every get() asks both providers again
 * and builds another KlassRepository; whether the helper is shared depends on the provider's
 * scope. create() is a static wrapper around the constructor.
 */
package com.solsaro.repositories;

import android.app.Application;

import com.solsaro.dao.daoHelpers.KlassDailyCheckDaoHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new KlassRepository on every get(): it passes 2 constructor dependencies, then runs the
 * members injector on the result.
 */
public final class KlassRepository_Factory implements Factory<KlassRepository> {
  private final MembersInjector<KlassRepository> klassRepositoryMembersInjector;
  private final Provider<KlassDailyCheckDaoHelper> klassDailyCheckDaoHelperProvider;
  private final Provider<Application> applicationProvider;

  public KlassRepository_Factory(
      MembersInjector<KlassRepository> klassRepositoryMembersInjector,
      Provider<KlassDailyCheckDaoHelper> klassDailyCheckDaoHelperProvider,
      Provider<Application> applicationProvider) {
    // Only enforced with assertions enabled; without them a null provider is stored and fails at
    // the first get().
    assert klassRepositoryMembersInjector != null;
    this.klassRepositoryMembersInjector = klassRepositoryMembersInjector;
    assert klassDailyCheckDaoHelperProvider != null;
    this.klassDailyCheckDaoHelperProvider = klassDailyCheckDaoHelperProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public KlassRepository get() {
    // Order matters: the repository is fully constructed with both provider values before the
    // injector fills its members, and that same instance is returned.
    return MembersInjectors.injectMembers(
        klassRepositoryMembersInjector,
        new KlassRepository(
            klassDailyCheckDaoHelperProvider.get(),
            applicationProvider.get()));
  }

  /**
   * Same as calling the constructor; present so generated component code has a static entry point.
   */
  public static Factory<KlassRepository> create(
      MembersInjector<KlassRepository> klassRepositoryMembersInjector,
      Provider<KlassDailyCheckDaoHelper> klassDailyCheckDaoHelperProvider,
      Provider<Application> applicationProvider) {
    return new KlassRepository_Factory(
        klassRepositoryMembersInjector,
        klassDailyCheckDaoHelperProvider,
        applicationProvider);
  }
}
