package com.solsaro.ui.mine;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solsaro.publics.R;
import com.solsaro.util.CheckAppUpdate;

/**
 * About page of the settings: the installed version, and a row that asks the server for a newer
 * one (CheckAppUpdate, which also says when the app is up to date).
 */
public class MineAboutActivity extends MineBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView version = (TextView) findViewById(R.id.mine_about_version);
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			version.setText(getString(R.string.mine_about_version, info.versionName));
		} catch (Exception e) {
			e.printStackTrace();
		}
		findViewById(R.id.mine_about_check_update).setOnClickListener(this);
	}

	@Override
	protected int getTitleStringRes() {
		return R.string.mine_about;
	}

	@Override
	protected int getRootLayoutRes() {
		return R.layout.mine_about_activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.mine_about_check_update) {
			CheckAppUpdate.getInstance().check(this, true);
		} else {
			super.onClick(v);
		}
	}
}
