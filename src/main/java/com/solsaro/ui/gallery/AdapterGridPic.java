/*
 * Supplies the tiles of a four-column picture grid, each as tall as one column is wide. The tile
 * list is replaced through setVideos, which may add an "Add" placeholder tile at the end. getView
 * loads each tile's image through the shared Universal Image Loader instance with one set of
 * display options. Type 0 items load from their url, other items from a local file path, and the
 * placeholder shows a bundled icon.
 */
package com.solsaro.ui.gallery;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.client_util.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

public class AdapterGridPic extends BaseAdapter {
    private Resources mRes;
    private LayoutInflater inflate;
    private List<MediaInfo> mVideos;
    private ImageLoader mImageLoader;
    private DisplayImageOptions options;

    public AdapterGridPic(Context context) {
        this.mRes = context.getResources();
        this.inflate = LayoutInflater.from(context);
        this.mImageLoader = ImageLoader.getInstance();
        // RGB_565 stores two bytes per pixel instead of four, and power-of-two sampling decodes a
        // downscaled bitmap, which keeps memory low for many thumbnails.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.x_img_default_ing)
                .showImageForEmptyUri(R.drawable.x_img_default_error)
                .showImageOnFail(R.drawable.x_img_default_error)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .build();

        this.mVideos = new ArrayList<MediaInfo>();
    }

    @Override
    public int getCount() {
        return mVideos != null ? mVideos.size() : 0;
    }

    /**
     * The given list is copied into the adapter's own list. For example, with maxItems 9, eight
     * items give nine tiles with "Add" last, while nine items give no placeholder.
     */
    public void setVideos(List<MediaInfo> mVideos, int maxItems) {
        this.mVideos.clear();
        this.mVideos.addAll(mVideos);
        // Append the "add" placeholder tile while there is still room
        if (this.mVideos.size() < maxItems) {
            this.mVideos.add(new MediaInfo("Add"));
        }
        this.notifyDataSetChanged();
    }

    @Override
    public MediaInfo getItem(int position) {
        // A position past the end gives a new placeholder rather than an exception.
        return position < getCount() ? mVideos.get(position) : new MediaInfo("Add");
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Recycled rows reuse the ImageView stored in their tag, so findViewById runs once per
        // view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflate.inflate(R.layout.adapter_item_grid_pic, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
        // With a parent 1080 px wide and 12 px spacing, the height is (1080 - 36) / 4 = 261.
        params.height = getImageWidth(parent);
        holder.imageView.setLayoutParams(params);
        MediaInfo mediaInfo = getItem(position);
        // The placeholder is recognized only by a filePath equal to "Add".
        if (mediaInfo != null && "Add".equals(mediaInfo.filePath)) {
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mImageLoader.displayImage(ImageDownloader.Scheme.DRAWABLE.wrap(R.drawable.x_act_ic_increase + ""), holder.imageView, options);
        } else if (mediaInfo != null) {
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (mediaInfo.type == 0) {
                mImageLoader.displayImage(mediaInfo.url, holder.imageView, options);
            } else {
                mImageLoader.displayImage(ImageDownloader.Scheme.FILE.wrap(mediaInfo.filePath), holder.imageView, options);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView imageView;

    }

    /**
     * Four columns share the width left after three gaps, so the parent must already be measured
     * for the result to be useful.
     */
    public int getImageWidth(ViewGroup parent) {
        int width = mRes.getDimensionPixelSize(R.dimen.grid_horizontal_spacing);
        return (parent.getMeasuredWidth() - width * 3) / 4;
    }
}
