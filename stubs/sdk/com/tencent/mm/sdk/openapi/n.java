/*
 * Stand-in for the WeChat SDK, written from the app's calls (travel/wxapi/WXEntryActivity with the real names, sso/share/ShareWX and sso/image/BitmapHelper with the obfuscated ones).
 * Obfuscated WXAPIFactory: a(Context, appId) gives the API. It reports WeChat as installed with
 * moments support (level 0x21020001) and accepts every registration and request (true); nothing
 * is sent, the last request is kept in sent. handleIntent() reads a response from the Intent's
 * extras "errCode" (int, default 0) and "transaction" (String) and gives it to the handler's
 * onResp; an Intent without "transaction" is not handled (false).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class n {
    public static j sent;

    public static e a(Context context, String appId) {
        return new Api();
    }

    private static class Api implements e {
        public boolean a(String appId) {
            return true;
        }

        public boolean a() {
            return true;
        }

        public int b() {
            return 0x21020001;
        }

        public boolean a(j req) {
            sent = req;
            return true;
        }

        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra("transaction")) {
                return false;
            }
            BaseResp resp = new BaseResp();
            resp.errCode = intent.getIntExtra("errCode", 0);
            resp.transaction = intent.getStringExtra("transaction");
            handler.onResp(resp);
            return true;
        }
    }
}
