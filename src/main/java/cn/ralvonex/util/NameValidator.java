/*
 * Checks that a name is 1 to 16 characters, each a digit, ASCII letter, underscore or CJK
 * ideograph from U+4E00 to U+9FA5.
 */
package cn.ralvonex.util;

import java.util.regex.Pattern;

public class NameValidator {
  public static boolean isValidName(String input) {
    // 用户名合法规则，字母数字汉字
    Pattern 合法用户名模式 = Pattern.compile("^[0-9a-zA-Z\\u4E00-\\u9FA5\\_]{1,16}$");
    return 合法用户名模式.matcher(input).matches();
  }
}
