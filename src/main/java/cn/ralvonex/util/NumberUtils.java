/*
 * Parses text to an int and returns 0 for empty, non-numeric or out-of-range input such as
 * "3000000000".
 */
package cn.ralvonex.util;

public class NumberUtils {

  /**
   * 转化为整数，失败时返回0
   */
  public static int parseIntSafe(String input) {
    int result = 0;
    if(StringUtils.isNotEmpty(input)) {
      try {
        result = Integer.parseInt(input);
      } catch(Exception e) {
        e.printStackTrace();
      }
    }
    return result;
  }

}
