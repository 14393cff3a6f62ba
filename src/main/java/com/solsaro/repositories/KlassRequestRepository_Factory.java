/*
 * One members injector and two providers, for KlassRequestDaoHelper and Application, are held in
 * final fields set once by the constructor. Nothing is cached between calls: each get() asks both
 * providers again and builds another KlassRequestRepository. Whether two repositories share one
 * helper depends only on that provider's scope. create() simply forwards to the constructor.
 */
package com.solsaro.repositories;

import android.app.Application;

import com.solsaro.dao.daoHelpers.KlassRequestDaoHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new KlassRequestRepository on every get(): it passes 2 constructor dependencies, then
 * runs the members injector on the result.
 */
public final class KlassRequestRepository_Factory implements Factory<KlassRequestRepository> {
  private final MembersInjector<KlassRequestRepository> klassRequestRepositoryMembersInjector;
  private final Provider<KlassRequestDaoHelper> klassRequestDaoHelperProvider;
  private final Provider<Application> applicationProvider;

  public KlassRequestRepository_Factory(
      MembersInjector<KlassRequestRepository> klassRequestRepositoryMembersInjector,
      Provider<KlassRequestDaoHelper> klassRequestDaoHelperProvider,
      Provider<Application> applicationProvider) {
    // Checked only when the JVM runs with assertions on; otherwise a null slips through and
    // surfaces as an exception in get().
    assert klassRequestRepositoryMembersInjector != null;
    this.klassRequestRepositoryMembersInjector = klassRequestRepositoryMembersInjector;
    assert klassRequestDaoHelperProvider != null;
    this.klassRequestDaoHelperProvider = klassRequestDaoHelperProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public KlassRequestRepository get() {
    // The constructor receives the provider values first, and member injection then runs on that
    // instance, so fields set by injection are unset while the constructor runs.
    return MembersInjectors.injectMembers(
        klassRequestRepositoryMembersInjector,
        new KlassRequestRepository(
            klassRequestDaoHelperProvider.get(),
            applicationProvider.get()));
  }

  /**
   * A static alias for the constructor, used by generated component code.
   */
  public static Factory<KlassRequestRepository> create(
      MembersInjector<KlassRequestRepository> klassRequestRepositoryMembersInjector,
      Provider<KlassRequestDaoHelper> klassRequestDaoHelperProvider,
      Provider<Application> applicationProvider) {
    return new KlassRequestRepository_Factory(
        klassRequestRepositoryMembersInjector,
        klassRequestDaoHelperProvider,
        applicationProvider);
  }
}
