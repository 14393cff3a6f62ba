/*
 * Gives MinePersonalInfoActivity its UserRepository, UserDaoHelper and UploadHistoryDaoHelper
 * fields from providers stored at construction. injectMembers is the only member here that sets
 * all three at once, with one get per provider per call. The static inject methods each cover one
 * field.
 */
package com.solsaro.ui.mine;

import com.solsaro.dao.daoHelpers.UploadHistoryDaoHelper;
import com.solsaro.dao.daoHelpers.UserDaoHelper;
import com.solsaro.repositories.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MinePersonalInfoActivity_MembersInjector implements MembersInjector<MinePersonalInfoActivity> {
  /**
   * The providers are final; create is a static shortcut to the constructor that stores them.
   */
  private final Provider<UserRepository> mUserRepositoryProvider;
  private final Provider<UserDaoHelper> mUserDaoHelperProvider;
  private final Provider<UploadHistoryDaoHelper> mUploadHistoryDaoHelperProvider;

  public MinePersonalInfoActivity_MembersInjector(Provider<UserRepository> mUserRepositoryProvider, Provider<UserDaoHelper> mUserDaoHelperProvider, Provider<UploadHistoryDaoHelper> mUploadHistoryDaoHelperProvider) {
    // As with the other checks here, this only runs when assertions are enabled.
    assert mUserRepositoryProvider != null;
    this.mUserRepositoryProvider = mUserRepositoryProvider;
    assert mUserDaoHelperProvider != null;
    this.mUserDaoHelperProvider = mUserDaoHelperProvider;
    assert mUploadHistoryDaoHelperProvider != null;
    this.mUploadHistoryDaoHelperProvider = mUploadHistoryDaoHelperProvider;
  }

  public static MembersInjector<MinePersonalInfoActivity> create(Provider<UserRepository> mUserRepositoryProvider, Provider<UserDaoHelper> mUserDaoHelperProvider, Provider<UploadHistoryDaoHelper> mUploadHistoryDaoHelperProvider) {
    return new MinePersonalInfoActivity_MembersInjector(mUserRepositoryProvider, mUserDaoHelperProvider, mUploadHistoryDaoHelperProvider);
  }

  @Override
  public void injectMembers(MinePersonalInfoActivity instance) {
    // A null target is rejected before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in this order. If the UserDaoHelper provider throws, mUserRepository is
    // already set and the other two are not.
    instance.mUserRepository = mUserRepositoryProvider.get();
    instance.mUserDaoHelper = mUserDaoHelperProvider.get();
    instance.mUploadHistoryDaoHelper = mUploadHistoryDaoHelperProvider.get();
  }

  /**
   * Each static setter asks its provider once per call; a null instance throws
   * NullPointerException on the assignment.
   */
  public static void injectMUserRepository(MinePersonalInfoActivity instance, Provider<UserRepository> mUserRepositoryProvider) {
    instance.mUserRepository = mUserRepositoryProvider.get();
  }

  public static void injectMUserDaoHelper(MinePersonalInfoActivity instance, Provider<UserDaoHelper> mUserDaoHelperProvider) {
    instance.mUserDaoHelper = mUserDaoHelperProvider.get();
  }

  public static void injectMUploadHistoryDaoHelper(MinePersonalInfoActivity instance, Provider<UploadHistoryDaoHelper> mUploadHistoryDaoHelperProvider) {
    instance.mUploadHistoryDaoHelper = mUploadHistoryDaoHelperProvider.get();
  }
}
