package com.solsaro.ui.views;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.solsaro.dao.bean.ImageBean;
import com.solsaro.publics.R;
import com.solsaro.ui.gallery.MediaAddActivity;
import com.solsaro.ui.gallery.MediaInfo;
import com.solsaro.ui.gallery.MediaPreviewActivity;

import java.util.ArrayList;

/**
 * ImageListView of at most max pictures. With records of MediaInfo and mode 1 it is an editor:
 * while there is room an "add" tile follows the pictures and opens MediaAddActivity, and a
 * picture opens the preview where it can be removed; both answer the fragment with request
 * code 4368 and mediaData_res.
 */
public class ImageListView2 extends ImageListView {

	private ArrayList<MediaInfo> mMediaList = new ArrayList<MediaInfo>();
	private int mMax;
	private int mMode;

	public ImageListView2(Context context) {
		super(context);
	}

	public ImageListView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 显示服务器上的图片
	 */
	public void setRecords(Activity activity, Fragment fragment, View parent, ArrayList<ImageBean> list, int max) {
		mMode = 0;
		mMediaList.clear();
		setDate(activity, fragment, parent, new ArrayList<ImageBean>(list.subList(0, Math.min(max, list.size()))));
	}

	/**
	 * 编辑本地/已上传的图片
	 */
	public void setRecords(Activity activity, Fragment fragment, View parent, ArrayList<MediaInfo> list, int max, int mode) {
		mMode = mode;
		mMax = max;
		mMediaList.clear();
		ArrayList<ImageBean> beans = new ArrayList<ImageBean>();
		for (MediaInfo m : list) {
			if (mMediaList.size() >= max) {
				break;
			}
			mMediaList.add(m);
			ImageBean bean = new ImageBean();
			bean.setUrl(m.getUri());
			beans.add(bean);
		}
		if (mode == 1 && mMediaList.size() < max) {
			ImageBean add = new ImageBean();
			add.setUrl(ImageDownloader.Scheme.DRAWABLE.wrap(R.drawable.x_act_ic_increase + ""));
			beans.add(add);
		}
		setDate(activity, fragment, parent, beans);
	}

	@Override
	protected String getImageUri(ImageBean obj) {
		// local files and the add tile take no thumbnail parameters
		if (obj.getUrl().startsWith("file://") || obj.getUrl().startsWith("drawable://")) {
			return obj.getUrl();
		}
		return super.getImageUri(obj);
	}

	@Override
	protected void onImageClick(int index) {
		if (mMode != 1) {
			super.onImageClick(index);
			return;
		}
		if (mFargment == null) {
			return;
		}
		if (index >= mMediaList.size()) {
			MediaAddActivity.gotoPicAddForResult(mFargment, mMediaList, mMax);
		} else {
			MediaPreviewActivity.gotoPreviewForResult(mFargment, mMediaList, index, 1);
		}
	}
}
