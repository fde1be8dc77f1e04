/*
 * Builds the content provider URIs for the offline items, the per-page rows and the pending count
 * from the authority string resource, caching each one after its first use. Encodes attachments
 * for OfflineDao as JSON, then gzip, then encryption. Also resolves the offline data directory on
 * external storage and creates it when missing.
 */
package cn.ralvonex.offline;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import cn.ralvonex.R;
import cn.ralvonex.model.JsonSerializable;
import cn.ralvonex.config.SettingsHolder;
import cn.ralvonex.nativelib.CryptoUtils;
import cn.ralvonex.util.JsonHelper;
import cn.ralvonex.util.SecureSerializer;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

public class OfflineUris {
  /**
   * Cached on first call, so the Context passed to later calls is not used to rebuild these.
   */
  private static volatile Uri itemsUri;
  private static volatile Uri countUri;
  private static volatile Uri itemUri;

  public static String getAuthority(Context context) {
    return context.getString(R.string.authority_offline);
  }

  /**
   * Returns null both for a null attachment and for a JSON or compression failure, and callers
   * treat null as a failed save.
   */
  static byte[] encodeAttachment(JsonSerializable attachment) {
    byte[] dataArray = null;
    if (attachment != null) {
      String content = null;
      try {
        content = JsonHelper.toJson(attachment);
      } catch (JSONException e) {
        e.printStackTrace();
        return null;
      }
      try {
        dataArray = SecureSerializer.gzipCompressString(content);
      } catch (IOException e) {
        e.printStackTrace();
        return null;
      }
      dataArray = CryptoUtils.encrypt(dataArray);
    }
    return dataArray;
  }

  public static Uri getItemsUri(Context context) {
    if (itemsUri == null) {
      itemsUri = Uri.parse("content://" + getAuthority(context) + "/offlines");
    }
    return itemsUri;
  }

  public static Uri getCountUri(Context context) {
    if (countUri == null) {
      countUri = Uri.parse("content://" + getAuthority(context) + "/offlinecount");
    }
    return countUri;
  }

  public static Uri getItemUri(Context context) {
    if (itemUri == null) {
      itemUri = Uri.parse("content://" + getAuthority(context) + "/offlineitems");
    }
    return itemUri;
  }
  
  /**
   * The root is the settings cache directory under external storage, created with any missing
   * parents. The offline data folder inside it is created with mkdir, since its parent exists by
   * then. The path is returned even when either directory could not be made, because the results
   * of mkdirs and mkdir are not checked.
   */
  public static final String getStorageDir(Context context) {
    String rootDirName = SettingsHolder.getSettings(context).getCacheDirName();
    String rootDirPath = Environment.getExternalStorageDirectory() + File.separator + rootDirName;
    File rootDir = new File(rootDirPath);
    if (!rootDir.exists()) rootDir.mkdirs();
    StringBuilder downloadPath = new StringBuilder(rootDirPath);
    downloadPath.append(File.separator).append(SettingsHolder.getSettings(context).getOfflineDataPath());
    // 建立文件夹.
    File downloadDir = new File(downloadPath.toString());
    if (!downloadDir.exists()) {
      downloadDir.mkdir();
    }
    return downloadPath.toString();
  }
}
