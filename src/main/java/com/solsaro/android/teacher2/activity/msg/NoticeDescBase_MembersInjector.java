/*
 * Supplies the repository, notice DAO helper and push-message DAO helper that NoticeDescBase uses
 * when it loads a notice, marks push messages read and deletes. The three providers are fixed at
 * construction. injectMembers takes one value from each and assigns the matching field, while the
 * static inject methods set a single field from a provider the caller passes. The fields have to
 * be set before NoticeDescBase.initDatas runs, because it uses them without null checks.
 */
package com.solsaro.android.teacher2.activity.msg;

import com.solsaro.dao.daoHelpers.KlassNoticeDaoHelper;
import com.solsaro.dao.daoHelpers.SystemPushMessageDaoHelper;
import com.solsaro.repositories.KlassNoticeRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NoticeDescBase_MembersInjector implements MembersInjector<NoticeDescBase> {
    private final Provider<KlassNoticeRepository> mKlassNoticeRepositoryProvider;
    private final Provider<KlassNoticeDaoHelper> mKlassNoticeDaoHelperProvider;
    private final Provider<SystemPushMessageDaoHelper> mSystemPushMessageDaoHelperProvider;

    /**
     * These asserts take effect only with assertions enabled; otherwise a null provider fails
     * later at its get call.
     */
    public NoticeDescBase_MembersInjector(Provider<KlassNoticeRepository> mKlassNoticeRepositoryProvider, Provider<KlassNoticeDaoHelper> mKlassNoticeDaoHelperProvider, Provider<SystemPushMessageDaoHelper> mSystemPushMessageDaoHelperProvider) {
        assert mKlassNoticeRepositoryProvider != null;
        this.mKlassNoticeRepositoryProvider = mKlassNoticeRepositoryProvider;
        assert mKlassNoticeDaoHelperProvider != null;
        this.mKlassNoticeDaoHelperProvider = mKlassNoticeDaoHelperProvider;
        assert mSystemPushMessageDaoHelperProvider != null;
        this.mSystemPushMessageDaoHelperProvider = mSystemPushMessageDaoHelperProvider;
    }

    public static MembersInjector<NoticeDescBase> create(Provider<KlassNoticeRepository> mKlassNoticeRepositoryProvider, Provider<KlassNoticeDaoHelper> mKlassNoticeDaoHelperProvider, Provider<SystemPushMessageDaoHelper> mSystemPushMessageDaoHelperProvider) {  
        return new NoticeDescBase_MembersInjector(mKlassNoticeRepositoryProvider, mKlassNoticeDaoHelperProvider, mSystemPushMessageDaoHelperProvider);
    }

    @Override
    public void injectMembers(NoticeDescBase instance) {
        // A null target is rejected with a message before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The providers are asked anew on every call, so sharing of instances follows their
        // scoping.
        instance.mKlassNoticeRepository = mKlassNoticeRepositoryProvider.get();
        instance.mKlassNoticeDaoHelper = mKlassNoticeDaoHelperProvider.get();
        instance.mSystemPushMessageDaoHelper = mSystemPushMessageDaoHelperProvider.get();
    }

    /**
     * Works without an injector instance; a null instance or provider throws NullPointerException.
     */
    public static void injectMKlassNoticeRepository(NoticeDescBase instance, Provider<KlassNoticeRepository> mKlassNoticeRepositoryProvider) {
        instance.mKlassNoticeRepository = mKlassNoticeRepositoryProvider.get();
    }

    public static void injectMKlassNoticeDaoHelper(NoticeDescBase instance, Provider<KlassNoticeDaoHelper> mKlassNoticeDaoHelperProvider) {
        instance.mKlassNoticeDaoHelper = mKlassNoticeDaoHelperProvider.get();
    }

    public static void injectMSystemPushMessageDaoHelper(NoticeDescBase instance, Provider<SystemPushMessageDaoHelper> mSystemPushMessageDaoHelperProvider) {
        instance.mSystemPushMessageDaoHelper = mSystemPushMessageDaoHelperProvider.get();
    }
}
