package com.solsaro.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.activity.SuperFragmentActivity;
import com.solsaro.DaggerComponentBase;
import com.solsaro.publics.R;
import com.solsaro.ui.BaseApplication;

/**
 * Base of the mine pages: a title bar with a back button (iv_left) and the title the subclass
 * names, above the subclass's own layout. Clicks the subclass does not handle reach onClick here,
 * where the back button closes the page.
 */
public abstract class MineBaseActivity extends SuperFragmentActivity implements View.OnClickListener {

	private Toast mToast;

	protected abstract int getTitleStringRes();

	protected abstract int getRootLayoutRes();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_base_activity);
		ViewGroup content = (ViewGroup) findViewById(R.id.mine_base_content);
		getLayoutInflater().inflate(getRootLayoutRes(), content, true);
		((TextView) findViewById(R.id.mine_base_title)).setText(getTitleStringRes());
		findViewById(R.id.iv_left).setOnClickListener(this);
	}

	public DaggerComponentBase getNetComponent() {
		return BaseApplication.getInstance().getNetComponent();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_left) {
			finish();
		}
	}

	protected void showToast(int resId) {
		if (mToast == null) {
			mToast = Toast.makeText(this, resId, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(resId);
		}
		mToast.show();
	}
}
