/*
 * Deletes or measures the entries directly inside a folder, keeping those a FilenameFilter
 * accepts, with DefaultFileFilter used by the plain variants. Subfolders are not walked, and a
 * folder that does not exist is left alone, giving a size of 0.
 */
package cn.ralvonex.util;

import android.content.Context;

import java.io.File;
import java.io.FilenameFilter;

public class FileUtils {

  public static void clearDirectory(Context context, String dirPath) {
    clearFilteredDirectory(context, dirPath, new DefaultFileFilter());
  }

  public static void clearFilteredDirectory(Context context, String dirPath,
      FilenameFilter filter) {
    File dirFile = new File(dirPath);
    if(dirFile.exists()) {
      try {
        // Only top-level names are listed; list returns null on an I/O error, and that is treated
        // as empty.
        String[] names = dirFile.list(filter);
        if(names != null && names.length > 0) {
          for(String name : names) {
            File file = new File(dirPath + "/" + name);
            // File.delete fails quietly on a non-empty subfolder, so such entries stay in place.
            file.delete();
          }
        }
      } catch(Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * 删除单个文件
   */
  public static void deleteFile(final String fileFullName) {
    File file = new File(fileFullName);
    if(file.exists()) {
      file.delete();
    }
  }

  public static long getDirectorySize(Context context, String dirPath) {
    return getFilteredDirectorySize(context, dirPath, new DefaultFileFilter());
  }

  public static long getFilteredDirectorySize(Context context, final String dirPath,
      final FilenameFilter filter) {
    long ret = 0;
    File dirFile = new File(dirPath);
    if(dirFile.exists()) {
      try {
        String[] names = dirFile.list(filter);
        if(names != null && names.length > 0) {
          for(String name : names) {
            File file = new File(dirPath + "/" + name);
            // Adds the byte length of each accepted entry; nested folder contents are not counted.
            ret += file.length();
          }
        }
      } catch(Exception e) {
        e.printStackTrace();
      }
    }
    return ret;
  }

}
