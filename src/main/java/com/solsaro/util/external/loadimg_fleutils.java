/*
 * File helpers rooted at the external storage directory, used to create folders and files, check
 * existence, copy a stream into a file and cut a name out of a URL. Every path argument is
 * appended to the root captured in the constructor.
 */
package com.solsaro.util.external;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class loadimg_fleutils {
	private String SDPATH;
	
	public loadimg_fleutils(){
		// The root ends with "/", so arguments are relative names such as "dir/".
		SDPATH=Environment.getExternalStorageDirectory()+"/";
	}
	
	/**
	 * 在SD卡创建文件夹
	 * @param path
	 * @return
	 */
	public File creaPath(String path){
		File dir =new File(SDPATH+path);
		// mkdir creates one level only; the parent folders must already exist.
		dir.mkdir();
		return dir;
	}
	/**
	 * 在SD卡创建文件
	 * @param fileName
	 * @return
	 * @throws Exception 
	 */
	public File creaFile(String fileName) throws Exception{
		File f =new File(SDPATH+fileName);
		f.createNewFile();
		return f;
	}
	/**
	 * 判断SDCAR卡是否存在此文件
	 * @param Filename
	 * @return
	 */
	public boolean isExist(String Filename){
		File f=new File(SDPATH+Filename);
		return f.exists(); 
		
	}
	
	/**
	 * 写到文件流到SD卡
	 * @param path
	 * @param filename
	 * @param input
	 */
	public void write2SDCARD(String  path,String filename, InputStream input){
		OutputStream output=null;
		try {
			creaPath(path);//就是文件夹
			// path must end with a separator for path+filename to land inside the folder.
			File file1=creaFile(path+filename);//文件
			output=new FileOutputStream(file1);
			byte buffer[]=new byte[4096];
			int line=0;
			// Copies in 4096-byte chunks until read returns -1; errors are printed and the partial
			// file stays.
			while((line=input.read(buffer))!=-1){
				output.write(buffer,0,line);
			}
			output.flush();
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 获取文件名字  
	 * @param url
	 * @return
	 */
	public String getFName(String url){
		int start=url.lastIndexOf("/");
		String str=url.substring(start);
		return str;
	}
}
