/*
 * Downloads a URL over HTTP GET into a local file and reports the outcome as an int code,
 * optionally sending the request through a proxy. It also derives a normalized file extension from
 * an image URL.
 */
package cn.ralvonex.util;

import android.content.Context;
import android.text.TextUtils;

import cn.ralvonex.config.SettingsProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {

  /**
   * Result codes from download: 1 means the file was written, 0 means a non-200 answer or no
   * positive Content-Length, -1 means FileNotFoundException (which HttpURLConnection raises for a
   * 404), and -2 means any other exception.
   */
  public static int statusUnknown = -100;
  public static int statusNotFound = -1;
  public static int statusFailed = 0;
  public static int statusSuccess = 1;
  public static int statusError = -2;

  /**
   * Timeouts in milliseconds: 5 seconds to connect and 20 seconds between reads.
   */
  private static int connectTimeout = 5000;
  private static int readTimeout = 20000;

  public static int download(Context context, String srcUrl, String filePathName) {
    HttpURLConnection connection = null;
    int result = 0;
    try {
      String proxyAddress = SettingsProvider.getProxyAddress(context);
      if(!TextUtils.isEmpty(proxyAddress)) {
        String proxyIP = String.format("%s:%d", proxyAddress, 80);
        int offset = srcUrl.indexOf("//") + 2;
        String domain = srcUrl.substring(offset, srcUrl.indexOf("/", offset));
        srcUrl = srcUrl.replace(domain, proxyIP);
        URL url = new URL(srcUrl);
        connection = (HttpURLConnection) url.openConnection();
        connection.setRequestProperty("X-Online-Host", domain);
      } else {
        URL url = new URL(srcUrl);
        connection = (HttpURLConnection) url.openConnection();
      }
      connection.setRequestProperty("Connection", "Keep-Alive");
      connection.addRequestProperty("Referer", "http://client.example");
      connection.setRequestMethod("GET");
      connection.setConnectTimeout(connectTimeout);
      connection.setReadTimeout(readTimeout);
      InputStream in = connection.getInputStream();
      int code = connection.getResponseCode();
      int fileSize = connection.getContentLength();
      boolean isFail = true;
      if(code == HttpURLConnection.HTTP_OK) {
        int current = 0;
        // A response without a positive Content-Length is counted as failed and writes no file.
        if(fileSize > 0) {
          File file = new File(filePathName);
          if(!file.exists()) {
            file.createNewFile();
          }

          FileOutputStream fos = new FileOutputStream(filePathName);
          byte[] buffer = new byte[1024];
          int readLen = 0;
          do {
            readLen = in.read(buffer);
            if(readLen > 0) {
              current += readLen;
              fos.write(buffer, 0, readLen);
            }
          } while(readLen > 0);
          fos.close();
          isFail = false;
        }
      }
      in.close();
      if(!isFail) {
        result = statusSuccess;
      } else {
        result = statusFailed;
      }
    } catch(FileNotFoundException e) {
      e.printStackTrace();
      result = statusNotFound;
    } catch(Exception e) {
      e.printStackTrace();
      result = statusError;
    } finally {
      if(connection != null)
        connection.disconnect();
    }
    return result;
  }

  /**
   * 得到网络图片的扩展名
   * 
   * @param imageUrl
   *          给定的网络图片路径
   * @return 网络图片的扩展名
   */
  public static String getFileExtension(String imageUrl) {
    // Takes the text from the last '.' onward, lowercased, and maps ".jpeg" and ".bmp" to ".jpg";
    // for example "a.JPEG" gives ".jpg", and a URL with no dot gives null.
    int i = imageUrl.lastIndexOf('.');
    if(i < 0) {
      return null;
    }
    String extension = imageUrl.substring(i).toLowerCase();
    if(extension.equals(".jpeg") || extension.equals(".bmp")) {
      extension = ".jpg";
    }
    return extension;
  }
}
