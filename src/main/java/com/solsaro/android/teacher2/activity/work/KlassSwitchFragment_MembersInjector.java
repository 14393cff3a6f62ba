/*
 * Dagger members injector for KlassSwitchFragment. It holds one Provider, and injectMembers sets
 * klassGroupStaffDaoHelper from a fresh get() call after rejecting a null instance. The static
 * method sets the same field from a Provider the caller passes in.
 */
package com.solsaro.android.teacher2.activity.work;

import com.solsaro.dao.daoHelpers.KlassGroupStaffDaoHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KlassSwitchFragment_MembersInjector
    implements MembersInjector<KlassSwitchFragment> {
  private final Provider<KlassGroupStaffDaoHelper> klassGroupStaffDaoHelperProvider;

  public KlassSwitchFragment_MembersInjector(
      Provider<KlassGroupStaffDaoHelper> klassGroupStaffDaoHelperProvider) {
    // This check only runs when Java assertions are enabled.
    assert klassGroupStaffDaoHelperProvider != null;
    this.klassGroupStaffDaoHelperProvider = klassGroupStaffDaoHelperProvider;
  }

  public static MembersInjector<KlassSwitchFragment> create(
      Provider<KlassGroupStaffDaoHelper> klassGroupStaffDaoHelperProvider) {
    return new KlassSwitchFragment_MembersInjector(klassGroupStaffDaoHelperProvider);
  }

  @Override
  public void injectMembers(KlassSwitchFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.klassGroupStaffDaoHelper = klassGroupStaffDaoHelperProvider.get();
  }

  public static void injectKlassGroupStaffDaoHelper(
      KlassSwitchFragment instance,
      Provider<KlassGroupStaffDaoHelper> klassGroupStaffDaoHelperProvider) {
    instance.klassGroupStaffDaoHelper = klassGroupStaffDaoHelperProvider.get();
  }
}
