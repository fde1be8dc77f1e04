/*
 * Describes the TB_DRAFT table to the provider: its "drafts" content uri, its table name, and a
 * projection map of the thirteen columns a query may request. Uri matching follows the same scheme
 * as the other tables, with code 1 for the collection and code 2 for a numeric row path.
 */
package cn.ralvonex.data;

import android.content.Context;
import android.content.UriMatcher;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * 帖子草稿表。
 */
public class DraftTable extends ContentTable {

    /**
     * Maps each draft column to itself. Once this map is set on a SQLiteQueryBuilder, any
     * requested column outside it is refused.
     */
    static Map buildProjectionMap() {
        Map map = new HashMap();
        map.put("_id", "_id");
        map.put("USERID", "USERID");
        map.put("TITLE", "TITLE");
        map.put("CONTENT", "CONTENT");
        map.put("TYPE", "TYPE");
        map.put("CATEGORYID", "CATEGORYID");
        map.put("NOTEID", "NOTEID");
        map.put("CATEGORY", "CATEGORY");
        map.put("NAME", "NAME");
        map.put("IMAGEPATH", "IMAGEPATH");
        map.put("VOICEPATH", "VOICEPATH");
        map.put("VOICETIME", "VOICETIME");
        map.put("TIME_STAMP", "TIME_STAMP");
        return map;
    }

    /**
     * Built once when the class loads and shared by every instance.
     */
    private static Map projectionMap = DraftTable.buildProjectionMap();

    protected UriMatcher buildUriMatcher(Context context) {
        String authority = getAuthority(context);
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI(authority, "drafts", 1);
        matcher.addURI(authority, "drafts/#", 2);
        return matcher;
    }

    @Override
    public boolean matchesUri(Context context, Uri uri) {
        UriMatcher matcher = buildUriMatcher(context);
        // True only for "drafts" itself, not for "drafts/12", so inserts must target the
        // collection uri.
        return matcher.match(uri) == 1;
    }

    @Override
    public Uri getContentUri(Context context) {
        return Uri.parse("content://" + getAuthority(context) + "/drafts");
    }

    @Override
    public String getTableName() {
        return "TB_DRAFT";
    }


    @Override
    protected Map getProjectionMap() {
        return projectionMap;
    }
}
