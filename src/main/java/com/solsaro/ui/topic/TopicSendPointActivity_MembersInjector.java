/*
 * Sets the user repository of a TopicSendPointActivity from one Provider. The Provider is held for
 * injectMembers or passed per call to injectMUserRepository.
 */
package com.solsaro.ui.topic;

import com.solsaro.repositories.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TopicSendPointActivity_MembersInjector implements MembersInjector<TopicSendPointActivity> {
  private final Provider<UserRepository> mUserRepositoryProvider;

  /**
   * The assert runs only when assertions are enabled.
   */
  public TopicSendPointActivity_MembersInjector(Provider<UserRepository> mUserRepositoryProvider) {
    assert mUserRepositoryProvider != null;
    this.mUserRepositoryProvider = mUserRepositoryProvider;
  }

  public static MembersInjector<TopicSendPointActivity> create(Provider<UserRepository> mUserRepositoryProvider) {
    return new TopicSendPointActivity_MembersInjector(mUserRepositoryProvider);
  }

  @Override
  public void injectMembers(TopicSendPointActivity instance) {
    // Rejects a null activity before the Provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserRepository = mUserRepositoryProvider.get();
  }

  /**
   * No null check here, so instance must be non-null.
   */
  public static void injectMUserRepository(TopicSendPointActivity instance, Provider<UserRepository> mUserRepositoryProvider) {
    instance.mUserRepository = mUserRepositoryProvider.get();
  }
}
