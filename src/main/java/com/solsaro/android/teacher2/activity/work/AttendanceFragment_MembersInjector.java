/*
 * Fills the three @Inject fields of AttendanceFragment from Dagger providers. An instance is built
 * with one provider per field, either through the constructor or through create. injectMembers
 * then takes one value from each provider and assigns all three fields, while each static inject
 * method assigns a single field from the provider it is given.
 */
package com.solsaro.android.teacher2.activity.work;

import com.solsaro.dao.daoHelpers.KlassDailyCheckDaoHelper;
import com.solsaro.dao.daoHelpers.KlassKidCheckDaoHelper;
import com.solsaro.repositories.KlassRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AttendanceFragment_MembersInjector
        implements MembersInjector<AttendanceFragment> {
    private final Provider<KlassRepository> mKlassRepositoryProvider;
    private final Provider<KlassKidCheckDaoHelper> klassKidCheckDaoHelperProvider;
    private final Provider<KlassDailyCheckDaoHelper> klassDailyCheckDaoHelperProvider;

    /**
     * The asserts only run when Java assertions are enabled; otherwise a null provider is stored
     * and fails with NullPointerException at its first get().
     */
    public AttendanceFragment_MembersInjector(Provider<KlassRepository> mKlassRepositoryProvider,
            Provider<KlassKidCheckDaoHelper> klassKidCheckDaoHelperProvider,
            Provider<KlassDailyCheckDaoHelper> klassDailyCheckDaoHelperProvider) {
        assert mKlassRepositoryProvider != null;
        this.mKlassRepositoryProvider = mKlassRepositoryProvider;
        assert klassKidCheckDaoHelperProvider != null;
        this.klassKidCheckDaoHelperProvider = klassKidCheckDaoHelperProvider;
        assert klassDailyCheckDaoHelperProvider != null;
        this.klassDailyCheckDaoHelperProvider = klassDailyCheckDaoHelperProvider;
    }

    public static MembersInjector<AttendanceFragment> create(
            Provider<KlassRepository> mKlassRepositoryProvider,
            Provider<KlassKidCheckDaoHelper> klassKidCheckDaoHelperProvider,
            Provider<KlassDailyCheckDaoHelper> klassDailyCheckDaoHelperProvider) {
        return new AttendanceFragment_MembersInjector(
                mKlassRepositoryProvider,
                klassKidCheckDaoHelperProvider,
                klassDailyCheckDaoHelperProvider);
    }

    @Override
    public void injectMembers(AttendanceFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mKlassRepository = mKlassRepositoryProvider.get();
        instance.klassKidCheckDaoHelper = klassKidCheckDaoHelperProvider.get();
        instance.klassDailyCheckDaoHelper = klassDailyCheckDaoHelperProvider.get();
    }

    /**
     * These static helpers set one field each and skip the null check that injectMembers performs.
     */
    public static void injectMKlassRepository(
            AttendanceFragment instance, Provider<KlassRepository> mKlassRepositoryProvider) {
        instance.mKlassRepository = mKlassRepositoryProvider.get();
    }

    public static void injectKlassKidCheckDaoHelper(
            AttendanceFragment instance,
            Provider<KlassKidCheckDaoHelper> klassKidCheckDaoHelperProvider) {
        instance.klassKidCheckDaoHelper = klassKidCheckDaoHelperProvider.get();
    }

    public static void injectKlassDailyCheckDaoHelper(
            AttendanceFragment instance,
            Provider<KlassDailyCheckDaoHelper> klassDailyCheckDaoHelperProvider) {
        instance.klassDailyCheckDaoHelper = klassDailyCheckDaoHelperProvider.get();
    }
}
