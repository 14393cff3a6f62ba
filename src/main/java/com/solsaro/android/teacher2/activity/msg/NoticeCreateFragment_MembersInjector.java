/*
 * Fills the four dependency fields of a NoticeCreateFragment from javax.inject providers: the
 * notice repository and the staff, notice and upload-history DAO helpers. The providers are passed
 * once to the constructor or to create and kept in final fields. Each injectMembers call then
 * takes one value from every provider and writes it into the fragment's fields. The static inject
 * methods set a single field from a provider the caller passes, with no injector instance
 * involved.
 */
package com.solsaro.android.teacher2.activity.msg;

import com.solsaro.dao.daoHelpers.KlassGroupStaffDaoHelper;
import com.solsaro.dao.daoHelpers.KlassNoticeDaoHelper;
import com.solsaro.dao.daoHelpers.UploadHistoryDaoHelper;
import com.solsaro.repositories.KlassNoticeRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NoticeCreateFragment_MembersInjector implements MembersInjector<NoticeCreateFragment> {
    private final Provider<KlassNoticeRepository> mKlassNoticeRepositoryProvider;
    private final Provider<KlassGroupStaffDaoHelper> klassGroupStaffDaoHelperProvider;
    private final Provider<KlassNoticeDaoHelper> mKlassNoticeDaoHelperProvider;
    private final Provider<UploadHistoryDaoHelper> mUploadHistoryDaoHelperProvider;

    /**
     * The assert checks run only when the JVM has assertions enabled; otherwise a null provider is
     * stored and the failure appears later as a NullPointerException at its get call in
     * injectMembers.
     */
    public NoticeCreateFragment_MembersInjector(Provider<KlassNoticeRepository> mKlassNoticeRepositoryProvider, Provider<KlassGroupStaffDaoHelper> klassGroupStaffDaoHelperProvider, Provider<KlassNoticeDaoHelper> mKlassNoticeDaoHelperProvider, Provider<UploadHistoryDaoHelper> mUploadHistoryDaoHelperProvider) {
        assert mKlassNoticeRepositoryProvider != null;
        this.mKlassNoticeRepositoryProvider = mKlassNoticeRepositoryProvider;
        assert klassGroupStaffDaoHelperProvider != null;
        this.klassGroupStaffDaoHelperProvider = klassGroupStaffDaoHelperProvider;
        assert mKlassNoticeDaoHelperProvider != null;
        this.mKlassNoticeDaoHelperProvider = mKlassNoticeDaoHelperProvider;
        assert mUploadHistoryDaoHelperProvider != null;
        this.mUploadHistoryDaoHelperProvider = mUploadHistoryDaoHelperProvider;
    }

    /**
     * Static factory that does the same as the constructor but returns the injector typed as the
     * MembersInjector interface.
     */
    public static MembersInjector<NoticeCreateFragment> create(Provider<KlassNoticeRepository> mKlassNoticeRepositoryProvider, Provider<KlassGroupStaffDaoHelper> klassGroupStaffDaoHelperProvider, Provider<KlassNoticeDaoHelper> mKlassNoticeDaoHelperProvider, Provider<UploadHistoryDaoHelper> mUploadHistoryDaoHelperProvider) {  
        return new NoticeCreateFragment_MembersInjector(mKlassNoticeRepositoryProvider, klassGroupStaffDaoHelperProvider, mKlassNoticeDaoHelperProvider, mUploadHistoryDaoHelperProvider);
    }

    @Override
    public void injectMembers(NoticeCreateFragment instance) {
        // Rejects a null target up front with a clear message, before any provider is asked for a
        // value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Every call asks each provider anew, so whether fragments share helper instances depends
        // on how the providers are scoped, not on this class.
        instance.mKlassNoticeRepository = mKlassNoticeRepositoryProvider.get();
        instance.klassGroupStaffDaoHelper = klassGroupStaffDaoHelperProvider.get();
        instance.mKlassNoticeDaoHelper = mKlassNoticeDaoHelperProvider.get();
        instance.mUploadHistoryDaoHelper = mUploadHistoryDaoHelperProvider.get();
    }

    /**
     * There is no null check here: a null instance or provider throws NullPointerException on the
     * get call or the field write.
     */
    public static void injectMKlassNoticeRepository(NoticeCreateFragment instance, Provider<KlassNoticeRepository> mKlassNoticeRepositoryProvider) {
        instance.mKlassNoticeRepository = mKlassNoticeRepositoryProvider.get();
    }

    public static void injectKlassGroupStaffDaoHelper(NoticeCreateFragment instance, Provider<KlassGroupStaffDaoHelper> klassGroupStaffDaoHelperProvider) {
        instance.klassGroupStaffDaoHelper = klassGroupStaffDaoHelperProvider.get();
    }

    public static void injectMKlassNoticeDaoHelper(NoticeCreateFragment instance, Provider<KlassNoticeDaoHelper> mKlassNoticeDaoHelperProvider) {
        instance.mKlassNoticeDaoHelper = mKlassNoticeDaoHelperProvider.get();
    }

    public static void injectMUploadHistoryDaoHelper(NoticeCreateFragment instance, Provider<UploadHistoryDaoHelper> mUploadHistoryDaoHelperProvider) {
        instance.mUploadHistoryDaoHelper = mUploadHistoryDaoHelperProvider.get();
    }
}
