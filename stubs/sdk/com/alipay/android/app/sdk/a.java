/*
 * Stand-in for the Alipay SDK, written from the app's calls (travel/ui/PayOrderActivity).
 * Obfuscated pay client: a(orderInfo) blocks and returns the result string
 * "resultStatus={6001};memo={用户中途取消};result={}" (not paid). Only a test may change that:
 * setNextResult(String) makes the next payment (one only) return the given string, e.g.
 * "resultStatus={9000};memo={};result={...}" for paid. No network, no Alipay app.
 */
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class a {
    static final String UNPAID = "resultStatus={6001};memo={用户中途取消};result={}";
    private static String nextResult;

    public a(Activity activity, Handler handler) {
    }

    public static synchronized void setNextResult(String result) {
        nextResult = result;
    }

    public String a(String orderInfo) {
        synchronized (a.class) {
            String result = nextResult == null ? UNPAID : nextResult;
            nextResult = null;
            return result;
        }
    }
}
