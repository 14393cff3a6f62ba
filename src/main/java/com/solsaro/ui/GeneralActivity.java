package com.solsaro.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solsaro.publics.R;
import com.solsaro.ui.common.BaseFragmentActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Hosts any one fragment: the class is named in the intent, and the string parameters are both
 * intent extras and the fragment's arguments. The fragment closes it by going back.
 */
public class GeneralActivity extends BaseFragmentActivity implements BaseFragmentActivity.FragmentCallBack {

	public static final String FRAGMENT_CLASS = "fragmentClass";

	public static void startActivity(Activity activity, Class<? extends Fragment> fragmentClass, HashMap<String, String> params) {
		Intent intent = new Intent(activity, GeneralActivity.class);
		intent.putExtra(FRAGMENT_CLASS, fragmentClass.getName());
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				intent.putExtra(e.getKey(), e.getValue());
			}
		}
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_activity_fragment_common);
		String name = getIntent().getStringExtra(FRAGMENT_CLASS);
		if (name == null) {
			finish();
			return;
		}
		String tag = name.substring(name.lastIndexOf('.') + 1);
		showDefaultFragment(R.id.container_main, getIntent().getExtras(), Fragment.instantiate(this, name), tag);
	}

	@Override
	public void fragmentChanged(String tag, Bundle extras, boolean back) {
		if (back) {
			finish();
		}
	}
}
