/*
 * There is no members injector, so get() is a plain constructor call that asks both providers
 * again each time and caches nothing. create() forwards to the constructor.
 */
package com.solsaro.repositories;

import android.app.Application;

import com.solsaro.dao.daoHelpers.TopicDaoHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new TopicRepository on every get(): it passes 2 constructor dependencies.
 */
public final class TopicRepository_Factory implements Factory<TopicRepository> {
  private final Provider<TopicDaoHelper> topicDaoHelperProvider;
  private final Provider<Application> applicationProvider;

  public TopicRepository_Factory(
      Provider<TopicDaoHelper> topicDaoHelperProvider,
      Provider<Application> applicationProvider) {
    // Enforced only with assertions enabled; a null provider otherwise fails at get().
    assert topicDaoHelperProvider != null;
    this.topicDaoHelperProvider = topicDaoHelperProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public TopicRepository get() {
    // A new instance on every call; sharing depends on the providers' scopes.
    return new TopicRepository(
            topicDaoHelperProvider.get(),
            applicationProvider.get());
  }

  public static Factory<TopicRepository> create(
      Provider<TopicDaoHelper> topicDaoHelperProvider,
      Provider<Application> applicationProvider) {
    return new TopicRepository_Factory(topicDaoHelperProvider, applicationProvider);
  }
}
