/*
 * Describes the TB_SPLASH splash-image table to ContentTable under the plans path, whose name
 * differs from the table. The class is package-private, so only code in cn.ralvonex.data can reach
 * it. matchesUri accepts only the collection URI.
 */
package cn.ralvonex.data;

import android.content.Context;
import android.content.UriMatcher;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * 闪屏图片ContentProvider
 *
 */
class SplashProvider extends ContentTable {
    /**
     * projectionMap
     */
    private static Map projectionMap = buildProjectionMap();

    // 构造投影表
    static Map buildProjectionMap() {
        // Exposes six columns. FESTIVALID, the column IX_SPLASH indexes, is not in the map.
        final Map map = new HashMap();
        map.put("_id", "_id");
        map.put("BEGIN_TIME", "BEGIN_TIME");
        map.put("END_TIME", "END_TIME");
        map.put("IMAGE_PATH", "IMAGE_PATH");
        map.put("IMAGE_URL", "IMAGE_URL");
        map.put("TIME_STAMP", "TIME_STAMP");
        return map;
    }

    @Override
    protected Map getProjectionMap() {
        return projectionMap;
    }

    /**
     * Code 1 is plans and code 2 is plans followed by a numeric id.
     */
    protected UriMatcher buildUriMatcher(Context context) {
        final String authority = getAuthority(context);
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI(authority, "plans", 1);
        matcher.addURI(authority, "plans/#", 2);
        return matcher;
    }

    @Override
    public boolean matchesUri(final Context context, final Uri uri) {
        // Only code 1 returns true; plans/1 returns false.
        return buildUriMatcher(context).match(uri) == 1;
    }

    @Override
    public Uri getContentUri(final Context context) {
        return Uri.parse("content://" + getAuthority(context) + "/plans");
    }

    @Override
    public String getTableName() {
        return "TB_SPLASH";
    }
}
