/*
 * Keeps a capped list of chosen MediaInfo items, starting from the list a caller puts in the
 * intent. gotoPicAddForResult starts it from a fragment. onCreate reads the cap and the starting
 * list, and onActivityResult merges what the pick and preview screens return. addAll is the only
 * path into mList, and it enforces the cap. The grid adapter is given the list again after every
 * change.
 */
package com.solsaro.ui.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.solsaro.publics.R;

import java.util.ArrayList;

/**
 * 添加图片: shows the pictures chosen so far with an "add" tile while fewer than maxPick are
 * chosen. The tile opens the phone's pictures for the remaining places, a picture opens the
 * preview where it can be removed. Done returns the list (request code 4368, mediaData_res).
 */
public class MediaAddActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * These request codes let onActivityResult tell a pick result, which is appended, from a
     * preview result, which replaces the list.
     */
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_PREVIEW = 2;

    private ArrayList<MediaInfo> mList = new ArrayList<MediaInfo>();
    private int mMaxPick;
    private AdapterGridPic mAdapter;

    public static void gotoPicAddForResult(Fragment fragment, ArrayList<MediaInfo> selected, int maxPick) {
        Intent intent = new Intent(fragment.getActivity(), MediaAddActivity.class);
        intent.putExtra(MediaShowActivity.MEDIA_DATA_REQ, new ArrayList<MediaInfo>(selected));
        intent.putExtra(MediaShowActivity.MAX_PICK, maxPick);
        // The result is delivered to the fragment's onActivityResult.
        fragment.startActivityForResult(intent, MediaShowActivity.REQUEST_CODE);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_add);
        // Without this extra, the cap defaults to 1.
        mMaxPick = getIntent().getIntExtra(MediaShowActivity.MAX_PICK, 1);
        ArrayList<MediaInfo> req = (ArrayList<MediaInfo>) getIntent().getSerializableExtra(MediaShowActivity.MEDIA_DATA_REQ);
        if (req != null) {
            // Goes through addAll, so an oversized starting list is cut: with maxPick 3 and five
            // items, only the first three are kept.
            addAll(req);
        }
        findViewById(R.id.media_add_iv_back).setOnClickListener(this);
        findViewById(R.id.media_add_btn_done).setOnClickListener(this);
        GridView gv = (GridView) findViewById(R.id.media_add_gv);
        mAdapter = new AdapterGridPic(this);
        gv.setAdapter(mAdapter);
        gv.setOnItemClickListener(this);
        mAdapter.setVideos(mList, mMaxPick);
    }

    /**
     * Takes pictures in order while there is room, so the list never exceeds maxPick.
     */
    private void addAll(ArrayList<MediaInfo> list) {
        for (MediaInfo m : list) {
            if (mList.size() >= mMaxPick) {
                break;
            }
            mList.add(m);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any position at or past the chosen count is the add tile. With maxPick 9 and 3 chosen,
        // position 3 opens the picker and asks for 9 - 3 = 6 more.
        if (position >= mList.size()) {// 添加
            startActivityForResult(MediaShowActivity.pickIntent(this, 1, mMaxPick - mList.size(), null), REQUEST_PICK);
        } else {
            startActivityForResult(MediaPreviewActivity.previewIntent(this, mList, position, 1), REQUEST_PREVIEW);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one without the list, leaves mList unchanged.
        if (resultCode != RESULT_OK || data == null || !data.hasExtra(MediaShowActivity.MEDIA_DATA_RES)) {
            return;
        }
        ArrayList<MediaInfo> res = (ArrayList<MediaInfo>) data.getSerializableExtra(MediaShowActivity.MEDIA_DATA_RES);
        // The preview hands back the whole remaining list, so it replaces mList. A pick result is
        // appended instead, still capped by addAll.
        if (requestCode == REQUEST_PREVIEW) {
            mList.clear();
        }
        if (res != null) {
            addAll(res);
        }
        mAdapter.setVideos(mList, mMaxPick);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.media_add_btn_done) {
            Intent data = new Intent();
            // Done returns mList even when it is empty. Back just finishes, leaving the default
            // cancelled result.
            data.putExtra(MediaShowActivity.MEDIA_DATA_RES, mList);
            setResult(RESULT_OK, data);
            finish();
        } else if (v.getId() == R.id.media_add_iv_back) {
            finish();
        }
    }
}
