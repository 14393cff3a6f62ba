/*
 * Downloads a URL into a file under external storage, using loadimg_fleutils for the existence
 * check and the write. download() returns quietly when the connection fails, and errors are only
 * printed.
 */
package com.solsaro.util.external;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class loadimg_download {
	/**
	 * 下载文件方法
	 * @param urlstr 网络地址
	 * @param path 保存到SDCARD的路径
	 * @param filename 文件名
	 */
	public void download(String urlstr,String path,String filename){
		loadimg_fleutils fUtils=new loadimg_fleutils();
		// The network is contacted only when isExist reports no file for this name.
		if(!fUtils.isExist(filename)){
			InputStream is=getInput(urlstr);
			if(is==null){
				return;
			}
			try {
				fUtils.write2SDCARD(path,filename, is);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					// The input stream is closed here, not by write2SDCARD.
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	/**
	 * 获取网络地址的输入流
	 * @param urlstr
	 * @return
	 */
	public InputStream getInput(String urlstr){
		// Returns null when the URL is malformed or the connection fails, which download() checks.
		InputStream is = null;
		try{
			URL url=new URL(urlstr);
			HttpURLConnection hul = (HttpURLConnection) url.openConnection();
			is=hul.getInputStream();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return is;
	} 
}
