/*
 * Stand-in for the RenRen SDK, written from the app's calls (sso/share/ShareRenRen).
 * Obfuscated feed parameters: a message, b title, c image URL, d description, e target URL.
 */
package com.renn.rennsdk.d;

public class a {
    private String message;
    private String title;
    private String imageUrl;
    private String description;
    private String targetUrl;

    public void a(String message) {
        this.message = message;
    }

    public void b(String title) {
        this.title = title;
    }

    public void c(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void d(String description) {
        this.description = description;
    }

    public void e(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
