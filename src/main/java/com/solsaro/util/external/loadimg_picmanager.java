/*
 * Looks up images first in a shared map of soft references, then in a fixed cache folder on
 * external storage, putting disk hits back into the map. The map belongs to the caller, so several
 * managers can share one cache.
 */
package com.solsaro.util.external;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Map;

public class loadimg_picmanager {
	/**
	 * Keyed by the full URL; entries can remain while the referenced bitmap is cleared.
	 */
	private Map<String, SoftReference<Bitmap>> imgCache;
	private loadimg_fleutils fUtils=new loadimg_fleutils();

	
	public loadimg_picmanager(Map<String, SoftReference<Bitmap>> imgCache2){
		imgCache=imgCache2;
	}
	/**
	 * 先从内存缓存取图片，没有时再从SD卡读取并放入缓存
	 * @param url
	 * @return
	 */
	public Bitmap getFromCache(String url){
		Bitmap bitmap = null;
		// When the soft reference has been cleared, the SD card copy is read again.
		if(imgCache.containsKey(url)){
			synchronized(imgCache){	
				SoftReference<Bitmap> bitReference=imgCache.get(url);
				if(bitReference!=null){
					bitmap=bitReference.get();
				}
			}
		}
		// Covers both a missing key and a cleared soft reference, reloading from disk in either
		// case.
		if(bitmap==null){
			bitmap = getFromSDcard(url);
			if(bitmap!=null){
				imgCache.put(url, new SoftReference<Bitmap>(bitmap));
			}
		}
		return bitmap;
	}
	/**
	 * 从SD卡的缓存目录读取图片
	 * @param url
	 * @return
	 */
	private  Bitmap getFromSDcard(String url){
		FileInputStream fis=null;
		Bitmap bitmap = null;
		String filename = fUtils.getFName(url);
		String SDPATH=Environment.getExternalStorageDirectory()+"/";
		// The name from getFName starts with "/", so "/b.png" maps to "_qicai/cacheimg/b.png"
		// under the storage root.
		File f = new File(SDPATH + "_qicai/cacheimg"
				+ filename);
		boolean tag = !f.exists();
			try {
				if(!tag){
					fis = new FileInputStream(SDPATH + "_qicai/cacheimg"
							+ filename);
					// decodeStream returns null for undecodable data, and that null is returned as
					// a cache miss.
					bitmap = BitmapFactory.decodeStream(fis);
				}else{
					return null;
				}		
				return bitmap;
			} catch (Exception e) {
				return bitmap;
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
					}
				}
			}
	}
}
