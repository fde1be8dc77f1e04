/*
 * Stand-in for the RenRen SDK, written from the app's calls (sso/share/ShareRenRen).
 * The API service that c_2.b() gives (the app never names its type). a(feed, listener) accepts
 * the feed and calls onSuccess with {"id":<time in ms>}; a(photo, listener) accepts the upload
 * and calls onSuccess with {"images":[{"url":"file://<photo path>"}]}. No network.
 */
package com.renn.rennsdk;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;

public class RennService {
    public void a(com.renn.rennsdk.d.a feed, i listener) {
        listener.onSuccess(new m(new JSONObject(Collections.singletonMap("id", System.currentTimeMillis()))));
    }

    public void a(com.renn.rennsdk.d.b photo, i listener) {
        String url = "file://" + (photo.file == null ? "" : photo.file.getAbsolutePath());
        JSONArray images = new JSONArray(Collections.singletonList(Collections.singletonMap("url", url)));
        listener.onSuccess(new m(new JSONObject(Collections.singletonMap("images", images))));
    }
}
