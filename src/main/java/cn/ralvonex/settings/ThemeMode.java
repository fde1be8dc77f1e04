/*
 * Parses a stored reading theme string into a ThemeMode.
 */
package cn.ralvonex.settings;

import android.text.TextUtils;

/**
 * 帖子页阅读背景主题
 */
public enum ThemeMode {
    /**
     * 自动
     */
    AUTO("auto"),
    /**
     * 白天主题
     */
    DAY("day"),
    /**
     * 夜间主题
     */
    NIGHT("night");
    private final String value;

    ThemeMode(String value) {
        this.value = value;
    }

    public static ThemeMode parse(String value) {
        // The default here is DAY, not AUTO: null, empty or unmatched input such as "Night"
        // returns DAY, since matching is exact.
        return TextUtils.isEmpty(value) ? DAY : (value.equals(AUTO.value) ? AUTO
                : (value.equals(DAY.value) ? DAY : (value.equals(NIGHT.value) ? NIGHT : DAY)));
    }

}
