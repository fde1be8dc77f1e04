/*
 * Callback for the result of an authorization: success, an error with a code and message, or a
 * cancel.
 */
package cn.ralvonex.sso.share;

public interface AuthListener {
  void onComplete();

  void onError(int errorType, String errorMsg);

  void onCancel();
}
