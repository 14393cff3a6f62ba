/*
 * Fills the three DAO-helper fields of a NoticeCreateToCourseAndDietaryFragment (staff, notice and
 * upload history) from javax.inject providers. The providers are passed once to the constructor or
 * to create and kept final. injectMembers then reads one value from each provider and assigns it
 * to the fragment, while the static inject methods set one field at a time from a provider the
 * caller passes. Unlike the NoticeCreateFragment injector, this one injects no repository.
 */
package com.solsaro.android.teacher2.activity.msg;

import com.solsaro.dao.daoHelpers.KlassGroupStaffDaoHelper;
import com.solsaro.dao.daoHelpers.KlassNoticeDaoHelper;
import com.solsaro.dao.daoHelpers.UploadHistoryDaoHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NoticeCreateToCourseAndDietaryFragment_MembersInjector implements MembersInjector<NoticeCreateToCourseAndDietaryFragment> {
    private final Provider<KlassGroupStaffDaoHelper> klassGroupStaffDaoHelperProvider;
    private final Provider<KlassNoticeDaoHelper> mKlassNoticeDaoHelperProvider;
    private final Provider<UploadHistoryDaoHelper> mUploadHistoryDaoHelperProvider;

    /**
     * The asserts only run with assertions enabled; without them a null provider is accepted here
     * and fails later at its get call.
     */
    public NoticeCreateToCourseAndDietaryFragment_MembersInjector(Provider<KlassGroupStaffDaoHelper> klassGroupStaffDaoHelperProvider, Provider<KlassNoticeDaoHelper> mKlassNoticeDaoHelperProvider, Provider<UploadHistoryDaoHelper> mUploadHistoryDaoHelperProvider) {
        assert klassGroupStaffDaoHelperProvider != null;
        this.klassGroupStaffDaoHelperProvider = klassGroupStaffDaoHelperProvider;
        assert mKlassNoticeDaoHelperProvider != null;
        this.mKlassNoticeDaoHelperProvider = mKlassNoticeDaoHelperProvider;
        assert mUploadHistoryDaoHelperProvider != null;
        this.mUploadHistoryDaoHelperProvider = mUploadHistoryDaoHelperProvider;
    }

    public static MembersInjector<NoticeCreateToCourseAndDietaryFragment> create(Provider<KlassGroupStaffDaoHelper> klassGroupStaffDaoHelperProvider, Provider<KlassNoticeDaoHelper> mKlassNoticeDaoHelperProvider, Provider<UploadHistoryDaoHelper> mUploadHistoryDaoHelperProvider) {  
        return new NoticeCreateToCourseAndDietaryFragment_MembersInjector(klassGroupStaffDaoHelperProvider, mKlassNoticeDaoHelperProvider, mUploadHistoryDaoHelperProvider);
    }

    @Override
    public void injectMembers(NoticeCreateToCourseAndDietaryFragment instance) {
        // A null fragment is rejected before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each injection asks the providers again, so instance sharing is decided by the
        // providers' scoping.
        instance.klassGroupStaffDaoHelper = klassGroupStaffDaoHelperProvider.get();
        instance.mKlassNoticeDaoHelper = mKlassNoticeDaoHelperProvider.get();
        instance.mUploadHistoryDaoHelper = mUploadHistoryDaoHelperProvider.get();
    }

    /**
     * No null check: a null instance or provider leads to a NullPointerException.
     */
    public static void injectKlassGroupStaffDaoHelper(NoticeCreateToCourseAndDietaryFragment instance, Provider<KlassGroupStaffDaoHelper> klassGroupStaffDaoHelperProvider) {
        instance.klassGroupStaffDaoHelper = klassGroupStaffDaoHelperProvider.get();
    }

    public static void injectMKlassNoticeDaoHelper(NoticeCreateToCourseAndDietaryFragment instance, Provider<KlassNoticeDaoHelper> mKlassNoticeDaoHelperProvider) {
        instance.mKlassNoticeDaoHelper = mKlassNoticeDaoHelperProvider.get();
    }

    public static void injectMUploadHistoryDaoHelper(NoticeCreateToCourseAndDietaryFragment instance, Provider<UploadHistoryDaoHelper> mUploadHistoryDaoHelperProvider) {
        instance.mUploadHistoryDaoHelper = mUploadHistoryDaoHelperProvider.get();
    }
}
