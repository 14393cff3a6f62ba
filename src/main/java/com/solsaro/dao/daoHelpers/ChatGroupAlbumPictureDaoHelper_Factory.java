/*
 * Dagger factory that builds a ChatGroupAlbumPictureDaoHelper from a provided DaoSession and
 * passes it through a members injector before returning it.
 */
package com.solsaro.dao.daoHelpers;

import com.solsaro.dao.parent.DaoSession;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new ChatGroupAlbumPictureDaoHelper on every get(): it passes 1 constructor dependency,
 * then runs the members injector on the result.
 */
public final class ChatGroupAlbumPictureDaoHelper_Factory implements Factory<ChatGroupAlbumPictureDaoHelper> {
  private final MembersInjector<ChatGroupAlbumPictureDaoHelper> chatGroupAlbumPictureDaoHelperMembersInjector;
  private final Provider<DaoSession> daoSessionProvider;

  public ChatGroupAlbumPictureDaoHelper_Factory(
      MembersInjector<ChatGroupAlbumPictureDaoHelper> chatGroupAlbumPictureDaoHelperMembersInjector,
      Provider<DaoSession> daoSessionProvider) {
    // These are checked only when assertions are enabled; with them off, a null is kept and get()
    // fails instead.
    assert chatGroupAlbumPictureDaoHelperMembersInjector != null;
    this.chatGroupAlbumPictureDaoHelperMembersInjector = chatGroupAlbumPictureDaoHelperMembersInjector;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public ChatGroupAlbumPictureDaoHelper get() {
    // A new helper is built on each call, so nothing is cached here; its constructor has already
    // set mDao before the injector sees it.
    return MembersInjectors.injectMembers(
        chatGroupAlbumPictureDaoHelperMembersInjector,
        new ChatGroupAlbumPictureDaoHelper(daoSessionProvider.get()));
  }

  /**
   * Static entry point taking the same two arguments as the constructor.
   */
  public static Factory<ChatGroupAlbumPictureDaoHelper> create(
      MembersInjector<ChatGroupAlbumPictureDaoHelper> chatGroupAlbumPictureDaoHelperMembersInjector,
      Provider<DaoSession> daoSessionProvider) {
    return new ChatGroupAlbumPictureDaoHelper_Factory(chatGroupAlbumPictureDaoHelperMembersInjector, daoSessionProvider);
  }
}
