/*
 * Dagger factory for CircleRepository that builds the repository directly from two providers.
 * Unlike the album and kid factories, it has no members-injector step.
 */
package com.solsaro.repositories;

import android.app.Application;

import com.solsaro.dao.daoHelpers.CircleDaoHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new CircleRepository on every get(): it passes 2 constructor dependencies.
 */
public final class CircleRepository_Factory implements Factory<CircleRepository> {
  private final Provider<CircleDaoHelper> circleDaoHelperProvider;
  private final Provider<Application> applicationProvider;

  public CircleRepository_Factory(
      Provider<CircleDaoHelper> circleDaoHelperProvider,
      Provider<Application> applicationProvider) {
    // Only enforced when assertions are enabled; otherwise a null provider fails at get().
    assert circleDaoHelperProvider != null;
    this.circleDaoHelperProvider = circleDaoHelperProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CircleRepository get() {
    // Order is circle helper, then application, matching the CircleRepository constructor.
    return new CircleRepository(
            circleDaoHelperProvider.get(),
            applicationProvider.get());
  }

  public static Factory<CircleRepository> create(
      Provider<CircleDaoHelper> circleDaoHelperProvider,
      Provider<Application> applicationProvider) {
    return new CircleRepository_Factory(circleDaoHelperProvider, applicationProvider);
  }
}
