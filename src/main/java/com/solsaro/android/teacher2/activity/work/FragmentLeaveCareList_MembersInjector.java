/*
 * Dagger members injector for FragmentLeaveCareList, holding one Provider for each of its two
 * @Inject fields. injectMembers rejects a null instance and sets both fields from fresh get()
 * calls. The static inject methods set one field each, from a Provider the caller passes in.
 */
package com.solsaro.android.teacher2.activity.work;

import com.solsaro.dao.daoHelpers.KlassRequestDaoHelper;
import com.solsaro.repositories.KlassRequestRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentLeaveCareList_MembersInjector
    implements MembersInjector<FragmentLeaveCareList> {
  private final Provider<KlassRequestRepository> mKlassRequestRepositoryProvider;

  private final Provider<KlassRequestDaoHelper> mKlassRequestDaoHelperProvider;

  public FragmentLeaveCareList_MembersInjector(
      Provider<KlassRequestRepository> mKlassRequestRepositoryProvider,
      Provider<KlassRequestDaoHelper> mKlassRequestDaoHelperProvider) {
    // These asserts only run when Java assertions are enabled. Otherwise a null Provider fails
    // later, at get().
    assert mKlassRequestRepositoryProvider != null;
    this.mKlassRequestRepositoryProvider = mKlassRequestRepositoryProvider;
    assert mKlassRequestDaoHelperProvider != null;
    this.mKlassRequestDaoHelperProvider = mKlassRequestDaoHelperProvider;
  }

  public static MembersInjector<FragmentLeaveCareList> create(
      Provider<KlassRequestRepository> mKlassRequestRepositoryProvider,
      Provider<KlassRequestDaoHelper> mKlassRequestDaoHelperProvider) {
    return new FragmentLeaveCareList_MembersInjector(
        mKlassRequestRepositoryProvider, mKlassRequestDaoHelperProvider);
  }

  @Override
  public void injectMembers(FragmentLeaveCareList instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on each injection, so each call reads whatever the Provider returns at that
    // time.
    instance.mKlassRequestRepository = mKlassRequestRepositoryProvider.get();
    instance.mKlassRequestDaoHelper = mKlassRequestDaoHelperProvider.get();
  }

  public static void injectMKlassRequestRepository(
      FragmentLeaveCareList instance,
      Provider<KlassRequestRepository> mKlassRequestRepositoryProvider) {
    instance.mKlassRequestRepository = mKlassRequestRepositoryProvider.get();
  }

  public static void injectMKlassRequestDaoHelper(
      FragmentLeaveCareList instance,
      Provider<KlassRequestDaoHelper> mKlassRequestDaoHelperProvider) {
    instance.mKlassRequestDaoHelper = mKlassRequestDaoHelperProvider.get();
  }
}
