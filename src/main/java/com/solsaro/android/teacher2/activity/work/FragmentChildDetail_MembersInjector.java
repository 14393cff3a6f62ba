/*
 * Fills FragmentChildDetail's @Inject repository and DAO helper fields from Dagger providers. The
 * constructor, or create, keeps one provider per field. injectMembers calls get on both providers
 * and assigns the results to the fragment. The static methods let a caller set either field on its
 * own.
 */
package com.solsaro.android.teacher2.activity.work;

import com.solsaro.dao.daoHelpers.KlassKidDaoHelper;
import com.solsaro.repositories.KlassKidRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentChildDetail_MembersInjector implements MembersInjector<FragmentChildDetail> {
  private final Provider<KlassKidRepository> mKlassKidRepositoryProvider;
  private final Provider<KlassKidDaoHelper> klassKidDaoHelperProvider;

  public FragmentChildDetail_MembersInjector(Provider<KlassKidRepository> mKlassKidRepositoryProvider, Provider<KlassKidDaoHelper> klassKidDaoHelperProvider) {
    // Assertions run only when enabled; without them, a null provider is stored and fails later,
    // when get is called on it.
    assert mKlassKidRepositoryProvider != null;
    this.mKlassKidRepositoryProvider = mKlassKidRepositoryProvider;
    assert klassKidDaoHelperProvider != null;
    this.klassKidDaoHelperProvider = klassKidDaoHelperProvider;
  }

  public static MembersInjector<FragmentChildDetail> create(Provider<KlassKidRepository> mKlassKidRepositoryProvider, Provider<KlassKidDaoHelper> klassKidDaoHelperProvider) {
    return new FragmentChildDetail_MembersInjector(mKlassKidRepositoryProvider, klassKidDaoHelperProvider);
  }

  @Override
  public void injectMembers(FragmentChildDetail instance) {
    // A null fragment raises NullPointerException before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The repository set here is the one that findAndBindViews uses to fetch fresh kid data.
    instance.mKlassKidRepository = mKlassKidRepositoryProvider.get();
    instance.klassKidDaoHelper = klassKidDaoHelperProvider.get();
  }

  /**
   * Replaces only mKlassKidRepository, using a value from the given provider.
   */
  public static void injectMKlassKidRepository(FragmentChildDetail instance, Provider<KlassKidRepository> mKlassKidRepositoryProvider) {
    instance.mKlassKidRepository = mKlassKidRepositoryProvider.get();
  }

  /**
   * Replaces only klassKidDaoHelper, which supplies the local kid record.
   */
  public static void injectKlassKidDaoHelper(FragmentChildDetail instance, Provider<KlassKidDaoHelper> klassKidDaoHelperProvider) {
    instance.klassKidDaoHelper = klassKidDaoHelperProvider.get();
  }
}
