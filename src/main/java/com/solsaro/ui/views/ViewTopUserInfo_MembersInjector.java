/*
 * Fills the three DAO helper fields of a ViewTopUserInfo from Dagger providers. The constructor,
 * or create, keeps one provider per field. injectMembers then calls get on each provider in the
 * order user, friend, upload history, and assigns each result straight to the instance's field.
 * The static inject methods set one field from a provider passed in, with no injector object
 * needed.
 */
package com.solsaro.ui.views;

import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.daoHelpers.UploadHistoryDaoHelper;
import com.solsaro.dao.daoHelpers.UserDaoHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViewTopUserInfo_MembersInjector implements MembersInjector<ViewTopUserInfo> {
  private final Provider<UserDaoHelper> mUserDaoHelperProvider;

  private final Provider<FriendDaoHelper> mFriendDaoHelperProvider;

  private final Provider<UploadHistoryDaoHelper> mUploadHistoryDaoHelperProvider;

  public ViewTopUserInfo_MembersInjector(
      Provider<UserDaoHelper> mUserDaoHelperProvider,
      Provider<FriendDaoHelper> mFriendDaoHelperProvider,
      Provider<UploadHistoryDaoHelper> mUploadHistoryDaoHelperProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails later with a NullPointerException when get is called.
    assert mUserDaoHelperProvider != null;
    this.mUserDaoHelperProvider = mUserDaoHelperProvider;
    assert mFriendDaoHelperProvider != null;
    this.mFriendDaoHelperProvider = mFriendDaoHelperProvider;
    assert mUploadHistoryDaoHelperProvider != null;
    this.mUploadHistoryDaoHelperProvider = mUploadHistoryDaoHelperProvider;
  }

  public static MembersInjector<ViewTopUserInfo> create(
      Provider<UserDaoHelper> mUserDaoHelperProvider,
      Provider<FriendDaoHelper> mFriendDaoHelperProvider,
      Provider<UploadHistoryDaoHelper> mUploadHistoryDaoHelperProvider) {
    return new ViewTopUserInfo_MembersInjector(
        mUserDaoHelperProvider, mFriendDaoHelperProvider, mUploadHistoryDaoHelperProvider);
  }

  @Override
  public void injectMembers(ViewTopUserInfo instance) {
    // Checked before any provider is asked, so a null instance leaves every provider uncalled.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get yields whatever the provider's binding supplies, a shared object or a new one, so
    // repeated injection may or may not reuse helpers.
    instance.mUserDaoHelper = mUserDaoHelperProvider.get();
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
    instance.mUploadHistoryDaoHelper = mUploadHistoryDaoHelperProvider.get();
  }

  /**
   * Unlike injectMembers these do not check for null; with a null instance, get still runs before
   * the assignment throws NullPointerException.
   */
  public static void injectMUserDaoHelper(
      ViewTopUserInfo instance, Provider<UserDaoHelper> mUserDaoHelperProvider) {
    instance.mUserDaoHelper = mUserDaoHelperProvider.get();
  }

  public static void injectMFriendDaoHelper(
      ViewTopUserInfo instance, Provider<FriendDaoHelper> mFriendDaoHelperProvider) {
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
  }

  public static void injectMUploadHistoryDaoHelper(
      ViewTopUserInfo instance, Provider<UploadHistoryDaoHelper> mUploadHistoryDaoHelperProvider) {
    instance.mUploadHistoryDaoHelper = mUploadHistoryDaoHelperProvider.get();
  }
}
