/*
 * Parses a stored preload mode string into a PreloadMode, defaulting to AUTO.
 */
package cn.ralvonex.settings;

import android.text.TextUtils;

/**
 * 帖子应用预加载模式<br/> AUTO：自动预加载<br/> ALLOW：允许预加载<br/> CLOSE：禁止预加载
 */
public enum PreloadMode {
    AUTO("AUTO"), ALLOW("ALLOW"), CLOSE("CLOSE");

    private final String value;

    PreloadMode(String value) {
        this.value = value;
    }

    public static PreloadMode parse(String value) {

        // Null, empty or unmatched input, including lower-case "allow", yields AUTO because
        // matching is exact.
        return TextUtils.isEmpty(value) ? AUTO : (value.equals(ALLOW.value) ? ALLOW
                : (value.equals(AUTO.value) ? AUTO : (value.equals(CLOSE.value) ? CLOSE : AUTO)));

    }
}
