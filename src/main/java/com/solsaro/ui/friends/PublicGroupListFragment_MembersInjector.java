/*
 * Fills the three DAO-helper fields of a PublicGroupListFragment from providers handed to the
 * constructor. The injector keeps one provider per field. injectMembers asks each provider for an
 * instance and writes it straight into the fragment. The static inject methods do the same for a
 * single field, using a provider the caller passes in. Fields that are never injected keep
 * whatever value they held before.
 */
package com.solsaro.ui.friends;

import com.solsaro.dao.daoHelpers.KindergartenDaoHelper;
import com.solsaro.dao.daoHelpers.KlassUserGroupDaoHelper;
import com.solsaro.dao.daoHelpers.PublicGroupDaoHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PublicGroupListFragment_MembersInjector implements MembersInjector<PublicGroupListFragment> {
  private final Provider<KlassUserGroupDaoHelper> mKlassUserGroupDaoHelperProvider;
  private final Provider<KindergartenDaoHelper> mKindergartenDaoHelperProvider;
  private final Provider<PublicGroupDaoHelper> mPublicGroupDaoHelperProvider;

  public PublicGroupListFragment_MembersInjector(Provider<KlassUserGroupDaoHelper> mKlassUserGroupDaoHelperProvider, Provider<KindergartenDaoHelper> mKindergartenDaoHelperProvider, Provider<PublicGroupDaoHelper> mPublicGroupDaoHelperProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails with a NullPointerException at its first get().
    assert mKlassUserGroupDaoHelperProvider != null;
    this.mKlassUserGroupDaoHelperProvider = mKlassUserGroupDaoHelperProvider;
    assert mKindergartenDaoHelperProvider != null;
    this.mKindergartenDaoHelperProvider = mKindergartenDaoHelperProvider;
    assert mPublicGroupDaoHelperProvider != null;
    this.mPublicGroupDaoHelperProvider = mPublicGroupDaoHelperProvider;
  }

  public static MembersInjector<PublicGroupListFragment> create(Provider<KlassUserGroupDaoHelper> mKlassUserGroupDaoHelperProvider, Provider<KindergartenDaoHelper> mKindergartenDaoHelperProvider, Provider<PublicGroupDaoHelper> mPublicGroupDaoHelperProvider) {
    return new PublicGroupListFragment_MembersInjector(mKlassUserGroupDaoHelperProvider, mKindergartenDaoHelperProvider, mPublicGroupDaoHelperProvider);
  }

  @Override
  public void injectMembers(PublicGroupListFragment instance) {
    // A null fragment is rejected here, before any provider is asked for an instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order. If a provider's get() throws, the fields above it are already
    // set and the ones below keep their old values.
    instance.mKlassUserGroupDaoHelper = mKlassUserGroupDaoHelperProvider.get();
    instance.mKindergartenDaoHelper = mKindergartenDaoHelperProvider.get();
    instance.mPublicGroupDaoHelper = mPublicGroupDaoHelperProvider.get();
  }

  /**
   * Sets only one field and does not check instance for null. By Java's assignment order, get()
   * still runs before the write to a null instance throws.
   */
  public static void injectMKlassUserGroupDaoHelper(PublicGroupListFragment instance, Provider<KlassUserGroupDaoHelper> mKlassUserGroupDaoHelperProvider) {
    instance.mKlassUserGroupDaoHelper = mKlassUserGroupDaoHelperProvider.get();
  }

  public static void injectMKindergartenDaoHelper(PublicGroupListFragment instance, Provider<KindergartenDaoHelper> mKindergartenDaoHelperProvider) {
    instance.mKindergartenDaoHelper = mKindergartenDaoHelperProvider.get();
  }

  public static void injectMPublicGroupDaoHelper(PublicGroupListFragment instance, Provider<PublicGroupDaoHelper> mPublicGroupDaoHelperProvider) {
    instance.mPublicGroupDaoHelper = mPublicGroupDaoHelperProvider.get();
  }
}
