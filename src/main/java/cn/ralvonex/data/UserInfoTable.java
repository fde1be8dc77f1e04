/*
 * Describes the TB_USERINFO table for the content provider. It gives the table name, a projection
 * map in which each column maps to itself, and a content URI and matcher under the "userInfos"
 * path, using the authority inherited from ContentTable. matchesUri builds a fresh UriMatcher on
 * each call and accepts only the collection URI (code 1), so an item URI such as "userInfos/5",
 * which matches code 2, returns false.
 */
package cn.ralvonex.data;

import android.content.Context;
import android.content.UriMatcher;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * User info ContentTable.
 * 
 */
class UserInfoTable extends ContentTable {

    /**
     * Table name.
     */
    static final String TABLE_NAME = "TB_USERINFO";

    /**
     * Built once when the class loads and shared by every instance through getProjectionMap.
     */
    private static Map projectionMap = createProjectionMap();

    /**
     * Create a maps with columns
     * 
     * @return Projection map
     */
    static Map createProjectionMap() {
        // Every key equals its value, so each listed column keeps its own name in a projection,
        // covering profile text, location, dates and the per-user counters.
        final Map<String, String> projectionMap = new HashMap<String, String>();
        projectionMap.put("_id", "_id");

        projectionMap.put("USERID", "USERID");
        projectionMap.put("USERNAME", "USERNAME");
        projectionMap.put("FREETEXT", "FREETEXT");

        projectionMap.put("VIP", "VIP");
        projectionMap.put("VIP_DESCRIPTION", "VIP_DESCRIPTION");
        projectionMap.put("SEX", "SEX");
        projectionMap.put("CITY", "CITY");
        projectionMap.put("PROVINCE", "PROVINCE");

        projectionMap.put("BIRTHDAY", "BIRTHDAY");
        projectionMap.put("REGISTERDATE", "REGISTERDATE");
        projectionMap.put("ABOUTME", "ABOUTME");
        projectionMap.put("ADDRESS", "ADDRESS");
        projectionMap.put("DESC", "DESC");

        projectionMap.put("POSTCOUNT", "POSTCOUNT");
        projectionMap.put("TWEETCOUNT", "TWEETCOUNT");
        projectionMap.put("ATMECOUNT", "ATMECOUNT");
        projectionMap.put("COMMENTCOUNT", "COMMENTCOUNT");
        projectionMap.put("LIKECOUNT", "LIKECOUNT");
        projectionMap.put("MARKCOUNT", "MARKCOUNT");

        projectionMap.put("ARTICLECOUNT", "ARTICLECOUNT");
        projectionMap.put("REPLYCOUNT", "REPLYCOUNT");

        projectionMap.put("FANSCOUNT", "FANSCOUNT");
        projectionMap.put("FOLLOWCOUNT", "FOLLOWCOUNT");

        projectionMap.put("FRIENDCOUNT", "FRIENDCOUNT");

        projectionMap.put("TIME_STAMP", "TIME_STAMP");
        return projectionMap;
    }

    /**
     * Create an uri matcher for the user infos.
     * 
     * @param context Context
     * @return uri matcher
     */
    protected UriMatcher createUriMatcher(final Context context) {
        final String authority = getAuthority(context);
        final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // This path segment must match the one in getContentUri, case included, or the content URI
        // would not match code 1.
        uriMatcher.addURI(authority, "userInfos", 1);
        uriMatcher.addURI(authority, "userInfos/#", 2);
        return uriMatcher;
    }

    /**
     * Check if an uri matches.
     * 
     * @param context Context
     * @param uri The uri
     * @return true if the uri matches
     */
    @Override
    public boolean matchesUri(final Context context, final Uri uri) {
        // A new matcher is built from the authority on every call instead of being cached.
        final int match = createUriMatcher(context).match(uri);
        return match == 1;
    }

    @Override
    public Uri getContentUri(final Context context) {
        return Uri.parse("content://" + getAuthority(context) + "/userInfos");
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected Map getProjectionMap() {
        return projectionMap;
    }
}
