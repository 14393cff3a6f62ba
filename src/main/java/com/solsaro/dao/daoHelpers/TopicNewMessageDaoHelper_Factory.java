/*
 * Supplies TopicNewMessageDaoHelper. Two providers give the session and the user helper, get()
 * builds the helper from them, and the members injector finishes it.
 */
package com.solsaro.dao.daoHelpers;

import com.solsaro.dao.parent.DaoSession;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new TopicNewMessageDaoHelper on every get(): it passes 2 constructor dependencies, then
 * runs the members injector on the result.
 */
public final class TopicNewMessageDaoHelper_Factory implements Factory<TopicNewMessageDaoHelper> {
  private final MembersInjector<TopicNewMessageDaoHelper> topicNewMessageDaoHelperMembersInjector;
  private final Provider<DaoSession> daoSessionProvider;
  private final Provider<UserDaoHelper> userDaoHelperProvider;

  public TopicNewMessageDaoHelper_Factory(
      MembersInjector<TopicNewMessageDaoHelper> topicNewMessageDaoHelperMembersInjector,
      Provider<DaoSession> daoSessionProvider,
      Provider<UserDaoHelper> userDaoHelperProvider) {
    // Enforced only when assertions are enabled; otherwise a missing provider is found at the
    // first get().
    assert topicNewMessageDaoHelperMembersInjector != null;
    this.topicNewMessageDaoHelperMembersInjector = topicNewMessageDaoHelperMembersInjector;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
    assert userDaoHelperProvider != null;
    this.userDaoHelperProvider = userDaoHelperProvider;
  }

  @Override
  public TopicNewMessageDaoHelper get() {
    // The providers are read left to right, session first. They are read again on every call,
    // since the factory keeps no built helper.
    return MembersInjectors.injectMembers(
        topicNewMessageDaoHelperMembersInjector,
        new TopicNewMessageDaoHelper(
            daoSessionProvider.get(),
            userDaoHelperProvider.get()));
  }

  /**
   * Static factory method that returns a new factory wrapping the same injector and providers.
   */
  public static Factory<TopicNewMessageDaoHelper> create(
      MembersInjector<TopicNewMessageDaoHelper> topicNewMessageDaoHelperMembersInjector,
      Provider<DaoSession> daoSessionProvider,
      Provider<UserDaoHelper> userDaoHelperProvider) {
    return new TopicNewMessageDaoHelper_Factory(
        topicNewMessageDaoHelperMembersInjector,
        daoSessionProvider,
        userDaoHelperProvider);
  }
}
