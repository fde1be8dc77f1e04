/*
 * Computes MD5 digests as lowercase hex strings from text or bytes. Text is encoded with the named
 * charset or, when none is given, the platform default, then hashed and hex-encoded. Failures give
 * null instead of an exception.
 */
package cn.ralvonex.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * md5 摘要
 */
public class Md5Utils {

  /**
   * md5 hex digest
   */
  public static final String md5(final String s) {
    return md5(s, null);
  }

  /**
   * md5 hex digest
   */
  public static final String md5(final String s, final String charsetName) {
    byte[] bytes = null;
    if(charsetName == null)
      bytes = s.getBytes();
    else
      try {
        bytes = s.getBytes(charsetName);
      } catch(UnsupportedEncodingException e) {
        e.printStackTrace();
        // An unknown charset name gives null instead of a digest.
        return null;
      }
    return md5(bytes);
  }

  /**
   * md5 hex digest
   */
  public static final String md5(final byte[] bytes) {
    String result = null;
    try {
      MessageDigest instance = MessageDigest.getInstance("MD5");
      instance.update(bytes);
      result = toHexString(instance.digest());
    } catch(Exception e) {
    }
    return result;
  }

  public static final String toHexString(final byte[] bytes) {
    if(bytes == null || bytes.length == 0)
      return null;

    StringBuffer md5StrBuff = new StringBuffer();
    for(int i = 0; i < bytes.length; i++) {
      // Masking with 0xFF turns a negative byte into 0 to 255, and values below 16 get a leading
      // zero, so each byte is exactly two hex digits; for example -1 gives "ff" and 10 gives "0a",
      // and a 16-byte digest gives 32 characters.
      int v = bytes[i] & 0xFF;
      if(v < 16)
        md5StrBuff.append("0");

      md5StrBuff.append(Integer.toHexString(v));
    }
    return md5StrBuff.toString();
  }

}
