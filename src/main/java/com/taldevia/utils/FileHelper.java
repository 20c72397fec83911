/*
 * Returns a File for the given path, first creating it and any missing parent directories when
 * nothing exists there.
 */
package com.taldevia.utils;

import java.io.File;

/**
 * 文件目录工具
 */
public class FileHelper {

	/**
	 * 创建目录（含上级目录），返回该目录
	 */
	public static File createDirectory(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}
}
