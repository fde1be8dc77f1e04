/*
 * Finds image URLs written in forum text as [imgstart]url[imgend]; markers match in any letter
 * case and the URL may not contain square brackets.
 */
package cn.ralvonex.util;

import android.text.TextUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 论坛中图片处理的工具类
 * 
 */
public class ImageTagUtils {

  // 论坛中图片的URL Pattern
  public final static Pattern IMAGE_TAG_PATTERN = Pattern.compile(
      "\\[imgstart\\]([^\\[\\]]+)\\[imgend\\]",
      Pattern.CASE_INSENSITIVE);

  /**
   * 抽出实际的Image Url到指定List
   */
  public static List extractImageUrls(List imgsUrl, String content) {

    if(!TextUtils.isEmpty(content)) {
      Matcher imgTagMatcher = IMAGE_TAG_PATTERN.matcher(content);
      while(imgTagMatcher.find()) {
        String imageUrl = imgTagMatcher.group(1);
        // Found URLs are appended to the caller's list, in order, and any URL already in the list,
        // even from before this call, is skipped. For example, two tags with "a.png" add it once.
        // The same list is returned.
        if(!imgsUrl.contains(imageUrl)) {
          imgsUrl.add(imageUrl);
        }
      }
    }

    return imgsUrl;
  }

  public static boolean containsImageTag(String str) {
    // Checks only for the lowercase opening marker and needs no closing marker or URL.
    return !TextUtils.isEmpty(str) && str.indexOf("[imgstart]") >= 0;
  }
}
