/*
 * Base share content; platform subclasses add their own fields and are told apart with instanceof.
 */
package cn.ralvonex.sso.share;

public class ShareParams {
  public String text;
  public String title;
  public String titleUrl;
}
