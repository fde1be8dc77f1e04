/*
 * Stand-in for the RenRen SDK, written from the app's calls (sso/share/ShareRenRen).
 * Obfuscated photo upload parameters: a(String) description, a(File) the photo.
 */
package com.renn.rennsdk.d;

import java.io.File;

public class b {
    public String description;
    public File file;

    public void a(String description) {
        this.description = description;
    }

    public void a(File file) {
        this.file = file;
    }
}
