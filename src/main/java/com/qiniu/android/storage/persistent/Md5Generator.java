/*
 * Builds the record key by passing only the file to ZMd5Tool.Md5ByFile and returning its result.
 */
package com.qiniu.android.storage.persistent;

import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.utils.ZMd5Tool;

import java.io.File;

/**
 * 默认的记录唯一ID的生成器
 */
public class Md5Generator implements KeyGenerator {

	@Override
	public String gen(String key, File file) {
		return ZMd5Tool.Md5ByFile(file);
	}
}
