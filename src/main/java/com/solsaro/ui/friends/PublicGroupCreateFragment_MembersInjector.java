/*
 * Fills the three @Inject DAO helper fields of PublicGroupCreateFragment from Dagger providers.
 * injectMembers takes one value from each provider, in declaration order, and assigns it directly
 * to the fragment's field, so those fields must stay visible within the package. The static inject
 * methods each set one field from a provider passed in.
 */
package com.solsaro.ui.friends;

import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.daoHelpers.PublicGroupDaoHelper;
import com.solsaro.dao.daoHelpers.PublicGroupToUserDaoHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PublicGroupCreateFragment_MembersInjector implements MembersInjector<PublicGroupCreateFragment> {
  private final Provider<FriendDaoHelper> mFriendDaoHelperProvider;
  private final Provider<PublicGroupDaoHelper> mPublicGroupDaoHelperProvider;
  private final Provider<PublicGroupToUserDaoHelper> mPublicGroupToUserDaoHelperProvider;

  /**
   * The null checks are Java asserts, so they take effect only when assertions are enabled;
   * otherwise the provider is kept as given.
   */
  public PublicGroupCreateFragment_MembersInjector(Provider<FriendDaoHelper> mFriendDaoHelperProvider, Provider<PublicGroupDaoHelper> mPublicGroupDaoHelperProvider, Provider<PublicGroupToUserDaoHelper> mPublicGroupToUserDaoHelperProvider) {
    assert mFriendDaoHelperProvider != null;
    this.mFriendDaoHelperProvider = mFriendDaoHelperProvider;
    assert mPublicGroupDaoHelperProvider != null;
    this.mPublicGroupDaoHelperProvider = mPublicGroupDaoHelperProvider;
    assert mPublicGroupToUserDaoHelperProvider != null;
    this.mPublicGroupToUserDaoHelperProvider = mPublicGroupToUserDaoHelperProvider;
  }

  public static MembersInjector<PublicGroupCreateFragment> create(Provider<FriendDaoHelper> mFriendDaoHelperProvider, Provider<PublicGroupDaoHelper> mPublicGroupDaoHelperProvider, Provider<PublicGroupToUserDaoHelper> mPublicGroupToUserDaoHelperProvider) {
    return new PublicGroupCreateFragment_MembersInjector(mFriendDaoHelperProvider, mPublicGroupDaoHelperProvider, mPublicGroupToUserDaoHelperProvider);
  }

  @Override
  public void injectMembers(PublicGroupCreateFragment instance) {
    // A null fragment is rejected before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() again; whether the helper is shared or new depends on the
    // provider's binding.
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
    instance.mPublicGroupDaoHelper = mPublicGroupDaoHelperProvider.get();
    instance.mPublicGroupToUserDaoHelper = mPublicGroupToUserDaoHelperProvider.get();
  }

  /**
   * Sets only this field, for callers that inject one member at a time.
   */
  public static void injectMFriendDaoHelper(PublicGroupCreateFragment instance, Provider<FriendDaoHelper> mFriendDaoHelperProvider) {
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
  }

  public static void injectMPublicGroupDaoHelper(PublicGroupCreateFragment instance, Provider<PublicGroupDaoHelper> mPublicGroupDaoHelperProvider) {
    instance.mPublicGroupDaoHelper = mPublicGroupDaoHelperProvider.get();
  }

  public static void injectMPublicGroupToUserDaoHelper(PublicGroupCreateFragment instance, Provider<PublicGroupToUserDaoHelper> mPublicGroupToUserDaoHelperProvider) {
    instance.mPublicGroupToUserDaoHelper = mPublicGroupToUserDaoHelperProvider.get();
  }
}
