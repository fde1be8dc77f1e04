/*
 * Stand-in for the RenRen SDK, written from the app's calls (sso/share/ShareRenRen).
 * Obfuscated base exception of the RenRen calls.
 */
package com.renn.rennsdk.b;

public class b extends Exception {
}
