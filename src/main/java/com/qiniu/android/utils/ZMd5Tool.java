package com.qiniu.android.utils;

import com.solsaro.util.Md5Generator;

import java.io.File;

/**
 * The project's own MD5 helper kept in the Qiniu SDK package (the 7.0.9 jar has no such class):
 * the record id of a resumable upload is the MD5 of the file's content.
 */
public class ZMd5Tool {

	public static String Md5ByFile(File file) {
		return Md5Generator.calculateMD5(file);
	}
}
