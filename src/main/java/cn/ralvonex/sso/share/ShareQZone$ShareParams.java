package cn.ralvonex.sso.share;

import java.util.ArrayList;

public class ShareQZone$ShareParams extends ShareParams
{
  /**
   * Starts empty so single-image helpers can add to it directly.
   */
  public ArrayList ImageUrlList = new ArrayList();
  public int ShareType = 1;
}
