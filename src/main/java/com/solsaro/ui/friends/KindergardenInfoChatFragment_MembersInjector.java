/*
 * Fills a KindergardenInfoChatFragment's kindergarten, kindergarten staff and friend DAO helper
 * fields from three Dagger providers. The constructor, or create, keeps one provider per field.
 * injectMembers rejects a null fragment, then calls get() on each provider in that order and
 * writes each result straight to its field. The three static methods each set a single field from
 * a provider passed in, skipping the null check.
 */
package com.solsaro.ui.friends;

import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.daoHelpers.KindergartenDaoHelper;
import com.solsaro.dao.daoHelpers.KindergartenStaffDaoHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KindergardenInfoChatFragment_MembersInjector implements MembersInjector<KindergardenInfoChatFragment> {
  private final Provider<KindergartenDaoHelper> mKindergartenDaoHelperProvider;
  private final Provider<KindergartenStaffDaoHelper> mKindergartenStaffDaoHelperProvider;
  private final Provider<FriendDaoHelper> mFriendDaoHelperProvider;

  public KindergardenInfoChatFragment_MembersInjector(Provider<KindergartenDaoHelper> mKindergartenDaoHelperProvider, Provider<KindergartenStaffDaoHelper> mKindergartenStaffDaoHelperProvider, Provider<FriendDaoHelper> mFriendDaoHelperProvider) {
    // The asserts reject a null provider only when assertions are enabled; otherwise the null is
    // stored and the first injection throws a NullPointerException at get().
    assert mKindergartenDaoHelperProvider != null;
    this.mKindergartenDaoHelperProvider = mKindergartenDaoHelperProvider;
    assert mKindergartenStaffDaoHelperProvider != null;
    this.mKindergartenStaffDaoHelperProvider = mKindergartenStaffDaoHelperProvider;
    assert mFriendDaoHelperProvider != null;
    this.mFriendDaoHelperProvider = mFriendDaoHelperProvider;
  }

  public static MembersInjector<KindergardenInfoChatFragment> create(Provider<KindergartenDaoHelper> mKindergartenDaoHelperProvider, Provider<KindergartenStaffDaoHelper> mKindergartenStaffDaoHelperProvider, Provider<FriendDaoHelper> mFriendDaoHelperProvider) {
    return new KindergardenInfoChatFragment_MembersInjector(mKindergartenDaoHelperProvider, mKindergartenStaffDaoHelperProvider, mFriendDaoHelperProvider);
  }

  @Override
  public void injectMembers(KindergardenInfoChatFragment instance) {
    // The check comes before any provider is used, so a null fragment triggers no get() call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are asked on every injection, so the fields receive whatever each provider returns
    // at that time; a null result is written as it is.
    instance.mKindergartenDaoHelper = mKindergartenDaoHelperProvider.get();
    instance.mKindergartenStaffDaoHelper = mKindergartenStaffDaoHelperProvider.get();
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
  }

  public static void injectMKindergartenDaoHelper(KindergardenInfoChatFragment instance, Provider<KindergartenDaoHelper> mKindergartenDaoHelperProvider) {
    instance.mKindergartenDaoHelper = mKindergartenDaoHelperProvider.get();
  }

  public static void injectMKindergartenStaffDaoHelper(KindergardenInfoChatFragment instance, Provider<KindergartenStaffDaoHelper> mKindergartenStaffDaoHelperProvider) {
    instance.mKindergartenStaffDaoHelper = mKindergartenStaffDaoHelperProvider.get();
  }

  public static void injectMFriendDaoHelper(KindergardenInfoChatFragment instance, Provider<FriendDaoHelper> mFriendDaoHelperProvider) {
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
  }
}
