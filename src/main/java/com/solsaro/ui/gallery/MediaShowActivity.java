/*
 * Lists the phone's pictures in a grid, newest first, and lets the user pick from them; pictures
 * the caller passes in start out selected. onCreate fills mAll from MediaStoreUtils, marks the
 * incoming pictures by file path and hands mAll to the grid adapter. onItemClick then changes the
 * select flag and mSelected together, and finishWithResult returns a copy of mSelected. mAll and
 * mSelected hold the same MediaInfo objects, so an item's flag and its presence in mSelected must
 * always change as a pair.
 */
package com.solsaro.ui.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.solsaro.publics.R;
import com.solsaro.util.ZToastUtils;

import java.util.ArrayList;

/**
 * 选择手机里的图片. pickMode 1: several pictures up to maxPick, returned by the done button;
 * pickMode 2: the first tapped picture is returned at once. The result (request code 4368)
 * carries the picked list under mediaData_res.
 */
public class MediaShowActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * MediaPreviewActivity uses the same code, so both screens answer the caller under one request
     * code.
     */
    public static final int REQUEST_CODE = 4368;
    public static final String PICK_MODE = "pickMode";
    public static final String MEDIA_DATA_REQ = "mediaData_req";
    public static final String MEDIA_DATA_RES = "mediaData_res";
    public static final String MEDIA_TYPE = "mediaType";
    public static final String MAX_PICK = "maxPick";

    /**
     * Defaults to 1 when the extra is missing; only the value 2 changes behaviour, and any other
     * value acts as multi-pick.
     */
    private int mPickMode;
    /**
     * The most pictures multi-pick allows; defaults to 1 and also appears in the done button's
     * count.
     */
    private int mMaxPick;
    private ArrayList<MediaInfo> mAll = new ArrayList<MediaInfo>();
    /**
     * Holds the same objects as mAll, in the order the user picked them.
     */
    private ArrayList<MediaInfo> mSelected = new ArrayList<MediaInfo>();
    private Button mBtnDone;
    private PickAdapter mAdapter;

    static Intent pickIntent(Context context, int pickMode, int maxPick, ArrayList<MediaInfo> selected) {
        Intent intent = new Intent(context, MediaShowActivity.class);
        intent.putExtra(PICK_MODE, pickMode);
        intent.putExtra(MEDIA_DATA_REQ, selected);
        intent.putExtra(MEDIA_TYPE, 1);
        intent.putExtra(MAX_PICK, maxPick);
        return intent;
    }

    /**
     * Only a Fragment overload exists; the fragment's activity is the Context, so the fragment
     * must be attached.
     */
    public static void gotoPicForResult(Fragment fragment, int pickMode, int maxPick, ArrayList<MediaInfo> selected) {
        fragment.startActivityForResult(pickIntent(fragment.getActivity(), pickMode, maxPick, selected), REQUEST_CODE);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_show);
        mPickMode = getIntent().getIntExtra(PICK_MODE, 1);
        mMaxPick = getIntent().getIntExtra(MAX_PICK, 1);
        ArrayList<MediaInfo> req = (ArrayList<MediaInfo>) getIntent().getSerializableExtra(MEDIA_DATA_REQ);

        // mAll is filled only here, and each grid position is an index into it.
        mAll.addAll(MediaStoreUtils.queryImages(this));
        // 已选的图片保持选中
        if (req != null) {
            // Incoming pictures are matched to queried ones by filePath, not by object. a.filePath
            // is never null because queryImages skips null paths. A requested file that is not in
            // the media store is not selected.
            for (MediaInfo m : req) {
                for (MediaInfo a : mAll) {
                    if (a.filePath.equals(m.filePath)) {
                        a.select = true;
                        mSelected.add(a);
                    }
                }
            }
        }
        findViewById(R.id.media_show_iv_back).setOnClickListener(this);
        mBtnDone = (Button) findViewById(R.id.media_show_btn_done);
        mBtnDone.setOnClickListener(this);
        // In single-tap mode the button is hidden but still exists, so freshDoneText always has a
        // view to write to.
        mBtnDone.setVisibility(mPickMode == 2 ? View.GONE : View.VISIBLE);
        GridView gv = (GridView) findViewById(R.id.media_show_gv);
        mAdapter = new PickAdapter(this);
        gv.setAdapter(mAdapter);
        gv.setOnItemClickListener(this);
        mAdapter.setVideos(mAll, 0);
        freshDoneText();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mAll, the same list that was handed to the adapter.
        MediaInfo m = mAll.get(position);
        if (mPickMode == 2) {
            // Single-pick drops any preselected pictures and returns only the tapped one, at once.
            mSelected.clear();
            mSelected.add(m);
            finishWithResult();
            return;
        }
        // Deselecting is always allowed. Selecting is refused once mSelected.size() reaches
        // mMaxPick; with maxPick 3, a fourth tap shows a toast and changes nothing.
        if (m.select) {
            m.select = false;
            // MediaInfo does not override equals, so this removes this very object from mSelected.
            mSelected.remove(m);
        } else if (mSelected.size() >= mMaxPick) {
            ZToastUtils.toastMessage(this, getString(R.string.x_media_pick_max, mMaxPick));
            return;
        } else {
            m.select = true;
            mSelected.add(m);
        }
        // Redraws the grid so the tint follows the changed flag.
        mAdapter.notifyDataSetChanged();
        freshDoneText();
    }

    private void freshDoneText() {
        // Fills a format string with the picked count and the cap, for example 2 and 9.
        mBtnDone.setText(getString(R.string.x_media_done_count, mSelected.size(), mMaxPick));
    }

    private void finishWithResult() {
        Intent data = new Intent();
        // The selection is copied into a new ArrayList before it is put into the result.
        data.putExtra(MEDIA_DATA_RES, new ArrayList<MediaInfo>(mSelected));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.media_show_btn_done) {
            finishWithResult();
        } else if (v.getId() == R.id.media_show_iv_back) {
            // Back closes without setResult, so the caller gets RESULT_CANCELED and no list.
            finish();
        }
    }

    /**
     * Grid of the phone's pictures; a picked one is tinted.
     */
    private static class PickAdapter extends AdapterGridPic {

        PickAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The row comes from AdapterGridPic; this override only sets or clears the tint on its
            // R.id.imageview.
            View v = super.getView(position, convertView, parent);
            ImageView iv = (ImageView) v.findViewById(R.id.imageview);
            if (getItem(position).select) {
                iv.setColorFilter(0x8833AA33);
            } else {
                // The filter must be cleared here because grid rows are reused, and a recycled row
                // may still carry the tint of a picked picture.
                iv.clearColorFilter();
            }
            return v;
        }
    }
}
