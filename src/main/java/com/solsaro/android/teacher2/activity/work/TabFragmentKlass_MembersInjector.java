/*
 * Copies dependencies into the injected fields of a TabFragmentKlass. The seven Providers are
 * stored when the injector is built, through create or the constructor. injectMembers asks each
 * provider for a value every time it runs, so the providers decide whether the fragment gets fresh
 * or shared objects. The group DAO helper provider feeds two fields, klassGroupDaoHelper and
 * mKlassGroupDaoHelper. The static inject methods each set a single field from a provider the
 * caller passes in, without going through the full injector.
 */
package com.solsaro.android.teacher2.activity.work;

import com.solsaro.dao.daoHelpers.KlassDailyCheckDaoHelper;
import com.solsaro.dao.daoHelpers.KlassGroupDaoHelper;
import com.solsaro.dao.daoHelpers.KlassGroupStaffDaoHelper;
import com.solsaro.dao.daoHelpers.KlassKidDaoHelper;
import com.solsaro.dao.daoHelpers.KlassRequestDaoHelper;
import com.solsaro.repositories.KlassRepository;
import com.solsaro.repositories.KlassRequestRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TabFragmentKlass_MembersInjector
    implements MembersInjector<TabFragmentKlass> {
  /**
   * Providers are kept rather than resolved values, so each injectMembers call receives whatever
   * the provider hands out at that moment.
   */
  private final Provider<KlassRepository> mKlassRepositoryProvider;
  private final Provider<KlassRequestRepository> mKlassRequestRepositoryProvider;
  private final Provider<KlassKidDaoHelper> klassKidDaoHelperProvider;
  private final Provider<KlassGroupStaffDaoHelper> klassGroupStaffDaoHelperProvider;
  private final Provider<KlassDailyCheckDaoHelper> klassDailyCheckDaoHelperProvider;
  private final Provider<KlassGroupDaoHelper> klassGroupDaoHelperProvider;
  private final Provider<KlassRequestDaoHelper> mKlassRequestDaoHelperProvider;

  /**
   * The asserts run only when the JVM has assertions enabled. Otherwise a null provider is stored
   * and only shows up later, as a NullPointerException inside injectMembers.
   */
  public TabFragmentKlass_MembersInjector(
      Provider<KlassRepository> mKlassRepositoryProvider,
      Provider<KlassRequestRepository> mKlassRequestRepositoryProvider,
      Provider<KlassKidDaoHelper> klassKidDaoHelperProvider,
      Provider<KlassGroupStaffDaoHelper> klassGroupStaffDaoHelperProvider,
      Provider<KlassDailyCheckDaoHelper> klassDailyCheckDaoHelperProvider,
      Provider<KlassGroupDaoHelper> klassGroupDaoHelperProvider,
      Provider<KlassRequestDaoHelper> mKlassRequestDaoHelperProvider) {  assert mKlassRepositoryProvider != null;
    this.mKlassRepositoryProvider = mKlassRepositoryProvider;  assert mKlassRequestRepositoryProvider != null;
    this.mKlassRequestRepositoryProvider = mKlassRequestRepositoryProvider;  assert klassKidDaoHelperProvider != null;
    this.klassKidDaoHelperProvider = klassKidDaoHelperProvider;  assert klassGroupStaffDaoHelperProvider != null;
    this.klassGroupStaffDaoHelperProvider = klassGroupStaffDaoHelperProvider;  assert klassDailyCheckDaoHelperProvider != null;
    this.klassDailyCheckDaoHelperProvider = klassDailyCheckDaoHelperProvider;  assert klassGroupDaoHelperProvider != null;
    this.klassGroupDaoHelperProvider = klassGroupDaoHelperProvider;  assert mKlassRequestDaoHelperProvider != null;
    this.mKlassRequestDaoHelperProvider = mKlassRequestDaoHelperProvider;
  }

  /**
   * Passes its arguments in the same order to the constructor and returns the result typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<TabFragmentKlass> create(
      Provider<KlassRepository> mKlassRepositoryProvider,
      Provider<KlassRequestRepository> mKlassRequestRepositoryProvider,
      Provider<KlassKidDaoHelper> klassKidDaoHelperProvider,
      Provider<KlassGroupStaffDaoHelper> klassGroupStaffDaoHelperProvider,
      Provider<KlassDailyCheckDaoHelper> klassDailyCheckDaoHelperProvider,
      Provider<KlassGroupDaoHelper> klassGroupDaoHelperProvider,
      Provider<KlassRequestDaoHelper> mKlassRequestDaoHelperProvider) {
    return new TabFragmentKlass_MembersInjector(
        mKlassRepositoryProvider,
        mKlassRequestRepositoryProvider,
        klassKidDaoHelperProvider,
        klassGroupStaffDaoHelperProvider,
        klassDailyCheckDaoHelperProvider,
        klassGroupDaoHelperProvider,
        mKlassRequestDaoHelperProvider);
  }

  @Override
  public void injectMembers(TabFragmentKlass instance) {
    // A null fragment is rejected before any provider is asked for a value, so no get() call runs
    // for a bad argument.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled one after another. If a get() throws, the fields assigned before it keep
    // their new values and the ones after it stay as they were.
    instance.mKlassRepository = mKlassRepositoryProvider.get();
    instance.mKlassRequestRepository = mKlassRequestRepositoryProvider.get();
    instance.klassKidDaoHelper = klassKidDaoHelperProvider.get();
    instance.klassGroupStaffDaoHelper = klassGroupStaffDaoHelperProvider.get();
    instance.klassDailyCheckDaoHelper = klassDailyCheckDaoHelperProvider.get();
    instance.klassGroupDaoHelper = klassGroupDaoHelperProvider.get();
    // This is the same provider as the line above, called a second time. The two fields hold one
    // object only if that provider returns the same instance on both calls.
    instance.mKlassGroupDaoHelper = klassGroupDaoHelperProvider.get();
    instance.mKlassRequestDaoHelper = mKlassRequestDaoHelperProvider.get();
  }

  /**
   * These static setters have no null check. With a null instance, Java still evaluates the
   * right-hand side, so get() is called before the field write throws a NullPointerException.
   */
  public static void injectMKlassRepository(
      TabFragmentKlass instance, Provider<KlassRepository> mKlassRepositoryProvider) {
    instance.mKlassRepository = mKlassRepositoryProvider.get();
  }

  public static void injectMKlassRequestRepository(
      TabFragmentKlass instance, Provider<KlassRequestRepository> mKlassRequestRepositoryProvider) {
    instance.mKlassRequestRepository = mKlassRequestRepositoryProvider.get();
  }

  public static void injectKlassKidDaoHelper(
      TabFragmentKlass instance, Provider<KlassKidDaoHelper> klassKidDaoHelperProvider) {
    instance.klassKidDaoHelper = klassKidDaoHelperProvider.get();
  }

  public static void injectKlassGroupStaffDaoHelper(
      TabFragmentKlass instance, Provider<KlassGroupStaffDaoHelper> klassGroupStaffDaoHelperProvider) {
    instance.klassGroupStaffDaoHelper = klassGroupStaffDaoHelperProvider.get();
  }

  public static void injectKlassDailyCheckDaoHelper(
      TabFragmentKlass instance, Provider<KlassDailyCheckDaoHelper> klassDailyCheckDaoHelperProvider) {
    instance.klassDailyCheckDaoHelper = klassDailyCheckDaoHelperProvider.get();
  }

  public static void injectKlassGroupDaoHelper(
      TabFragmentKlass instance, Provider<KlassGroupDaoHelper> klassGroupDaoHelperProvider) {
    instance.klassGroupDaoHelper = klassGroupDaoHelperProvider.get();
  }

  /**
   * Takes its own provider argument, whereas injectMembers fills mKlassGroupDaoHelper from the
   * same provider as klassGroupDaoHelper.
   */
  public static void injectMKlassGroupDaoHelper(
      TabFragmentKlass instance, Provider<KlassGroupDaoHelper> mKlassGroupDaoHelperProvider) {
    instance.mKlassGroupDaoHelper = mKlassGroupDaoHelperProvider.get();
  }

  public static void injectMKlassRequestDaoHelper(
      TabFragmentKlass instance, Provider<KlassRequestDaoHelper> mKlassRequestDaoHelperProvider) {
    instance.mKlassRequestDaoHelper = mKlassRequestDaoHelperProvider.get();
  }
}
