/*
 * Fills LoginActivity's repository and DAO helper fields from providers. The constructor stores
 * one provider per field. injectMembers asks each provider for a value when it is called and
 * assigns it. The static inject methods set a single field from a provider passed in, with no
 * injector instance needed.
 */
package com.solsaro.ui.login;

import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.repositories.KlassKidRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<KlassKidRepository> mKlassKidRepositoryProvider;
  private final Provider<FriendDaoHelper> mFriendDaoHelperProvider;

  public LoginActivity_MembersInjector(Provider<KlassKidRepository> mKlassKidRepositoryProvider, Provider<FriendDaoHelper> mFriendDaoHelperProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider shows up
    // later, as a NullPointerException inside injectMembers.
    assert mKlassKidRepositoryProvider != null;
    this.mKlassKidRepositoryProvider = mKlassKidRepositoryProvider;
    assert mFriendDaoHelperProvider != null;
    this.mFriendDaoHelperProvider = mFriendDaoHelperProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<KlassKidRepository> mKlassKidRepositoryProvider, Provider<FriendDaoHelper> mFriendDaoHelperProvider) {
    return new LoginActivity_MembersInjector(mKlassKidRepositoryProvider, mFriendDaoHelperProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // A null target fails at once with a clear message rather than with a bare field-access error.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on every injection, so whether two activities share one repository depends on
    // the provider's scope. If the first get throws, neither field is set.
    instance.mKlassKidRepository = mKlassKidRepositoryProvider.get();
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
  }

  public static void injectMKlassKidRepository(LoginActivity instance, Provider<KlassKidRepository> mKlassKidRepositoryProvider) {
    instance.mKlassKidRepository = mKlassKidRepositoryProvider.get();
  }

  public static void injectMFriendDaoHelper(LoginActivity instance, Provider<FriendDaoHelper> mFriendDaoHelperProvider) {
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
  }
}
