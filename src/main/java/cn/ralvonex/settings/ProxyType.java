/*
 * Parses a stored web proxy setting into a ProxyType, with NONE as the result for anything
 * unrecognized.
 */
package cn.ralvonex.settings;

import android.text.TextUtils;

/**
 * web代理类型
 */
public enum ProxyType {

    /**
     * 无代理
     */
    NONE("NONE"),
    /**
     * 中国移动代理
     */
    CMWAP("CMWAP"),
    /**
     * 中国联通代理
     */
    UNIWAP("UNIWAP"),
    /**
     * 中国电信代理
     */
    CTWAP("CTWAP"),
    /**
     * 自动探测代理
     */
    DRIECT("DRIECT");

    private final String value;

    ProxyType(String value) {
        this.value = value;
    }

    public static ProxyType parse(String value) {
        // Empty input and "none" in any case go straight to NONE; other values are compared
        // ignoring case, so "cmwap" gives CMWAP.
        if (!TextUtils.isEmpty(value) && !value.equalsIgnoreCase(NONE.value)) {
            // "DRIECT" must be spelled as the constant is; any other unmatched value ends in NONE.
            return value.equalsIgnoreCase(CMWAP.value) ? CMWAP : (value.equalsIgnoreCase(UNIWAP.value) ? UNIWAP
                    : (value.equalsIgnoreCase(CTWAP.value) ? CTWAP
                    : (value.equalsIgnoreCase(DRIECT.value) ? DRIECT : NONE)));
        } else {
            return NONE;
        }
    }

}
