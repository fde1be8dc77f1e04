/*
 * Receives the result of a share: cancelled, denied, an error with a code and message, or success.
 */
package cn.ralvonex.sso.share;

public abstract interface ShareListener {
  public abstract void onRespCancel();

  public abstract void onRespDenied();

  public abstract void onRespErr(int errorType, String errorMsg);

  public abstract void onRespOK();
}
