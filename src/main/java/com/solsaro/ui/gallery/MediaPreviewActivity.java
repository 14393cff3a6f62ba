/*
 * Shows a list of MediaInfo pictures in a swipeable pager, starting at a chosen page, with a
 * position label above it. Callers build the intent through previewIntent, which puts the list,
 * the index and the mode into extras, and onCreate reads them back. In mode 1 a delete button
 * removes the current picture from mList and rebuilds the pager. finish then returns the shortened
 * list under MEDIA_DATA_RES. mList is the one piece of state that the pager adapter, the label and
 * the result all read, so a change to it shows up in all three.
 */
package com.solsaro.ui.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsaro.publics.R;
import com.solsaro.util.UilActivity;

import java.util.ArrayList;

/**
 * 图片预览: pages through the pictures starting at index. Mode 1 lets the user remove pictures;
 * leaving then returns the remaining list (request code 4368, mediaData_res). Mode 0 only shows.
 */
public class MediaPreviewActivity extends Activity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    public static final String INDEX = "index";
    public static final String MODE = "mode";

    /**
     * The pictures being shown; in mode 1, what is left in this list when the page closes is
     * exactly what the caller receives.
     */
    private ArrayList<MediaInfo> mList;
    /**
     * Only the value 1 shows the delete button and sets a result in finish; any other value, or a
     * missing extra, only shows.
     */
    private int mMode;
    private ViewPager mPager;
    private TextView mTvIndex;

    static Intent previewIntent(Context context, ArrayList<MediaInfo> list, int index, int mode) {
        Intent intent = new Intent(context, MediaPreviewActivity.class);
        // The list is wrapped in a new ArrayList, so the object put in the extra is never the
        // caller's own list.
        intent.putExtra(MediaShowActivity.MEDIA_DATA_REQ, new ArrayList<MediaInfo>(list));
        intent.putExtra(INDEX, index);
        intent.putExtra(MODE, mode);
        return intent;
    }

    public static void gotoPreviewForResult(Activity activity, ArrayList<MediaInfo> list, int index, int mode) {
        // Uses the picker's request code, and the result comes back under the same MEDIA_DATA_RES
        // key the picker uses.
        activity.startActivityForResult(previewIntent(activity, list, index, mode), MediaShowActivity.REQUEST_CODE);
    }

    public static void gotoPreviewForResult(Fragment fragment, ArrayList<MediaInfo> list, int index, int mode) {
        // The fragment's activity serves as the Context, so the fragment must be attached when
        // this is called.
        fragment.startActivityForResult(previewIntent(fragment.getActivity(), list, index, mode), MediaShowActivity.REQUEST_CODE);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_preview);
        mList = (ArrayList<MediaInfo>) getIntent().getSerializableExtra(MediaShowActivity.MEDIA_DATA_REQ);
        // A missing extra leaves an empty list, so the pager has no pages and the label stays
        // blank instead of failing.
        if (mList == null) {
            mList = new ArrayList<MediaInfo>();
        }
        mMode = getIntent().getIntExtra(MODE, 0);
        mTvIndex = (TextView) findViewById(R.id.media_preview_tv_index);
        findViewById(R.id.media_preview_iv_back).setOnClickListener(this);
        View del = findViewById(R.id.media_preview_btn_del);
        del.setOnClickListener(this);
        del.setVisibility(mMode == 1 ? View.VISIBLE : View.GONE);
        mPager = (ViewPager) findViewById(R.id.media_preview_vp);
        mPager.setAdapter(new ImagePagerAdapter());
        mPager.setOnPageChangeListener(this);
        int index = getIntent().getIntExtra(INDEX, 0);
        // onPageSelected is then called directly so the label is set before any swipe; it reads
        // getCurrentItem because ViewPager clamps an index that is out of range.
        mPager.setCurrentItem(index);
        onPageSelected(mPager.getCurrentItem());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.media_preview_btn_del) {
            // With nothing left there is no current picture to remove.
            if (mList.isEmpty()) {
                return;
            }
            int current = mPager.getCurrentItem();
            // Removes by position. For example, with 3 pictures and the last (index 2) showing,
            // the list drops to 2 and the pager moves to min(2, 1) = 1, the new last picture.
            mList.remove(current);
            if (mList.isEmpty()) {
                // Removing the only picture leaves nothing to page through; in mode 1, finish
                // still returns the now empty list.
                finish();
                return;
            }
            // A fresh adapter is set, and together with POSITION_NONE this makes every page
            // rebuild from the shortened list, so no removed picture stays on screen.
            mPager.setAdapter(new ImagePagerAdapter());
            mPager.setCurrentItem(Math.min(current, mList.size() - 1));
            onPageSelected(mPager.getCurrentItem());
        } else if (v.getId() == R.id.media_preview_iv_back) {
            finish();
        }
    }

    @Override
    public void finish() {
        // Every exit in mode 1 returns the current list, including the back key and deleting the
        // last picture. In mode 0 no result is set, so the caller gets RESULT_CANCELED.
        if (mMode == 1) {
            Intent data = new Intent();
            data.putExtra(MediaShowActivity.MEDIA_DATA_RES, mList);
            setResult(RESULT_OK, data);
        }
        super.finish();
    }

    @Override
    public void onPageSelected(int position) {
        // The label counts from one: position 0 of 4 reads 1/4.
        mTvIndex.setText(mList.isEmpty() ? "" : (position + 1) + "/" + mList.size());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a plain ImageView, which is also the key object returned to the pager;
            // isViewFromObject compares the two by identity.
            ImageView iv = new ImageView(container.getContext());
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            UilActivity.ShowImage(mList.get(position).getUri(), iv);
            container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as stale lets the pager drop old views whenever it rechecks
            // positions.
            return POSITION_NONE;
        }
    }
}
