/*
 * Parses a stored font name into a FontFamily, falling back to Default whenever the name is
 * missing or unknown.
 */
package cn.ralvonex.settings;

import android.text.TextUtils;

/**
 * 帖子应用字体集合
 */
public enum FontFamily {

    Aril("aril"), FangZheng("fangzheng"), Holly("holly"), Microsoft("microsoft"), Default(
            "default");
    private final String value;

    FontFamily(String value) {
        this.value = value;
    }

    public static FontFamily parse(String value) {
        // Matching is case-sensitive, so "Aril" or "ARIL" yields Default, and null or "" yields
        // Default too.
        return TextUtils.isEmpty(value) ? Default : (value.equals(Aril.value) ? Aril : (value
                .equals(FangZheng.value) ? FangZheng : (value.equals(Holly.value) ? Holly : (value
                .equals(Microsoft.value) ? Microsoft : Default))));
    }

}
