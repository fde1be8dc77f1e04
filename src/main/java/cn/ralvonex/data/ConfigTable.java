/*
 * Describes the TB_CONFIG table to the provider: its "configes" uri, its table name, and a static
 * projection map of _id, CONFIGNAME and CONFIGVALUE.
 */
package cn.ralvonex.data;

import android.content.Context;
import android.content.UriMatcher;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * 配置表。
 */
class ConfigTable extends ContentTable {

    private static Map projectionMap = ConfigTable.buildProjectionMap();

    static Map buildProjectionMap() {
        Map map = new HashMap();
        map.put("_id", "_id");
        map.put("CONFIGNAME", "CONFIGNAME");
        map.put("CONFIGVALUE", "CONFIGVALUE");
        return map;
    }

    /**
     * Code 1 is the collection path "configes" and code 2 is a single row such as "configes/3".
     * The matcher is rebuilt on every call.
     */
    protected UriMatcher buildUriMatcher(Context context) {
        String authority = getAuthority(context);
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI(authority, "configes", 1);
        matcher.addURI(authority, "configes/#", 2);
        return matcher;
    }

    @Override
    public boolean matchesUri(Context context, Uri uri) {
        UriMatcher matcher = buildUriMatcher(context);
        // Only the collection form matches, so the provider's insert rejects a uri like
        // "configes/3".
        return matcher.match(uri) == 1;
    }

    @Override
    public Uri getContentUri(Context context) {
        return Uri.parse("content://" + getAuthority(context) + "/configes");
    }

    @Override
    public String getTableName() {
        return "TB_CONFIG";
    }

    @Override
    protected Map getProjectionMap() {
        return projectionMap;
    }

}
