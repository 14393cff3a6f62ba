/*
 * There is no members injector, so get() only calls the constructor, asking both providers again
 * each time. Nothing is cached, and create() forwards to the constructor.
 */
package com.solsaro.repositories;

import android.app.Application;

import com.solsaro.dao.daoHelpers.UserDaoHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new UserRepository on every get(): it passes 2 constructor dependencies.
 */
public final class UserRepository_Factory implements Factory<UserRepository> {
  private final Provider<UserDaoHelper> userDaoHelperProvider;
  private final Provider<Application> applicationProvider;

  public UserRepository_Factory(
      Provider<UserDaoHelper> userDaoHelperProvider,
      Provider<Application> applicationProvider) {
    // Only checked with assertions enabled; a null otherwise fails at the first get().
    assert userDaoHelperProvider != null;
    this.userDaoHelperProvider = userDaoHelperProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public UserRepository get() {
    // A new UserRepository per call, with its own Gson.
    return new UserRepository(
            userDaoHelperProvider.get(),
            applicationProvider.get());
  }

  public static Factory<UserRepository> create(
      Provider<UserDaoHelper> userDaoHelperProvider,
      Provider<Application> applicationProvider) {
    return new UserRepository_Factory(userDaoHelperProvider, applicationProvider);
  }
}
