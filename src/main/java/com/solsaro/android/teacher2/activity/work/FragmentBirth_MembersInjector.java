/*
 * Fills FragmentBirth's two @Inject DAO helper fields from Dagger providers. The constructor, or
 * create, stores one provider per field. injectMembers then calls get on each provider and writes
 * the result into the fragment's package-visible fields. The static inject methods set a single
 * field from a given provider.
 */
package com.solsaro.android.teacher2.activity.work;

import com.solsaro.dao.daoHelpers.KlassGroupDaoHelper;
import com.solsaro.dao.daoHelpers.KlassKidDaoHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentBirth_MembersInjector implements MembersInjector<FragmentBirth> {
  private final Provider<KlassKidDaoHelper> klassKidDaoHelperProvider;
  private final Provider<KlassGroupDaoHelper> klassGroupDaoHelperProvider;

  public FragmentBirth_MembersInjector(Provider<KlassKidDaoHelper> klassKidDaoHelperProvider, Provider<KlassGroupDaoHelper> klassGroupDaoHelperProvider) {
    // These asserts are checked only when the JVM runs with assertions enabled; otherwise a null
    // provider is stored and fails later, when get is called on it.
    assert klassKidDaoHelperProvider != null;
    this.klassKidDaoHelperProvider = klassKidDaoHelperProvider;
    assert klassGroupDaoHelperProvider != null;
    this.klassGroupDaoHelperProvider = klassGroupDaoHelperProvider;
  }

  public static MembersInjector<FragmentBirth> create(Provider<KlassKidDaoHelper> klassKidDaoHelperProvider, Provider<KlassGroupDaoHelper> klassGroupDaoHelperProvider) {
    return new FragmentBirth_MembersInjector(klassKidDaoHelperProvider, klassGroupDaoHelperProvider);
  }

  @Override
  public void injectMembers(FragmentBirth instance) {
    // A null target is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call to get on a provider supplies the value, so every injectMembers call reassigns
    // both fields.
    instance.klassKidDaoHelper = klassKidDaoHelperProvider.get();
    instance.klassGroupDaoHelper = klassGroupDaoHelperProvider.get();
  }

  /**
   * Sets only klassKidDaoHelper, leaving the other field untouched.
   */
  public static void injectKlassKidDaoHelper(FragmentBirth instance, Provider<KlassKidDaoHelper> klassKidDaoHelperProvider) {
    instance.klassKidDaoHelper = klassKidDaoHelperProvider.get();
  }

  /**
   * Sets only klassGroupDaoHelper, the helper that FragmentBirth.initDatas depends on.
   */
  public static void injectKlassGroupDaoHelper(FragmentBirth instance, Provider<KlassGroupDaoHelper> klassGroupDaoHelperProvider) {
    instance.klassGroupDaoHelper = klassGroupDaoHelperProvider.get();
  }
}
