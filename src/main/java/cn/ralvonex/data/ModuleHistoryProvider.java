/*
 * Describes the TB_MODULEHISTORY table to ContentTable under the modulehistorys path, with a
 * projection map and a matcher for collection and single-row URIs. matchesUri accepts only the
 * collection URI.
 */
package cn.ralvonex.data;

import android.content.Context;
import android.content.UriMatcher;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class ModuleHistoryProvider extends ContentTable {

    /**
     * Built once when the class loads and shared by every instance.
     */
    private static Map projectionMap = buildProjectionMap();

    /**
     * Exposes seven columns. CATEGORYDESC, CHIEFNAME and EXTCOLUMN1 to EXTCOLUMN4 are in the table
     * but absent from the map.
     */
    static Map buildProjectionMap() {
        final Map map = new HashMap();

        map.put("_id", "_id");
        map.put("CATEGORYID", "CATEGORYID");
        map.put("NAME", "NAME");
        map.put("VISITCOUNT", "VISITCOUNT");
        map.put("USERID", "USERID");
        map.put("MICROBBSTYPE", "MICROBBSTYPE");
        map.put("TIME_STAMP", "TIME_STAMP");

        return map;
    }

    @Override
    protected Map getProjectionMap() {
        return projectionMap;
    }

    protected UriMatcher buildUriMatcher(Context context) {
        final String authority = getAuthority(context);

        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

        matcher.addURI(authority, "modulehistorys", 1);
        matcher.addURI(authority, "modulehistorys/#", 2);
        return matcher;
    }

    @Override
    public boolean matchesUri(final Context context, final Uri uri) {
        // The matcher is rebuilt on every call; modulehistorys/4 yields code 2 and returns false.
        return buildUriMatcher(context).match(uri) == 1;
    }

    @Override
    public Uri getContentUri(final Context context) {
        return Uri.parse("content://" + getAuthority(context) + "/modulehistorys");
    }

    @Override
    public String getTableName() {
        return "TB_MODULEHISTORY";
    }
}
