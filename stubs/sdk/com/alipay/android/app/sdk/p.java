/*
 * Stand-in for the Alipay SDK, written from the app's calls (travel/ui/PayOrderActivity).
 * Obfuscated result parser: reads a result string such as
 * "resultStatus={9000};memo={...};result={...}"; a() gives resultStatus as a number
 * (9000 paid, 6001 cancelled), or 0 when the string has none.
 */
package com.alipay.android.app.sdk;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class p {
    private static final Pattern STATUS = Pattern.compile("resultStatus=\\{?\\s*(\\d+)\\s*\\}?");
    private int status;

    public p(String result) {
        if (result != null) {
            Matcher m = STATUS.matcher(result);
            if (m.find()) {
                status = Integer.parseInt(m.group(1));
            }
        }
    }

    public int a() {
        return status;
    }
}
