package com.solsaro.ui.friends.album;

import android.support.v4.app.Fragment;
import com.solsaro.dao.daoHelpers.ChatGroupAlbumDaoHelper;
import com.solsaro.dao.daoHelpers.ChatGroupAlbumPictureDaoHelper;
import com.solsaro.repositories.ChatGroupAlbumRepository;

import javax.inject.Inject;

/**
 * 群相册图片列表展示. Only a Dagger inject target (TeacherComponent.inject): nothing in this app opens this
 * fragment, so it holds the fields its injector sets and nothing more.
 */
public class GroupAlbumPictureListShowFragment extends Fragment {

	@Inject
	ChatGroupAlbumRepository mChatGroupAlbumRepository;

	@Inject
	ChatGroupAlbumPictureDaoHelper mChatGroupAlbumPictureDaoHelper;

	@Inject
	ChatGroupAlbumDaoHelper mChatGroupAlbumDaoHelper;
}
