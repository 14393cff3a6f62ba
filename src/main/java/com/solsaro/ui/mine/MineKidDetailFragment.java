package com.solsaro.ui.mine;

import android.support.v4.app.Fragment;
import com.solsaro.dao.daoHelpers.KlassKidDaoHelper;
import com.solsaro.dao.daoHelpers.KlassKidUserDaoHelper;
import com.solsaro.dao.daoHelpers.UploadHistoryDaoHelper;

import javax.inject.Inject;

/**
 * 孩子详情. Only a Dagger inject target (TeacherComponent.inject): nothing in this app opens this
 * fragment, so it holds the fields its injector sets and nothing more.
 */
public class MineKidDetailFragment extends Fragment {

	@Inject
	KlassKidUserDaoHelper mKlassKidUserDaoHelper;

	@Inject
	KlassKidDaoHelper mKlassKidDaoHelper;

	@Inject
	UploadHistoryDaoHelper mUploadHistoryDaoHelper;
}
