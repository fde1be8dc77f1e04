/*
 * Stand-in for the QQ / QZone SDK, written from the app's calls (sso/share/ShareQQ, sso/share/ShareQZone).
 * Obfuscated UI listener: the result of a share.
 */
package com.tencent.tauth;

public interface b {
    void onComplete(Object response);

    void onError(d error);

    void onCancel();
}
