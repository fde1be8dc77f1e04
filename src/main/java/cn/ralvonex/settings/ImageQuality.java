/*
 * Converts a stored image quality string into an ImageQuality; the string must equal a constant's
 * upper-case value exactly.
 */
package cn.ralvonex.settings;

import android.text.TextUtils;

/**
 * 图片质量控制
 */
public enum ImageQuality {
    SMALL("SMALL"), BIG("BIG"), AUTO("AUTO"), NONE("NONE"), WIFI("WIFI"),
    WIFIBIG("WIFIBIG"), WIFISMALL("WIFISMALL"), MNET("MNET");
    private final String value;

    ImageQuality(String value) {
        this.value = value;
    }

    public static ImageQuality parse(String value) {
        // Null or empty input throws instead of falling back, unlike the other settings parsers
        // here.
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException();
        }
        // An unrecognized non-empty string, such as "small", falls back to NONE.
        return value.equals(SMALL.value) ? SMALL : value.equals(BIG.value) ? BIG
                : value.equals(AUTO.value) ? AUTO : value.equals(NONE.value) ? NONE
                : value.equals(WIFI.value) ? WIFI
                : value.equals(MNET.value) ? MNET : value.equals(WIFIBIG.value) ? WIFIBIG
                        : value.equals(WIFISMALL.value) ? WIFISMALL : NONE;

    }
}
