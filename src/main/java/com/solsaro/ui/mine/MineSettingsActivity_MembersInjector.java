/*
 * Hands MineSettingsActivity its UserRepository field. injectMembers takes a fresh value from the
 * stored provider on every call, and the static injectMUserRepository does the same with a
 * provider the caller gives.
 */
package com.solsaro.ui.mine;

import com.solsaro.repositories.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MineSettingsActivity_MembersInjector implements MembersInjector<MineSettingsActivity> {
  private final Provider<UserRepository> mUserRepositoryProvider;

  public MineSettingsActivity_MembersInjector(Provider<UserRepository> mUserRepositoryProvider) {
    assert mUserRepositoryProvider != null;
    this.mUserRepositoryProvider = mUserRepositoryProvider;
  }

  public static MembersInjector<MineSettingsActivity> create(Provider<UserRepository> mUserRepositoryProvider) {
    return new MineSettingsActivity_MembersInjector(mUserRepositoryProvider);
  }

  @Override
  public void injectMembers(MineSettingsActivity instance) {
    if (instance == null) {
      // A null activity throws NullPointerException with this message before the provider is
      // touched.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider's scope decides whether every injection sees the same repository.
    instance.mUserRepository = mUserRepositoryProvider.get();
  }

  public static void injectMUserRepository(MineSettingsActivity instance, Provider<UserRepository> mUserRepositoryProvider) {
    instance.mUserRepository = mUserRepositoryProvider.get();
  }
}
