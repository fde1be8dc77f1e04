/*
 * Describes the TB_PAGE paging-state table to ContentTable under the pages path, with a static
 * projection map and a matcher for collection and single-row URIs. matchesUri accepts only the
 * collection URI.
 */
package cn.ralvonex.data;

import android.content.Context;
import android.content.UriMatcher;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * 分页ContentProvider
 *
 */
public class PageProvider extends ContentTable {
    /**
     * projectionMap
     */
    private static Map projectionMap = buildProjectionMap();

    // 构造投影表
    static Map buildProjectionMap() {
        // Thirteen identity entries. REPLYID, which TB_PAGE has from creation or the third upgrade
        // step, is not among them.
        final Map map = new HashMap();

        map.put("_id", "_id");
        map.put("TYPE", "TYPE");
        map.put("URL", "URL");
        map.put("EXURL", "EXURL");

        map.put("CATEGORYID", "CATEGORYID");
        map.put("NOTEID", "NOTEID");
        map.put("NOTEPAGELIST", "NOTEPAGELIST");
        map.put("ISOWNERVIEW", "ISOWNERVIEW");

        map.put("PAGEINDEX", "PAGEINDEX");
        map.put("PAGECOUNT", "PAGECOUNT");

        map.put("STEPINDEX", "STEPINDEX");

        map.put("SERVERPAGEINDEX", "SERVERPAGEINDEX");
        map.put("SERVERPAGECOUNT", "SERVERPAGECOUNT");
        return map;
    }

    @Override
    protected Map getProjectionMap() {
        return projectionMap;
    }

    /**
     * Code 1 is pages and code 2 is pages followed by a numeric id.
     */
    protected UriMatcher buildUriMatcher(final Context context) {
        final String authority = getAuthority(context);
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI(authority, "pages", 1);
        matcher.addURI(authority, "pages/#", 2);
        return matcher;
    }

    @Override
    public boolean matchesUri(final Context context, final Uri uri) {
        // The matcher is rebuilt on every call, and only the collection URI returns true, so
        // pages/2 returns false.
        return buildUriMatcher(context).match(uri) == 1;
    }

    @Override
    public Uri getContentUri(final Context context) {
        return Uri.parse("content://" + getAuthority(context) + "/pages");
    }

    @Override
    public String getTableName() {
        return "TB_PAGE";
    }
}
