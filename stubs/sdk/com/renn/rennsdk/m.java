/*
 * Stand-in for the RenRen SDK, written from the app's calls (sso/share/ShareRenRen).
 * Obfuscated API response: a() gives its JSON body.
 */
package com.renn.rennsdk;

import org.json.JSONObject;

public class m {
    private final JSONObject body;

    public m(JSONObject body) {
        this.body = body;
    }

    public JSONObject a() {
        return body;
    }
}
