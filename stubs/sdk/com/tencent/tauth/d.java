/*
 * Stand-in for the QQ / QZone SDK, written from the app's calls (sso/share/ShareQQ, sso/share/ShareQZone).
 * Obfuscated UI error: b is its message.
 */
package com.tencent.tauth;

public class d {
    public String b;
}
