package com.solsaro.ui.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.easemob.chatuidemo.activity.SuperFragmentActivity;

/**
 * 承载Fragment的Activity基类：子类按 fragmentTag 创建Fragment，交给 showDefaultFragment 显示；
 * Fragment 通过 FragmentCallBack 通知切换或返回。收到"action.finishActivity"广播时关闭（见SuperFragmentActivity）
 */
public class BaseFragmentActivity extends SuperFragmentActivity {

	/**
	 * Fragment切换回调
	 */
	public interface FragmentCallBack {
		/**
		 * @param tag
		 *            Fragment的tag（类的simple name）
		 * @param extras
		 *            传递给Fragment的参数
		 * @param back
		 *            true 为返回
		 */
		void fragmentChanged(String tag, Bundle extras, boolean back);
	}

	/**
	 * Shows the fragment kept under tag in containerId. A fragment already added under that tag
	 * (for example one restored after the activity was recreated) is shown again and f is not
	 * used; otherwise f gets extras as its arguments and replaces the container's content. With
	 * no fragment under the tag and f null, nothing is shown.
	 */
	public void showDefaultFragment(int containerId, Bundle extras, Fragment f, String tag) {
		FragmentManager fm = getSupportFragmentManager();
		Fragment added = fm.findFragmentByTag(tag);
		if (added != null) {
			if (added.isHidden()) {
				fm.beginTransaction().show(added).commit();
			}
		} else if (f != null) {
			if (extras != null) {
				f.setArguments(extras);
			}
			fm.beginTransaction().replace(containerId, f, tag).commit();
		}
	}
}
