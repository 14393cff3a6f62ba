package com.solsaro.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;

import com.solsaro.util.external.loadimg_download;
import com.solsaro.util.external.loadimg_fleutils;
import com.solsaro.util.external.loadimg_imgcallback;
import com.solsaro.util.external.loadimg_picmanager;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 单例加载图片
 * 
 */
public class ImageCache {
	public static ImageCache _this_loadimg = new ImageCache();

	/**
	 * Entries are keyed by url and never removed. Soft references let the garbage collector drop
	 * bitmaps under memory pressure, and pm reads from this same map.
	 */
	private final Map<String, SoftReference<Bitmap>> imgCache = new HashMap<String, SoftReference<Bitmap>>();
	/**
	 * The url last asked for each view, so a download that ends after its view was reused for
	 * another url leaves that view alone.
	 */
	private final Map<View, String> viewUrls = new WeakHashMap<View, String>();
	/**
	 * The Handler binds to the Looper of the thread that first touches this class, so that thread
	 * must have a Looper; posted results run there.
	 */
	private Handler mhandler = new Handler();
	private loadimg_picmanager pm = new loadimg_picmanager(imgCache);
	private loadimg_fleutils fuUtils = new loadimg_fleutils();
	/**
	 * At most five downloads run at once; the rest wait in the queue.
	 */
	private ExecutorService threadPool = Executors.newFixedThreadPool(5);
	private loadimg_download dl = new loadimg_download();

	private ImageCache() {

	}

	/**
	 * 加载图片并设置为view的背景，图片不在缓存中时异步下载
	 * 
	 * @param url
	 * @param view
	 * @param defautl_img
	 * @return 缓存中的图片，没有则为null
	 */
	public Bitmap loadImg(final String url, final View view,
			final int defautl_img) {
		// Returns the cached bitmap, or null when a download was started and the view will be set
		// later, unless it was asked for another url by then.
		Bitmap bitmap = null;
		viewUrls.put(view, url);
		try {
			// 没有url 则不加载图片
			if (url != null && !url.trim().equals("")) {
				bitmap = pm.getFromCache(url);
				if (bitmap == null) {
					// Nothing tracks downloads in flight, so repeated requests for one url before
					// it finishes each start a download.
					threadPool.submit(new Runnable() {
						@Override
						public void run() {
							String fname = fuUtils.getFName(url);
							// cacheimg文件夹放在sdcard的tomatotown目录下
							dl.download(url, "file:///mnt/sdcard/solsaro/cacheimg/",
									fname);
							// 从本地sdcard上加载图片
							InputStream in = dl.getInput(url);
							final Bitmap bit;
							try {
								bit = BitmapFactory.decodeStream(in);
							} finally {
								closeQuietly(in);
							}

							mhandler.post(new Runnable() {
								@Override
								public void run() {
									if (bit != null) {
										SoftReference<Bitmap> softRbitmap = new SoftReference<Bitmap>(
												bit);
										imgCache.put(url, softRbitmap);
										if (url.equals(viewUrls.get(view))) {
											view.setBackgroundDrawable(new BitmapDrawable(
													bit));
										}
									} else if (url.equals(viewUrls.get(view))) {// 设置默认图片
										view.setBackgroundResource(defautl_img);
									}

								}
							});
						}
					});
				} else {// 如果缓存中存在直接从缓存中取出
					view.setBackgroundDrawable(new BitmapDrawable(bitmap));
				}
			} else {
				view.setBackgroundResource(defautl_img);
			}
		} catch (Exception e) {
			view.setBackgroundResource(defautl_img);
		} catch (Error e) {// 一般为内存不足
		}
		return bitmap;
	}

	/**
	 * 加载图片并通过callback返回，图片不在缓存中时异步下载
	 * 
	 * @param url
	 * @param callback
	 * @param defautl_img
	 * @return 缓存中的图片，没有则为null
	 */
	public Bitmap loadImg(final String url,
			final loadimg_imgcallback callback, final int defautl_img) {
		Bitmap bitmap = null;
		try {
			// 没有url 则不加载图片
			if (url == null) {
				callback.refresh(null);
			} else {
				bitmap = pm.getFromCache(url);
				if (bitmap == null) {
					threadPool.submit(new Runnable() {
						@Override
						public void run() {
							String fname = fuUtils.getFName(url);
							// cacheimg文件夹放在sdcard的tomatotown目录下
							dl.download(url, "file:///mnt/sdcard/solsaro/cacheimg/",
									fname);
							// 从本地sdcard上加载图片
							InputStream in = dl.getInput(url);
							final Bitmap bit;
							try {
								bit = BitmapFactory.decodeStream(in);
							} finally {
								closeQuietly(in);
							}

							mhandler.post(new Runnable() {
								@Override
								public void run() {
									if (bit != null) {
										SoftReference<Bitmap> softRbitmap = new SoftReference<Bitmap>(
												bit);
										imgCache.put(url, softRbitmap);
									}
									// 如果bit==null 取到默认的图片
									callback.refresh(bit);
								}
							});
						}
					});
				} else {// 如果缓存中存在直接从缓存中取出
					callback.refresh(bitmap);
				}
			}
		} catch (Exception e) {
			callback.refresh(bitmap);
		} catch (Error e) {// 一般为内存不足
			// On an Error the callback is not called.
			System.gc();
		}
		return bitmap;
	}

	/**
	 * 此处不释放缓存的图片
	 */
	public void img_release() {
	}

	private static void closeQuietly(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

}
