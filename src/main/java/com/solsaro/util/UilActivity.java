/*
 * Configures the Universal Image Loader singleton and shows images in ImageView widgets with
 * several preset option sets: circular avatar, circular kid avatar, shared-link image, plain image
 * and rounded corners. The Show methods all go through ImageLoader.getInstance(), so
 * initImageLoader is expected to have configured that singleton first. Static fields keep the
 * loader reference and some option objects, which are filled lazily on the first display and
 * reused afterwards. Every Show method turns a null URL into an empty string, so the loader shows
 * the empty-URI placeholder.
 */
package com.solsaro.util;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.example.client_util.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/**图片加载框架**/
public class UilActivity {
	
	/**
	 * imageLoader and mOptions serve the ShowImage overloads, imageAcatarLoader and mAcatarOptions
	 * serve ShowAvatar, and mKidAvatarOptions serves ShowKidAvatar; each stays null until its
	 * first use.
	 */
	protected static ImageLoader imageLoader ;
	protected static DisplayImageOptions mOptions ;
	protected static ImageLoader imageAcatarLoader ;
	protected static DisplayImageOptions mAcatarOptions ;
	protected static DisplayImageOptions mKidAvatarOptions ;
	public static final void initImageLoader(Context context) {
		// The disk cache lives under this directory, which is passed to the UnlimitedDiskCache
		// below.
		File cacheDir = StorageUtils.getOwnCacheDirectory(context,"file:///mnt/sdcard/solsaro/cacheimg/");
        // Five worker threads run below normal priority, and the LIFO queue loads the most
        // recently requested image first; bitmaps are held in a weak-reference memory cache.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
        .threadPriority(Thread.NORM_PRIORITY - 2)
        .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
        .discCacheSize(50 * 1024 * 1024) // 50 Mb sd卡(本地)缓存的最大值
        .memoryCacheSizePercentage(60)
        .threadPoolSize(5)
        .tasksProcessingOrder(QueueProcessingType.LIFO)
        .memoryCache(new WeakMemoryCache())
        .discCache(new UnlimitedDiskCache(cacheDir))// 自定义缓存路径
        .build();
        // Sets up the process-wide singleton that every Show method uses.
        ImageLoader.getInstance().init(config);
	}
	
	/**头像**/
	public static final DisplayImageOptions getAvatarOptions(){
		// The image is cropped to a circle, and the default avatar shows while loading, for an
		// empty URI and on failure; results are cached in memory and on disk, and EXIF orientation
		// is applied.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.x_default_avatar) //default bitmap
				.showImageForEmptyUri(R.drawable.x_default_avatar)//uri 为空或者不存在的时候显示
				.showImageOnFail(R.drawable.x_default_avatar) //Fail
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.resetViewBeforeLoading(true)
				.displayer(new CircleBitmapDisplayer()) //设置圆型
				.considerExifParams(true)
				.build();
		return options;
	}
	
	public static final void ShowAvatar(String url,ImageView iv){
		// A null view only logs and returns, so no load is queued.
		if(iv==null){
			Log.i("TT","加载头像控件为空");
			return;
		}
		// The loader and options are looked up once and kept in the static fields for later calls.
		if(imageAcatarLoader==null){
			imageAcatarLoader = ImageLoader.getInstance();
			mAcatarOptions = getAvatarOptions();
		}
		// A null URL becomes "", so the default avatar shows through the empty-URI rule.
		imageAcatarLoader.displayImage(url==null?"":url, iv, mAcatarOptions);
	}
	
	/**孩子头像**/
	private static DisplayImageOptions getKidAvatarOptions(){
		// Same circle as the user avatar, with the kid placeholder.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.x_default_kid_avatar)
				.showImageForEmptyUri(R.drawable.x_default_kid_avatar)
				.showImageOnFail(R.drawable.x_default_kid_avatar)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.resetViewBeforeLoading(true)
				.displayer(new CircleBitmapDisplayer())
				.considerExifParams(true)
				.build();
		return options;
	}

	/**
	 * Like ShowAvatar, with the kid placeholder.
	 */
	public static final void ShowKidAvatar(String url,ImageView iv){
		if(iv==null){
			Log.i("TT","加载头像控件为空");
			return;
		}
		// Unlike ShowAvatar, only the options are cached here; the loader is fetched from the
		// singleton on every call.
		if(mKidAvatarOptions==null){
			mKidAvatarOptions = getKidAvatarOptions();
		}
		ImageLoader.getInstance().displayImage(url==null?"":url, iv, mKidAvatarOptions);
	}

	/**分享链接的图片**/
	public static final DisplayImageOptions getImageUrlOptions(){
		// A shared web link without a picture shows the link placeholder.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.x_img_default_ing)
				.showImageForEmptyUri(R.drawable.x_img_default_link)
				.showImageOnFail(R.drawable.x_img_default_link)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.resetViewBeforeLoading(true)
				.considerExifParams(true)
				.build();
		// A new options object is built on each call; callers keep it or pass it to the
		// three-argument ShowImage.
		return options;
	}

	/**图片**/
	public static final DisplayImageOptions getImageOptions(){
		// This is the rectangular option set used by the two-argument ShowImage; an empty URI and
		// a failed load both show the error image.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.x_img_default_ing) //default bitmap
				.showImageForEmptyUri(R.drawable.x_img_default_error)//uri 不存在的时候显示
				.showImageOnFail(R.drawable.x_img_default_error) //Fail
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.resetViewBeforeLoading(true)
				.considerExifParams(true)
				.build();
		return options;
	}
	/**
	 * 加载图片
	 *
	 */
	public static final void ShowImage(String url,ImageView iv){
		// Both fields are rebuilt when either one is null, so mOptions still gets filled if
		// another overload has already set imageLoader.
		if (null==imageLoader || null==mOptions) {
			imageLoader = ImageLoader.getInstance();
			mOptions = getImageOptions();
		}
		imageLoader.displayImage(url==null?"":url, iv, mOptions);
	}
	
	/**
	 * The caller's options are used as given and are not cached; only the shared loader field is
	 * reused.
	 */
	public static final void ShowImage(String url,ImageView iv,DisplayImageOptions Options){
		if (null==imageLoader) {
			imageLoader = ImageLoader.getInstance();
		}
		imageLoader.displayImage(url==null?"":url, iv, Options);
	}
	
	/**圆角，Int圆角大小**/
	public static final void ShowImage(String url,ImageView iv,int Rounded){
		// Options are built fresh on every call, so each corner radius gets its own displayer and
		// nothing is stored.
		DisplayImageOptions Options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.x_img_default_ing) //default bitmap
				.showImageForEmptyUri(R.drawable.x_img_default_error)//uri 不存在的时候显示
				.showImageOnFail(R.drawable.x_img_default_error) //Fail
				.displayer(new RoundedBitmapDisplayer(Rounded))  // 设置圆角
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.resetViewBeforeLoading(true)
				.considerExifParams(true)
				.build();
		if (null==imageLoader) {
			imageLoader = ImageLoader.getInstance();
		}
		imageLoader.displayImage(url==null?"":url, iv, Options);
	}
}
