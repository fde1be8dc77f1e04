/*
 * Stand-in for the RenRen SDK, written from the app's calls (sso/share/ShareRenRen).
 * Obfuscated exception of the service calls (a kind of b); this stand-in never raises it.
 */
package com.renn.rennsdk.b;

public class c extends b {
}
