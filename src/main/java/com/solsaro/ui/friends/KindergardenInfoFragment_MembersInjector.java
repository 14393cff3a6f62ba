/*
 * Fills the three @Inject DAO helper fields of KindergardenInfoFragment from Dagger providers.
 * injectMembers takes one value from each provider and assigns it straight to the field, which is
 * why those fields cannot be private. The static inject methods each set a single field from the
 * provider they are given.
 */
package com.solsaro.ui.friends;

import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.daoHelpers.KindergartenDaoHelper;
import com.solsaro.dao.daoHelpers.KindergartenStaffDaoHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KindergardenInfoFragment_MembersInjector implements MembersInjector<KindergardenInfoFragment> {
  private final Provider<FriendDaoHelper> mFriendDaoHelperProvider;
  private final Provider<KindergartenDaoHelper> mKindergartenDaoHelperProvider;
  private final Provider<KindergartenStaffDaoHelper> mKindergartenStaffDaoHelperProvider;

  /**
   * The null checks are Java asserts, so they run only when assertions are enabled; otherwise a
   * null provider is stored as it is.
   */
  public KindergardenInfoFragment_MembersInjector(Provider<FriendDaoHelper> mFriendDaoHelperProvider, Provider<KindergartenDaoHelper> mKindergartenDaoHelperProvider, Provider<KindergartenStaffDaoHelper> mKindergartenStaffDaoHelperProvider) {
    assert mFriendDaoHelperProvider != null;
    this.mFriendDaoHelperProvider = mFriendDaoHelperProvider;
    assert mKindergartenDaoHelperProvider != null;
    this.mKindergartenDaoHelperProvider = mKindergartenDaoHelperProvider;
    assert mKindergartenStaffDaoHelperProvider != null;
    this.mKindergartenStaffDaoHelperProvider = mKindergartenStaffDaoHelperProvider;
  }

  public static MembersInjector<KindergardenInfoFragment> create(Provider<FriendDaoHelper> mFriendDaoHelperProvider, Provider<KindergartenDaoHelper> mKindergartenDaoHelperProvider, Provider<KindergartenStaffDaoHelper> mKindergartenStaffDaoHelperProvider) {
    return new KindergardenInfoFragment_MembersInjector(mFriendDaoHelperProvider, mKindergartenDaoHelperProvider, mKindergartenStaffDaoHelperProvider);
  }

  @Override
  public void injectMembers(KindergardenInfoFragment instance) {
    // A null instance is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on each injection; whether it returns a shared or a new helper depends on
    // how the provider is bound.
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
    instance.mKindergartenDaoHelper = mKindergartenDaoHelperProvider.get();
    instance.mKindergartenStaffDaoHelper = mKindergartenStaffDaoHelperProvider.get();
  }

  /**
   * Sets only this one field, for callers that inject members one at a time.
   */
  public static void injectMFriendDaoHelper(KindergardenInfoFragment instance, Provider<FriendDaoHelper> mFriendDaoHelperProvider) {
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
  }

  public static void injectMKindergartenDaoHelper(KindergardenInfoFragment instance, Provider<KindergartenDaoHelper> mKindergartenDaoHelperProvider) {
    instance.mKindergartenDaoHelper = mKindergartenDaoHelperProvider.get();
  }

  public static void injectMKindergartenStaffDaoHelper(KindergardenInfoFragment instance, Provider<KindergartenStaffDaoHelper> mKindergartenStaffDaoHelperProvider) {
    instance.mKindergartenStaffDaoHelper = mKindergartenStaffDaoHelperProvider.get();
  }
}
