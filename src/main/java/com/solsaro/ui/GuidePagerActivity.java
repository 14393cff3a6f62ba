/*
 * onCreate reads the image ids once into mImages, and both the adapter's page count and the
 * last-page test in onPageSelected use that array, so they always agree. The activity is its own
 * page listener. It calls onPageSelected once itself, because the pager does not report the first
 * page. The adapter builds one ImageView per page on demand and removes it when the pager drops
 * it. gotoLogin is reached only from the start button, which shows on the last page.
 */
package com.solsaro.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solsaro.publics.R;
import com.solsaro.ui.login.LoginActivity;
import com.solsaro.util.SpTool;

/**
 * 引导页: pages through the application's guide images (getViewPagerImages()); the last page's
 * button stores "TT_NEW_APP" (the guide was seen, so the launcher goes to login from now on) and
 * opens the login page.
 */
public class GuidePagerActivity extends Activity implements ViewPager.OnPageChangeListener {

	/**
	 * Must be filled before setAdapter, since getCount and instantiateItem read it; with 3 images
	 * the start button shows only at position 2, and with 1 image it shows at once.
	 */
	private int[] mImages;
	private ViewPager mPager;
	private View mBtnStart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_activity_guide_pager);
		// Read before the adapter is set so that the first getCount already has the array.
		mImages = BaseApplication.getInstance().getViewPagerImages();
		mPager = (ViewPager) findViewById(R.id.guide_pager);
		mBtnStart = findViewById(R.id.guide_btn_start);
		mPager.setAdapter(new GuidePagerAdapter());
		mPager.setOnPageChangeListener(this);
		mBtnStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoLogin();
			}
		});
		// The pager does not call onPageSelected for its first page, so the button's initial
		// visibility is set here.
		onPageSelected(mPager.getCurrentItem());
	}

	private void gotoLogin() {
		// The value itself is not read by the shown launcher code; it only tests whether the key
		// is present, so any stored value makes login the next start.
		SpTool.getInstance().put("TT_NEW_APP", "false");
		startActivity(new Intent(this, LoginActivity.class));
		// Must follow startActivity directly to apply to this transition.
		overridePendingTransition(R.anim.v_popup_enter, R.anim.v_popup_exit);
		// Finishing keeps back from returning to the guide.
		finish();
	}

	@Override
	public void onPageSelected(int position) {
		// 最后一页才显示“立即体验”
		mBtnStart.setVisibility(position == mImages.length - 1 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	private class GuidePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// One page per image id.
			return mImages.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so identity comparison is
			// enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = new ImageView(GuidePagerActivity.this);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setImageResource(mImages[position]);
			// The view is added to the container before it is returned, as PagerAdapter requires.
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The key is the ImageView made in instantiateItem, so the cast holds and the same
			// view is removed.
			container.removeView((View) object);
		}
	}
}
