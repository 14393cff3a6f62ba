/*
 * Dagger factory for ChatGroupAlbumDaoHelper. It holds a members injector and two providers, and
 * each get() pulls a DaoSession and a picture helper from them, builds the helper, then passes it
 * through the injector.
 */
package com.solsaro.dao.daoHelpers;

import com.solsaro.dao.parent.DaoSession;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new ChatGroupAlbumDaoHelper on every get(): it passes 2 constructor dependencies, then
 * runs the members injector on the result.
 */
public final class ChatGroupAlbumDaoHelper_Factory implements Factory<ChatGroupAlbumDaoHelper> {
  private final MembersInjector<ChatGroupAlbumDaoHelper> chatGroupAlbumDaoHelperMembersInjector;
  private final Provider<DaoSession> daoSessionProvider;
  private final Provider<ChatGroupAlbumPictureDaoHelper> chatGroupAlbumPictureDaoHelperProvider;

  public ChatGroupAlbumDaoHelper_Factory(
      MembersInjector<ChatGroupAlbumDaoHelper> chatGroupAlbumDaoHelperMembersInjector,
      Provider<DaoSession> daoSessionProvider,
      Provider<ChatGroupAlbumPictureDaoHelper> chatGroupAlbumPictureDaoHelperProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null argument is
    // stored and the failure only shows up later, at get().
    assert chatGroupAlbumDaoHelperMembersInjector != null;
    this.chatGroupAlbumDaoHelperMembersInjector = chatGroupAlbumDaoHelperMembersInjector;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
    assert chatGroupAlbumPictureDaoHelperProvider != null;
    this.chatGroupAlbumPictureDaoHelperProvider = chatGroupAlbumPictureDaoHelperProvider;
  }

  @Override
  public ChatGroupAlbumDaoHelper get() {
    // Arguments are evaluated left to right, so the DaoSession provider is asked before the
    // picture helper provider, and injection happens only after the constructor has set mDao.
    return MembersInjectors.injectMembers(
        chatGroupAlbumDaoHelperMembersInjector,
        new ChatGroupAlbumDaoHelper(
            daoSessionProvider.get(),
            chatGroupAlbumPictureDaoHelperProvider.get()));
  }

  public static Factory<ChatGroupAlbumDaoHelper> create(
      MembersInjector<ChatGroupAlbumDaoHelper> chatGroupAlbumDaoHelperMembersInjector,
      Provider<DaoSession> daoSessionProvider,
      Provider<ChatGroupAlbumPictureDaoHelper> chatGroupAlbumPictureDaoHelperProvider) {
    // Static alternative to the constructor, taking the same three arguments.
    return new ChatGroupAlbumDaoHelper_Factory(
        chatGroupAlbumDaoHelperMembersInjector,
        daoSessionProvider,
        chatGroupAlbumPictureDaoHelperProvider);
  }
}
