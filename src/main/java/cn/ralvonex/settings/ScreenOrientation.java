/*
 * Parses a stored orientation string ("auto", "portrait" or "landscape") into a ScreenOrientation,
 * defaulting to AUTO.
 */
package cn.ralvonex.settings;

import android.text.TextUtils;

/**
 * 屏幕朝向控制
 */
public enum ScreenOrientation {
    /**
     * 自动
     */
    AUTO("auto"),

    /**
     * 竖屏
     */
    PORTRAIT("portrait"),
    /**
     * 横屏
     */
    LANDSCAPE("landscape");

    private final String value;

    ScreenOrientation(String value) {
        this.value = value;

    }

    public static ScreenOrientation parse(String value) {
        // Matching is exact and lower-case, so null, empty or unknown values such as "Portrait"
        // all fall back to AUTO.
        return TextUtils.isEmpty(value) ? AUTO : (value.equals(AUTO.value) ? AUTO : value
                .equals(PORTRAIT.value) ? PORTRAIT : (value.equals(LANDSCAPE.value) ? LANDSCAPE
                : AUTO));
    }
}
