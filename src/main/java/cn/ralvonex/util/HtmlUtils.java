package cn.ralvonex.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlUtils {

  /**
   * Replacement runs in array order, so the double-escaped "&amp;lt;" and "&amp;gt;" must stay
   * ahead of "&amp;", and "&nbsp;" ahead of "&nbsp", or the shorter key would consume part of the
   * longer one.
   */
  private static String[][] entities = {{"&#183", "·"}, {"&#8226", "•"}, {"&lt;", "<"},
      {"&gt;", ">"}, {"&amp;lt;", "<"}, {"&amp;gt;", ">"}, {"&amp;", "&"}, {"&amp;", "&"},
      {"&quot;", "\""}, {"&copy;", "©"}, {"&reg;", "®"}, {"&nbsp;", " "}, {"&nbsp", " "},
      {"&#39;", "'"}, {"&lt;br&nbsp;/&gt;", "<br />"}, {"&times;", "×"}, };


  /**
   * Unlike entities, this table has no plain "&lt;", "&gt;" or "&amp;lt;" entries, so those
   * sequences stay escaped in the output.
   */
  private static String[][] entitiesAlt = {{"&#183", "·"}, {"&#8226", "•"}, {"&amp;gt;", ">"},
      {"&amp;", "&"}, {"&amp;", "&"}, {"&quot;", "\""}, {"&copy;", "©"}, {"&reg;", "®"},
      {"&nbsp;", " "}, {"&nbsp", " "}, {"&#39;", "'"}, {"&lt;br&nbsp;/&gt;", "<br />"},
      {"&times;", "×"},};

  /**
   * Script and style blocks are removed with their bodies before generic tags are stripped;
   * stripping tags first would leave the script text behind. On any exception the result is "",
   * not the input.
   */
  public static String stripTags(String s) {
    String dest = "";
    try {
      String regEx_script = "<[\\s]*?script[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?script[\\s]*?>"; // 定义script的正则表达式
      String regEx_style = "<[\\s]*?style[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?style[\\s]*?>"; // 定义style的正则表达式
      String regEx_html = "<([^>]*)>"; // 定义HTML标签的正则表达式

      Pattern p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
      Matcher m_script = p_script.matcher(s);
      s = m_script.replaceAll(""); // 过滤script标签

      Pattern p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
      Matcher m_style = p_style.matcher(s);
      s = m_style.replaceAll(""); // 过滤style标签

      Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
      Matcher m_html = p_html.matcher(s);
      s = m_html.replaceAll(""); // 过滤html标签
      dest = s;
    } catch(Exception e) {
      e.printStackTrace();
    }
    return dest;
  }

  /**
   * Tags are stripped before entities are decoded, so an encoded "&lt;b&gt;" comes out as a
   * literal "<b>" instead of being removed. Null or empty input is returned unchanged.
   */
  public static String unescapeHtml(String s) {
    if(!TextUtils.isEmpty(s)) {
      s = stripTags(s);
      try {
        for(int i = 0; i < entities.length; i++) {
          s = s.replace(entities[i][0], entities[i][1]);
        }
      } catch(Exception e) {
        e.printStackTrace();
      }
    }
    return s;
  }

  public static String unescapeHtmlAlt(String s) {
    if(!TextUtils.isEmpty(s)) {
      s = stripTags(s);
      try {
        for(int i = 0; i < entitiesAlt.length; i++) {
          s = s.replace(entitiesAlt[i][0], entitiesAlt[i][1]);
        }
      } catch(Exception e) {
        e.printStackTrace();
      }
    }
    return s;
  }

}
