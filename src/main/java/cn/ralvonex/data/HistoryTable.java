/*
 * Describes the TB_HISTORY table to the provider: its "historys" content uri, its table name, and
 * a projection map of ten columns covering page position, stored data and owner. Matching gives
 * code 1 for the collection and code 2 for a numeric row path.
 */
package cn.ralvonex.data;

import android.content.Context;
import android.content.UriMatcher;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * 浏览历史表。
 */
public class HistoryTable extends ContentTable {

    /**
     * Maps each history column to itself, which limits the columns a query through the provider
     * may request to this list.
     */
    static Map buildProjectionMap() {
        Map map = new HashMap();
        map.put("_id", "_id");
        map.put("TYPE", "TYPE");
        map.put("TITLE", "TITLE");
        map.put("URL", "URL");
        map.put("PAGEINDEX", "PAGEINDEX");
        map.put("PAGECOUNT", "PAGECOUNT");
        map.put("TIME_STAMP", "TIME_STAMP");
        map.put("HISDATA", "HISDATA");
        map.put("USERID", "USERID");
        map.put("CATEGORYNAME", "CATEGORYNAME");
        return map;
    }

    /**
     * Built once at class load and shared by all instances.
     */
    private static Map projectionMap = HistoryTable.buildProjectionMap();

    protected UriMatcher buildUriMatcher(Context context) {
        String authority = getAuthority(context);
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI(authority, "historys", 1);
        matcher.addURI(authority, "historys/#", 2);
        return matcher;
    }

    @Override
    public boolean matchesUri(Context context, Uri uri) {
        UriMatcher matcher = buildUriMatcher(context);
        // Only the bare "historys" path matches, so inserting into "historys/5" is rejected.
        return matcher.match(uri) == 1;
    }

    @Override
    public Uri getContentUri(Context context) {
        return Uri.parse("content://" + getAuthority(context) + "/historys");
    }

    @Override
    public String getTableName() {
        return "TB_HISTORY";
    }

    @Override
    protected Map getProjectionMap() {
        return projectionMap;
    }
}
