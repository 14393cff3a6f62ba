/*
 * The members injector and one Provider per constructor argument are fixed at construction, and
 * create() is the static entry that wires them. get() caches nothing: each call asks both
 * providers again, so any sharing of the DAO helper or Application depends on how those providers
 * are scoped.
 */
package com.solsaro.repositories;

import android.app.Application;

import com.solsaro.dao.daoHelpers.KlassNoticeDaoHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new KlassNoticeRepository on every get(): it passes 2 constructor dependencies, then
 * runs the members injector on the result.
 */
public final class KlassNoticeRepository_Factory implements Factory<KlassNoticeRepository> {
  private final MembersInjector<KlassNoticeRepository> klassNoticeRepositoryMembersInjector;
  private final Provider<KlassNoticeDaoHelper> klassNoticeDaoHelperProvider;
  private final Provider<Application> applicationProvider;

  public KlassNoticeRepository_Factory(
      MembersInjector<KlassNoticeRepository> klassNoticeRepositoryMembersInjector,
      Provider<KlassNoticeDaoHelper> klassNoticeDaoHelperProvider,
      Provider<Application> applicationProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null is kept and fails
    // later inside get().
    assert klassNoticeRepositoryMembersInjector != null;
    this.klassNoticeRepositoryMembersInjector = klassNoticeRepositoryMembersInjector;
    assert klassNoticeDaoHelperProvider != null;
    this.klassNoticeDaoHelperProvider = klassNoticeDaoHelperProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public KlassNoticeRepository get() {
    // The constructor runs first with the provider values, and member injection follows on the
    // finished object, so injected fields cannot be read from inside the constructor.
    return MembersInjectors.injectMembers(
        klassNoticeRepositoryMembersInjector,
        new KlassNoticeRepository(
            klassNoticeDaoHelperProvider.get(),
            applicationProvider.get()));
  }

  /**
   * Does no more than the constructor; it gives generated component code one static way to build
   * the factory.
   */
  public static Factory<KlassNoticeRepository> create(
      MembersInjector<KlassNoticeRepository> klassNoticeRepositoryMembersInjector,
      Provider<KlassNoticeDaoHelper> klassNoticeDaoHelperProvider,
      Provider<Application> applicationProvider) {
    return new KlassNoticeRepository_Factory(
        klassNoticeRepositoryMembersInjector,
        klassNoticeDaoHelperProvider,
        applicationProvider);
  }
}
