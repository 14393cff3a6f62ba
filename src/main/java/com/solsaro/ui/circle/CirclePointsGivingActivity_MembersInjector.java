/*
 * Sets the UserRepository field of a CirclePointsGivingActivity from one Dagger provider. This
 * happens either through injectMembers, on an injector built by create or the constructor, or
 * through the static injectMUserRepository, with a provider given on each call.
 */
package com.solsaro.ui.circle;

import com.solsaro.repositories.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CirclePointsGivingActivity_MembersInjector implements MembersInjector<CirclePointsGivingActivity> {
  private final Provider<UserRepository> mUserRepositoryProvider;

  public CirclePointsGivingActivity_MembersInjector(Provider<UserRepository> mUserRepositoryProvider) {
    assert mUserRepositoryProvider != null;
    this.mUserRepositoryProvider = mUserRepositoryProvider;
  }

  public static MembersInjector<CirclePointsGivingActivity> create(Provider<UserRepository> mUserRepositoryProvider) {
    return new CirclePointsGivingActivity_MembersInjector(mUserRepositoryProvider);
  }

  @Override
  public void injectMembers(CirclePointsGivingActivity instance) {
    // A null activity throws here, before the provider's get() is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserRepository = mUserRepositoryProvider.get();
  }

  public static void injectMUserRepository(CirclePointsGivingActivity instance, Provider<UserRepository> mUserRepositoryProvider) {
    instance.mUserRepository = mUserRepositoryProvider.get();
  }
}
