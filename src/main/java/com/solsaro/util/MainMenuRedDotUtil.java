package com.solsaro.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;

import com.example.client_util.R;
import com.solsaro.dao.daoHelpers.SystemPushMessageDaoHelper;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.CommonConstant.PushType;
import com.solsaro.ui.views.BadgeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主菜单小红点: one red dot per main tab ("msg", "class", "sns", "find") and one for the drawer
 * ("mine"). A dot shows while the push inbox holds unread pushes of its tab's types, except on
 * the tab the user is looking at.
 */
public class MainMenuRedDotUtil {

	/**
	 * Tells which tab is showing: "msg", "class", "sns", "find", "mine", or null.
	 */
	public interface MainMenuRedDotUtilGetActiveFragmentName {
		String gettActiveFragmentName();
	}

	private static final String[] TABS = { "msg", "class", "sns", "find", "mine" };

	private static MainMenuRedDotUtil mInstance;

	private Map<String, BadgeView> mBadges = new HashMap<String, BadgeView>();
	private MainMenuRedDotUtilGetActiveFragmentName mCallBack;
	private MainMenuRedDotUtilGetActiveFragmentName mMineCallBack;

	public static MainMenuRedDotUtil getInstance() {
		if (mInstance == null) {
			mInstance = new MainMenuRedDotUtil();
		}
		return mInstance;
	}

	private MainMenuRedDotUtil() {}

	/**
	 * The tab's own System.*.New push, plus for "msg" the notice, event and request pushes shown
	 * inside it.
	 */
	private static String[] getPushTypes(String tab) {
		if ("msg".equals(tab)) {
			String[] types = { PushType.SYSTEM_MESSAGE_NEW };
			types = concat(types, PushType.OA_NOTICS);
			types = concat(types, PushType.OA_EVENTS);
			return concat(types, PushType.OA_REQUESTS);
		} else if ("class".equals(tab)) {
			return new String[] { PushType.SYSTEM_KLASS_NEW };
		} else if ("sns".equals(tab)) {
			return new String[] { PushType.SYSTEM_CIRCLE_NEW };
		} else if ("find".equals(tab)) {
			return new String[] { PushType.SYSTEM_DISCOVERY_NEW };
		} else if ("mine".equals(tab)) {
			return new String[] { PushType.SYSTEM_MINE_NEW };
		}
		return new String[0];
	}

	private static String[] concat(String[] a, String[] b) {
		String[] all = new String[a.length + b.length];
		System.arraycopy(a, 0, all, 0, a.length);
		System.arraycopy(b, 0, all, a.length, b.length);
		return all;
	}

	private static SystemPushMessageDaoHelper getSystemPushMessageDaoHelper() {
		return new SystemPushMessageDaoHelper(BaseApplication.getDaoSession());
	}

	/**
	 * The tab icons in the order msg, class, sns, find, mine; a null icon has no dot.
	 */
	public void init(ImageView msg, ImageView klass, ImageView sns, ImageView find, ImageView mine,
			MainMenuRedDotUtilGetActiveFragmentName callBack) {
		mCallBack = callBack;
		ImageView[] icons = { msg, klass, sns, find, mine };
		for (int i = 0; i < icons.length; i++) {
			if (icons[i] != null) {
				BadgeView badge = new BadgeView(icons[i].getContext(), icons[i]);
				badge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
				badge.setBackgroundResource(R.drawable.x_top_red_icon);
				mBadges.put(TABS[i], badge);
			}
		}
		updateStatic();
	}

	/**
	 * The teacher app has no mine tab: its dot is the badge on the message tab's avatar, and the
	 * drawer says when it is showing.
	 */
	public void supplementTeacherMineRed(BadgeView badge) {
		mBadges.put("mine", badge);
		updateStatic();
	}

	public void supplementTeacherMineCallBack(MainMenuRedDotUtilGetActiveFragmentName callBack) {
		mMineCallBack = callBack;
	}

	/**
	 * Marks the tab's own System.*.New pushes read; the pushes of the lists inside a tab are
	 * marked read by those lists.
	 */
	public void setToRead(String tab) {
		String[] types = "msg".equals(tab) ? new String[] { PushType.SYSTEM_MESSAGE_NEW } : getPushTypes(tab);
		getSystemPushMessageDaoHelper().setReadByTypes(types);
		updateStatic();
	}

	/** 刷新红点 */
	public void updateStatic() {
		SystemPushMessageDaoHelper helper = getSystemPushMessageDaoHelper();
		String active = mCallBack == null ? null : mCallBack.gettActiveFragmentName();
		String mineActive = mMineCallBack == null ? null : mMineCallBack.gettActiveFragmentName();
		for (Map.Entry<String, BadgeView> entry : mBadges.entrySet()) {
			String tab = entry.getKey();
			boolean showing = tab.equals(active) || tab.equals(mineActive);
			if (!showing && helper.hasUnreadByTypes(getPushTypes(tab))) {
				entry.getValue().show();
			} else {
				entry.getValue().hide();
			}
		}
	}

	/**
	 * The last added fragment that is visible, which is the shown tab (hidden tabs are not
	 * visible, and the drawer fragment is added before the tabs). Null when none is.
	 */
	public static Fragment getVisibleFragment(FragmentManager fragmentManager) {
		List<Fragment> fragments = fragmentManager.getFragments();
		Fragment visible = null;
		if (fragments != null) {
			for (Fragment fragment : fragments) {
				if (fragment != null && fragment.isVisible()) {
					visible = fragment;
				}
			}
		}
		return visible;
	}
}
