/*
 * Rejects names ending in ".nomedia" in any letter case, ignores dir, and accepts everything else.
 */
package cn.ralvonex.util;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 列目录时略过".nomedia"标记文件
 */
public class DefaultFileFilter implements FilenameFilter {

	@Override
	public boolean accept(File dir, String filename) {
		return !filename.toLowerCase().endsWith(".nomedia");
	}
}
