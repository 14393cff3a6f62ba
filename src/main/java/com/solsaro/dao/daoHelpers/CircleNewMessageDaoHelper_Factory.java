/*
 * Supplies CircleNewMessageDaoHelper instances to dependency injection from one members injector
 * and two providers. No instance is cached, so every get() asks the session and user helper
 * providers again.
 */
package com.solsaro.dao.daoHelpers;

import com.solsaro.dao.parent.DaoSession;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new CircleNewMessageDaoHelper on every get(): it passes 2 constructor dependencies,
 * then runs the members injector on the result.
 */
public final class CircleNewMessageDaoHelper_Factory implements Factory<CircleNewMessageDaoHelper> {
  private final MembersInjector<CircleNewMessageDaoHelper> circleNewMessageDaoHelperMembersInjector;
  private final Provider<DaoSession> daoSessionProvider;
  private final Provider<UserDaoHelper> userDaoHelperProvider;

  public CircleNewMessageDaoHelper_Factory(
      MembersInjector<CircleNewMessageDaoHelper> circleNewMessageDaoHelperMembersInjector,
      Provider<DaoSession> daoSessionProvider,
      Provider<UserDaoHelper> userDaoHelperProvider) {
    // These asserts run only with Java assertions enabled; otherwise a null argument is stored and
    // fails later when get() calls it.
    assert circleNewMessageDaoHelperMembersInjector != null;
    this.circleNewMessageDaoHelperMembersInjector = circleNewMessageDaoHelperMembersInjector;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
    assert userDaoHelperProvider != null;
    this.userDaoHelperProvider = userDaoHelperProvider;
  }

  @Override
  public CircleNewMessageDaoHelper get() {
    // The session provider is called before the user helper provider, following argument order,
    // and member injection happens after the constructor returns.
    return MembersInjectors.injectMembers(
        circleNewMessageDaoHelperMembersInjector,
        new CircleNewMessageDaoHelper(
            daoSessionProvider.get(),
            userDaoHelperProvider.get()));
  }

  /**
   * Static shortcut that returns the same factory as the constructor, typed as the Factory
   * interface.
   */
  public static Factory<CircleNewMessageDaoHelper> create(
      MembersInjector<CircleNewMessageDaoHelper> circleNewMessageDaoHelperMembersInjector,
      Provider<DaoSession> daoSessionProvider,
      Provider<UserDaoHelper> userDaoHelperProvider) {
    return new CircleNewMessageDaoHelper_Factory(
        circleNewMessageDaoHelperMembersInjector,
        daoSessionProvider,
        userDaoHelperProvider);
  }
}
