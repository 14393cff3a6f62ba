/*
 * Supplies CircleDaoHelper instances to dependency injection from one members injector and four
 * providers, one per constructor parameter. Nothing is cached here: each get() asks every provider
 * again, so the comment and point helpers handed to a new circle helper are whatever those
 * providers return at that moment.
 */
package com.solsaro.dao.daoHelpers;

import com.solsaro.dao.parent.DaoSession;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new CircleDaoHelper on every get(): it passes 4 constructor dependencies, then runs the
 * members injector on the result.
 */
public final class CircleDaoHelper_Factory implements Factory<CircleDaoHelper> {
  private final MembersInjector<CircleDaoHelper> circleDaoHelperMembersInjector;
  private final Provider<DaoSession> daoSessionProvider;
  private final Provider<UserDaoHelper> userDaoHelperProvider;
  private final Provider<CircleCommentDaoHelper> circleCommentDaoHelperProvider;
  private final Provider<CirclePointDaoHelper> circlePointDaoHelperProvider;

  public CircleDaoHelper_Factory(
      MembersInjector<CircleDaoHelper> circleDaoHelperMembersInjector,
      Provider<DaoSession> daoSessionProvider,
      Provider<UserDaoHelper> userDaoHelperProvider,
      Provider<CircleCommentDaoHelper> circleCommentDaoHelperProvider,
      Provider<CirclePointDaoHelper> circlePointDaoHelperProvider) {
    // The asserts check only when Java assertions are enabled; with them off, a null provider is
    // kept and fails on the first get() instead.
    assert circleDaoHelperMembersInjector != null;
    this.circleDaoHelperMembersInjector = circleDaoHelperMembersInjector;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
    assert userDaoHelperProvider != null;
    this.userDaoHelperProvider = userDaoHelperProvider;
    assert circleCommentDaoHelperProvider != null;
    this.circleCommentDaoHelperProvider = circleCommentDaoHelperProvider;
    assert circlePointDaoHelperProvider != null;
    this.circlePointDaoHelperProvider = circlePointDaoHelperProvider;
  }

  @Override
  public CircleDaoHelper get() {
    // Providers are called in argument order, session first and point helper last, and fields
    // filled by the members injector are not yet set while the constructor runs.
    return MembersInjectors.injectMembers(
        circleDaoHelperMembersInjector,
        new CircleDaoHelper(
            daoSessionProvider.get(),
            userDaoHelperProvider.get(),
            circleCommentDaoHelperProvider.get(),
            circlePointDaoHelperProvider.get()));
  }

  /**
   * Static entry point returning the same factory the constructor builds, typed as the Factory
   * interface.
   */
  public static Factory<CircleDaoHelper> create(
      MembersInjector<CircleDaoHelper> circleDaoHelperMembersInjector,
      Provider<DaoSession> daoSessionProvider,
      Provider<UserDaoHelper> userDaoHelperProvider,
      Provider<CircleCommentDaoHelper> circleCommentDaoHelperProvider,
      Provider<CirclePointDaoHelper> circlePointDaoHelperProvider) {
    return new CircleDaoHelper_Factory(
        circleDaoHelperMembersInjector,
        daoSessionProvider,
        userDaoHelperProvider,
        circleCommentDaoHelperProvider,
        circlePointDaoHelperProvider);
  }
}
