/*
 * Assigns LoginIngAddNickNameFragment's UserRepository field from a stored provider each time
 * injectMembers runs; the static method does the same from a provider the caller supplies.
 */
package com.solsaro.ui.login;

import com.solsaro.repositories.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginIngAddNickNameFragment_MembersInjector implements MembersInjector<LoginIngAddNickNameFragment> {
  private final Provider<UserRepository> mUserRepositoryProvider;

  public LoginIngAddNickNameFragment_MembersInjector(Provider<UserRepository> mUserRepositoryProvider) {
    assert mUserRepositoryProvider != null;
    this.mUserRepositoryProvider = mUserRepositoryProvider;
  }

  public static MembersInjector<LoginIngAddNickNameFragment> create(Provider<UserRepository> mUserRepositoryProvider) {
    return new LoginIngAddNickNameFragment_MembersInjector(mUserRepositoryProvider);
  }

  @Override
  public void injectMembers(LoginIngAddNickNameFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on each call, so injecting twice may replace the field with
    // another instance, depending on the provider.
    instance.mUserRepository = mUserRepositoryProvider.get();
  }

  public static void injectMUserRepository(LoginIngAddNickNameFragment instance, Provider<UserRepository> mUserRepositoryProvider) {
    // A null instance throws NullPointerException on the assignment.
    instance.mUserRepository = mUserRepositoryProvider.get();
  }
}
