package cn.ralvonex.sso.share;

/**
 * ShareType picks the QQ request kind: 1 for content, 2 for audio, 5 for a local image.
 */
public class ShareQQ$ShareParams extends ShareParams
{
  public String AppName;
  public String AudioUrl;
  public String ImageUrl;
  public int ShareType = 1;
}
