/*
 * Injector that fills DrawerFragmentMine's package-visible mUserRepository field from a Provider.
 */
package com.solsaro.android.teacher2.activity.mine;

import com.solsaro.repositories.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DrawerFragmentMine_MembersInjector implements MembersInjector<DrawerFragmentMine> {
  private final Provider<UserRepository> mUserRepositoryProvider;

  public DrawerFragmentMine_MembersInjector(Provider<UserRepository> mUserRepositoryProvider) {  
    // The assert only runs when assertions are enabled.
    assert mUserRepositoryProvider != null;
    this.mUserRepositoryProvider = mUserRepositoryProvider;
  }

  public static MembersInjector<DrawerFragmentMine> create(Provider<UserRepository> mUserRepositoryProvider) {  
    return new DrawerFragmentMine_MembersInjector(mUserRepositoryProvider);
  }

  @Override
  public void injectMembers(DrawerFragmentMine instance) {
    // A null target fails fast. Each injection calls get() again, so whether fragments share one
    // repository depends on the provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserRepository = mUserRepositoryProvider.get();
  }

  /**
   * Static variant that sets the same field but has no null check on instance.
   */
  public static void injectMUserRepository(DrawerFragmentMine instance, Provider<UserRepository> mUserRepositoryProvider) {
    instance.mUserRepository = mUserRepositoryProvider.get();
  }
}
