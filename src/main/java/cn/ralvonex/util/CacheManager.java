/*
 * Works out where the app keeps its cached books, chapters, content, covers, temp files and saved
 * images, and clears or measures those locations. Every path is rebuilt on each call from the
 * settings returned by SettingsHolder.getSettings(context), so a settings change takes effect on
 * the next call. The book, chapter, content, cover and temp folders go under getExternalRootDir
 * when the isPictureSaveInSdcard setting is on and external storage is mounted, and otherwise
 * under app-private storage. clearAllCache and getCacheSize cover the same five folders through
 * FileUtils.
 */
package cn.ralvonex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import cn.ralvonex.config.SettingsHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CacheManager {
  private static String TAG = CacheManager.class.getName();

  /**
   * Saves the bitmap as fileName plus ".jpg" inside the image folder, creating that folder first
   * if needed, and returns the file's full path.
   */
  public static String saveBitmap(Context context, Bitmap bitmap, String fileName) {
    String fullPath = getImageDir(context);
    // With a null bitmap nothing is written and the image folder path itself is returned, not a
    // file path.
    if(bitmap != null) {
      File file = new File(fullPath);
      if(!file.exists()) {
        file.mkdirs();
      }

      String newFileName = fileName + ".jpg";
      fullPath = fullPath + File.separator + newFileName;
      File newFile = new File(fullPath);
      if(newFile.exists()) {// 如果文件存在则删除后重新保存
        newFile.delete();
      }

      FileOutputStream out = null;
      // An IOException during create, write or flush is only logged, so the returned path can
      // point to a missing or partial file.
      try {
        newFile.createNewFile();
        out = new FileOutputStream(newFile);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.flush();
      } catch(IOException e) {
        e.printStackTrace();
      } finally {
        try {
          if(out != null) {
            out.close();
          }
        } catch(IOException e) {
        }
      }
    }
    return fullPath;
  }

  /**
   * Keeps everything from the last '/' onward, slash included, lowercased; for example
   * ".../img/Cover.PNG" gives "/cover.png", and a string with no '/' gives null.
   */
  public static String getFileName(Context context, String url) {
    int i = url.lastIndexOf('/');
    if(i < 0) {
      return null;
    }
    String fileName = url.substring(i).toLowerCase();
    return fileName;
  }

  /**
   * Clears the book, chapter, content, cover and temp folders, which are the same five that
   * getCacheSize measures; clearContentCache handles content and covers.
   */
  public static void clearAllCache(Context context) {
    FileUtils.clearDirectory(context, getBookDir(context));
    FileUtils.clearDirectory(context, getChapterDir(context));
    clearContentCache(context);
    FileUtils.clearDirectory(context, getTempDir(context));
  }

  public static void createNoMediaFile(final String myAppDir) {
    File noMediaFile = new File(myAppDir + File.separator + ".nomedia");
    if(!noMediaFile.exists()) {
      try {
        noMediaFile.createNewFile();
      } catch(IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Joins the external storage root, the optional SdDataPath setting and subDir; with SdDataPath
   * "app" and subDir "pics" the result is "<external root>/app/pics", and a null SdDataPath drops
   * that segment.
   */
  private static String buildStoragePath(Context context, String subDir) {
    File sdcardDir = Environment.getExternalStorageDirectory();
    StringBuilder storage = new StringBuilder();
    storage.append(sdcardDir.getAbsoluteFile());
    storage.append(File.separator);
    String appDir = SettingsHolder.getSettings(context).getSdDataPath();
    if(appDir != null) {
      storage.append(appDir);
      storage.append(File.separator);
    }
    storage.append(subDir);
    return storage.toString();
  }

  public static void clearContentCache(Context context) {
    FileUtils.clearDirectory(context, getContentDir(context));
    FileUtils.clearDirectory(context, getCoverDir(context));
  }

  /**
   * Sums the top-level file sizes of the five cache folders, adding 0 for any folder that does not
   * exist.
   */
  public static long getCacheSize(final Context context) {
    long ret = 0;
    ret += FileUtils.getDirectorySize(context, getBookDir(context));
    ret += FileUtils.getDirectorySize(context, getChapterDir(context));
    ret += FileUtils.getDirectorySize(context, getContentDir(context));
    ret += FileUtils.getDirectorySize(context, getCoverDir(context));
    ret += FileUtils.getDirectorySize(context, getTempDir(context));
    return ret;
  }

  /**
   * Unlike the other folders, this one is always on external storage and does not check whether it
   * is mounted.
   */
  public static String getImageDir(Context context) {
    return buildStoragePath(context, SettingsHolder.getSettings(context).getPicturePath());
  }

  public static String getBookDir(Context context) {
    boolean useExternal = SettingsHolder.getSettings(context).isPictureSaveInSdcard();

    String storageState = Environment.getExternalStorageState();
    boolean isExternalMounted = storageState.equals(Environment.MEDIA_MOUNTED);

    StringBuilder bookDirBuilder = new StringBuilder();

    // Falls back to internal files storage if either the setting is off or the external state is
    // anything other than MEDIA_MOUNTED.
    if(!useExternal || !isExternalMounted) {
      bookDirBuilder.append(context.getFilesDir().getPath());
    } else {
      bookDirBuilder.append(getExternalRootDir(context));
    }
    bookDirBuilder.append(File.separator).append(SettingsHolder.getSettings(context).getBookDirName());

    return bookDirBuilder.toString();
  }

  public static String getChapterDir(Context context) {
    boolean useExternal = SettingsHolder.getSettings(context).isPictureSaveInSdcard();

    String storageState = Environment.getExternalStorageState();
    boolean isExternalMounted = storageState.equals(Environment.MEDIA_MOUNTED);

    StringBuilder chapterDirBuilder = new StringBuilder();

    if(!useExternal || !isExternalMounted) {
      chapterDirBuilder.append(context.getFilesDir().getPath());
    } else {
      chapterDirBuilder.append(getExternalRootDir(context));
    }
    chapterDirBuilder.append(File.separator).append(SettingsHolder.getSettings(context).getChapterDirName());

    return chapterDirBuilder.toString();
  }

  public static String getContentDir(Context context) {
    boolean useExternal = SettingsHolder.getSettings(context).isPictureSaveInSdcard();

    String storageState = Environment.getExternalStorageState();
    boolean isExternalMounted = storageState.equals(Environment.MEDIA_MOUNTED);

    StringBuilder contentDirBuilder = new StringBuilder();

    if(!useExternal || !isExternalMounted) {
      contentDirBuilder.append(context.getFilesDir().getPath());
    } else {
      contentDirBuilder.append(getExternalRootDir(context));
    }
    contentDirBuilder.append(File.separator).append(SettingsHolder.getSettings(context).getContentDirName());

    return contentDirBuilder.toString();
  }

  public static String getCoverDir(Context context) {
    boolean useExternal = SettingsHolder.getSettings(context).isPictureSaveInSdcard();

    String storageState = Environment.getExternalStorageState();
    boolean isExternalMounted = storageState.equals(Environment.MEDIA_MOUNTED);

    StringBuilder coverDirBuilder = new StringBuilder();

    if(!useExternal || !isExternalMounted) {
      coverDirBuilder.append(context.getFilesDir().getPath());
    } else {
      coverDirBuilder.append(getExternalRootDir(context));
    }
    coverDirBuilder.append(File.separator).append(SettingsHolder.getSettings(context).getCoverDirName());

    return coverDirBuilder.toString();
  }

  /**
   * Builds the same prefix as buildStoragePath and ends with the CacheDirName setting, so the
   * book, chapter, content, cover and temp folders sit side by side beneath it.
   */
  public static String getExternalRootDir(Context context) {
    File sdcardDir = Environment.getExternalStorageDirectory();
    StringBuilder storage = new StringBuilder();
    storage.append(sdcardDir.getAbsoluteFile());
    storage.append(File.separator);

    String appDir = SettingsHolder.getSettings(context).getSdDataPath();
    if(appDir != null) {
      storage.append(appDir);
      storage.append(File.separator);
    }

    String rootDir = storage.append(SettingsHolder.getSettings(context).getCacheDirName()).toString();
    return rootDir;

  }

  public static String getTempDir(Context context) {
    boolean useExternal = SettingsHolder.getSettings(context).isPictureSaveInSdcard();

    String storageState = Environment.getExternalStorageState();
    boolean isExternalMounted = storageState.equals(Environment.MEDIA_MOUNTED);

    StringBuilder tempDirBuilder = new StringBuilder();

    // The internal fallback here is the app cache folder rather than the files folder, and the
    // subfolder name is the fixed "Temp" instead of a setting.
    if(!useExternal || !isExternalMounted) {
      tempDirBuilder.append(context.getCacheDir().getPath());
    } else {
      tempDirBuilder.append(getExternalRootDir(context));
    }

    tempDirBuilder.append(File.separator).append("Temp");

    return tempDirBuilder.toString();
  }

}
