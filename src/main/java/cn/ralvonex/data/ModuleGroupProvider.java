/*
 * Describes the TB_MODULEGROUP table to ContentTable under the modulegroups path. Its three-column
 * projection map covers every column the table defines. Only the collection URI passes matchesUri.
 */
package cn.ralvonex.data;

import android.content.Context;
import android.content.UriMatcher;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * 模块分组ContentProvider
 *
 */
public class ModuleGroupProvider extends ContentTable {
    /**
     * projectionMap
     */
    private static Map projectionMap = buildProjectionMap();

    // 构造投影表
    static Map buildProjectionMap() {
        // Identity entries for _id, NAME and ORDERNO, which are all the columns createCoreTables
        // gives TB_MODULEGROUP.
        final Map map = new HashMap();
        map.put("_id", "_id");
        map.put("NAME", "NAME");
        map.put("ORDERNO", "ORDERNO");
        return map;
    }

    @Override
    protected Map getProjectionMap() {
        return projectionMap;
    }

    /**
     * Code 1 is modulegroups and code 2 is modulegroups followed by a numeric id.
     */
    protected UriMatcher buildUriMatcher(Context context) {
        final String authority = getAuthority(context);

        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

        matcher.addURI(authority, "modulegroups", 1);
        matcher.addURI(authority, "modulegroups/#", 2);
        return matcher;
    }

    @Override
    public boolean matchesUri(final Context context, final Uri uri) {
        // True only for the collection URI; modulegroups/3 gives code 2 and returns false.
        return buildUriMatcher(context).match(uri) == 1;
    }

    @Override
    public Uri getContentUri(final Context context) {
        return Uri.parse("content://" + getAuthority(context) + "/modulegroups");
    }

    @Override
    public String getTableName() {
        return "TB_MODULEGROUP";
    }
}
