/*
 * Describes the TB_MODULE forum-module table to ContentTable under the modules path, with a static
 * projection map and a matcher for collection and single-row URIs. matchesUri accepts only the
 * collection URI.
 */
package cn.ralvonex.data;

import android.content.Context;
import android.content.UriMatcher;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class ModuleProvider extends ContentTable {

    /**
     * Built once when the class loads and shared by every instance.
     */
    private static Map projectionMap = buildProjectionMap();

    /**
     * Lists all 15 columns that createCoreTables defines for TB_MODULE, each mapped to itself, so
     * this provider exposes every module column.
     */
    static Map buildProjectionMap() {
        final Map map = new HashMap();
        map.put("_id", "_id");
        map.put("CATEGORYID", "CATEGORYID");
        map.put("NAME", "NAME");
        map.put("TYPE", "TYPE");

        map.put("DESC", "DESC");
        map.put("CATEGORY", "CATEGORY");
        map.put("SUBITEMS", "SUBITEMS");
        map.put("CONTENTLIMITLEN", "CONTENTLIMITLEN");
        map.put("REPLYCOUNT", "REPLYCOUNT");
        map.put("ARTICLECOUNT", "ARTICLECOUNT");
        map.put("CLICKCOUNT", "CLICKCOUNT");
        map.put("MODULEGROUPID", "MODULEGROUPID");
        map.put("MODULEGROUPNAME",
                "MODULEGROUPNAME");
        map.put("MODULEFLAG", "MODULEFLAG");

        map.put("TIME_STAMP", "TIME_STAMP");

        return map;
    }

    @Override
    protected Map getProjectionMap() {
        return projectionMap;
    }

    /**
     * Code 1 is modules and code 2 is modules followed by a numeric id.
     */
    protected UriMatcher buildUriMatcher(Context context) {
        final String authority = getAuthority(context);

        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

        matcher.addURI(authority, "modules", 1);
        matcher.addURI(authority, "modules/#", 2);
        return matcher;
    }

    @Override
    public boolean matchesUri(final Context context, final Uri uri) {
        // Only the collection URI returns true; modules/9 gives code 2 and returns false.
        return buildUriMatcher(context).match(uri) == 1;
    }

    @Override
    public Uri getContentUri(final Context context) {
        return Uri.parse("content://" + getAuthority(context) + "/modules");
    }

    @Override
    public String getTableName() {
        return "TB_MODULE";
    }


}
