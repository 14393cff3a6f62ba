/*
 * Sets the three DAO helper fields of MineKidDetailFragment from providers held since
 * construction. injectMembers takes one value from each provider, in field order, and assigns it.
 * The static inject methods each set one field from a provider passed in, so a caller can fill the
 * fields one at a time. Nothing here reads the fields; it only writes them.
 */
package com.solsaro.ui.mine;

import com.solsaro.dao.daoHelpers.KlassKidDaoHelper;
import com.solsaro.dao.daoHelpers.KlassKidUserDaoHelper;
import com.solsaro.dao.daoHelpers.UploadHistoryDaoHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MineKidDetailFragment_MembersInjector implements MembersInjector<MineKidDetailFragment> {
  /**
   * There is one provider per field, fixed at construction and never replaced.
   */
  private final Provider<KlassKidUserDaoHelper> mKlassKidUserDaoHelperProvider;
  private final Provider<KlassKidDaoHelper> mKlassKidDaoHelperProvider;
  private final Provider<UploadHistoryDaoHelper> mUploadHistoryDaoHelperProvider;

  public MineKidDetailFragment_MembersInjector(Provider<KlassKidUserDaoHelper> mKlassKidUserDaoHelperProvider, Provider<KlassKidDaoHelper> mKlassKidDaoHelperProvider, Provider<UploadHistoryDaoHelper> mUploadHistoryDaoHelperProvider) {
    // Each provider is checked only when the VM runs with assertions on. With them off, a null
    // provider surfaces as a NullPointerException on the first injectMembers call.
    assert mKlassKidUserDaoHelperProvider != null;
    this.mKlassKidUserDaoHelperProvider = mKlassKidUserDaoHelperProvider;
    assert mKlassKidDaoHelperProvider != null;
    this.mKlassKidDaoHelperProvider = mKlassKidDaoHelperProvider;
    assert mUploadHistoryDaoHelperProvider != null;
    this.mUploadHistoryDaoHelperProvider = mUploadHistoryDaoHelperProvider;
  }

  public static MembersInjector<MineKidDetailFragment> create(Provider<KlassKidUserDaoHelper> mKlassKidUserDaoHelperProvider, Provider<KlassKidDaoHelper> mKlassKidDaoHelperProvider, Provider<UploadHistoryDaoHelper> mUploadHistoryDaoHelperProvider) {
    return new MineKidDetailFragment_MembersInjector(mKlassKidUserDaoHelperProvider, mKlassKidDaoHelperProvider, mUploadHistoryDaoHelperProvider);
  }

  @Override
  public void injectMembers(MineKidDetailFragment instance) {
    // Throws NullPointerException with a message instead of letting the first assignment fail.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get runs at injection time and in this order. If the second provider throws,
    // mKlassKidUserDaoHelper is already set and the other two fields are not.
    instance.mKlassKidUserDaoHelper = mKlassKidUserDaoHelperProvider.get();
    instance.mKlassKidDaoHelper = mKlassKidDaoHelperProvider.get();
    instance.mUploadHistoryDaoHelper = mUploadHistoryDaoHelperProvider.get();
  }

  /**
   * Sets only mKlassKidUserDaoHelper; the other two fields keep whatever they held.
   */
  public static void injectMKlassKidUserDaoHelper(MineKidDetailFragment instance, Provider<KlassKidUserDaoHelper> mKlassKidUserDaoHelperProvider) {
    instance.mKlassKidUserDaoHelper = mKlassKidUserDaoHelperProvider.get();
  }

  public static void injectMKlassKidDaoHelper(MineKidDetailFragment instance, Provider<KlassKidDaoHelper> mKlassKidDaoHelperProvider) {
    instance.mKlassKidDaoHelper = mKlassKidDaoHelperProvider.get();
  }

  public static void injectMUploadHistoryDaoHelper(MineKidDetailFragment instance, Provider<UploadHistoryDaoHelper> mUploadHistoryDaoHelperProvider) {
    instance.mUploadHistoryDaoHelper = mUploadHistoryDaoHelperProvider.get();
  }
}
