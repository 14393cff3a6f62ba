/*
 * Supplies CircleCommentDaoHelper instances to dependency injection from one members injector and
 * two providers. Nothing is cached here: get() asks each provider again on each call, so whether
 * two helpers share a session or user helper depends on those providers.
 */
package com.solsaro.dao.daoHelpers;

import com.solsaro.dao.parent.DaoSession;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new CircleCommentDaoHelper on every get(): it passes 2 constructor dependencies, then
 * runs the members injector on the result.
 */
public final class CircleCommentDaoHelper_Factory implements Factory<CircleCommentDaoHelper> {
  private final MembersInjector<CircleCommentDaoHelper> circleCommentDaoHelperMembersInjector;
  private final Provider<DaoSession> daoSessionProvider;
  private final Provider<UserDaoHelper> userDaoHelperProvider;

  public CircleCommentDaoHelper_Factory(
      MembersInjector<CircleCommentDaoHelper> circleCommentDaoHelperMembersInjector,
      Provider<DaoSession> daoSessionProvider,
      Provider<UserDaoHelper> userDaoHelperProvider) {
    // These asserts only run when Java assertions are enabled; otherwise a null argument is stored
    // and surfaces as a NullPointerException on the first get().
    assert circleCommentDaoHelperMembersInjector != null;
    this.circleCommentDaoHelperMembersInjector = circleCommentDaoHelperMembersInjector;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
    assert userDaoHelperProvider != null;
    this.userDaoHelperProvider = userDaoHelperProvider;
  }

  @Override
  public CircleCommentDaoHelper get() {
    // Arguments are evaluated left to right, so the session is fetched before the user helper, and
    // member injection runs only after the constructor has returned.
    return MembersInjectors.injectMembers(
        circleCommentDaoHelperMembersInjector,
        new CircleCommentDaoHelper(
            daoSessionProvider.get(),
            userDaoHelperProvider.get()));
  }

  public static Factory<CircleCommentDaoHelper> create(
      MembersInjector<CircleCommentDaoHelper> circleCommentDaoHelperMembersInjector,
      Provider<DaoSession> daoSessionProvider,
      Provider<UserDaoHelper> userDaoHelperProvider) {
    return new CircleCommentDaoHelper_Factory(
        circleCommentDaoHelperMembersInjector,
        daoSessionProvider,
        userDaoHelperProvider);
  }
}
