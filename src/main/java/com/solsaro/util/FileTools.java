/*
 * Writes a single object to a file with Java serialization and reads it back. Every failure is
 * printed and swallowed, so saveObject gives no sign of failure and readObject returns null.
 */
package com.solsaro.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileTools {

	/**
	 * 写对象到文件
	 * 
	 * @param file
	 * @param obj
	 */
	public static void saveObject(File file, Object obj) {
		FileOutputStream outStream = null;
		ObjectOutputStream objectOut = null;
		try {
			// An existing file is truncated before the object is written.
			outStream = new FileOutputStream(file);
			objectOut = new ObjectOutputStream(outStream);
			objectOut.writeObject(obj);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The stream is flushed before it is closed so that buffered serialized bytes reach
			// the file.
			if (null != objectOut) {
				try {
					objectOut.flush();
				} catch (IOException e) {
					e.printStackTrace();
				}

				try {
					objectOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// This also closes the file when the ObjectOutputStream constructor threw and
			// objectOut stayed null. Closing an already closed FileOutputStream again has no
			// effect.
			if (null != outStream) {
				try {
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 读取文件中的对象
	 * 
	 * @param file
	 * @return
	 */
	public static Object readObject(File file) {
		FileInputStream inStream = null;
		ObjectInputStream objIn = null;
		Object obj = null;
		try {
			inStream = new FileInputStream(file);
			objIn = new ObjectInputStream(inStream);
			obj = objIn.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != objIn) {
				try {
					objIn.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// This also closes the file when the ObjectInputStream constructor failed, for example
			// on an empty or non-serialized file.
			if (null != inStream) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// The result is null on any failure, such as a missing file, bad stream data or an unknown
		// class, so callers must check for it and cast the result themselves.
		return obj;
	}
}
