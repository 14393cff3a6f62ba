package com.solsaro.ui.friends.album;

import android.support.v4.app.Fragment;
import com.solsaro.dao.daoHelpers.ChatGroupAlbumDaoHelper;
import com.solsaro.repositories.ChatGroupAlbumRepository;

import javax.inject.Inject;

/**
 * 群相册列表. Only a Dagger inject target (TeacherComponent.inject): nothing in this app opens this
 * fragment, so it holds the fields its injector sets and nothing more.
 */
public class GroupAlbumListFragment extends Fragment {

	@Inject
	ChatGroupAlbumRepository mChatGroupAlbumRepository;

	@Inject
	ChatGroupAlbumDaoHelper mChatGroupAlbumDaoHelper;
}
