/*
 * Looks up resource ids by type and name in the app's own package, and resolves "@type/name"
 * references to strings. Empty names and malformed references give 0.
 */
package cn.ralvonex.util;

import android.content.Context;
import android.text.TextUtils;

public class ResourceUtils {
    public static int getDrawableId(Context context, String name) {
        return getResourceId(context, "drawable", name);
    }

    public static int getResourceId(Context context, String type, String name) {
        return TextUtils.isEmpty(name) ? 0 : context.getResources().getIdentifier(name, type,
                context.getPackageName());
    }

    public static int getIdFromRef(Context context, String ref) {
        // "@string/title" splits into "string" and "title". "@" alone, "string/title" without the
        // @, and "@a/b/c" all give 0.
        if (ref == null || ref.length() <= 1 || !ref.startsWith("@")) {
            return 0;
        }
        String[] refParts = ref.substring(1).split("/");
        return refParts.length == 2 ? getResourceId(context, refParts[0], refParts[1]) : 0;
    }

    public static String resolveString(Context context, String key) {
        int resId = getIdFromRef(context, key);
        // getIdentifier returns 0 when no such resource exists, so an unknown reference or any
        // plain text comes back unchanged as the key.
        if (resId > 0) {
            return context.getString(resId);
        }
        return key;
    }
}
