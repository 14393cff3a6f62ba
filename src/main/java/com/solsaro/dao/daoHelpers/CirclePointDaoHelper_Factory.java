/*
 * Holds one members injector and two providers for dependency injection of CirclePointDaoHelper;
 * it keeps no instance, so whether helpers share a session depends only on the session provider.
 */
package com.solsaro.dao.daoHelpers;

import com.solsaro.dao.parent.DaoSession;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new CirclePointDaoHelper on every get(): it passes 2 constructor dependencies, then
 * runs the members injector on the result.
 */
public final class CirclePointDaoHelper_Factory implements Factory<CirclePointDaoHelper> {
  private final MembersInjector<CirclePointDaoHelper> circlePointDaoHelperMembersInjector;
  private final Provider<DaoSession> daoSessionProvider;
  private final Provider<UserDaoHelper> userDaoHelperProvider;

  public CirclePointDaoHelper_Factory(
      MembersInjector<CirclePointDaoHelper> circlePointDaoHelperMembersInjector,
      Provider<DaoSession> daoSessionProvider,
      Provider<UserDaoHelper> userDaoHelperProvider) {
    // These asserts run only with Java assertions enabled; otherwise a null argument is kept and
    // fails on the first get().
    assert circlePointDaoHelperMembersInjector != null;
    this.circlePointDaoHelperMembersInjector = circlePointDaoHelperMembersInjector;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
    assert userDaoHelperProvider != null;
    this.userDaoHelperProvider = userDaoHelperProvider;
  }

  @Override
  public CirclePointDaoHelper get() {
    // Arguments are evaluated left to right, so the session provider is asked first, and member
    // injection runs after the constructor returns.
    return MembersInjectors.injectMembers(
        circlePointDaoHelperMembersInjector,
        new CirclePointDaoHelper(
            daoSessionProvider.get(),
            userDaoHelperProvider.get()));
  }

  /**
   * Static shortcut returning the same factory as the constructor, typed as the Factory interface.
   */
  public static Factory<CirclePointDaoHelper> create(
      MembersInjector<CirclePointDaoHelper> circlePointDaoHelperMembersInjector,
      Provider<DaoSession> daoSessionProvider,
      Provider<UserDaoHelper> userDaoHelperProvider) {
    return new CirclePointDaoHelper_Factory(
        circlePointDaoHelperMembersInjector,
        daoSessionProvider,
        userDaoHelperProvider);
  }
}
