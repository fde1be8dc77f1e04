package cn.ralvonex.data;

import android.content.Context;
import android.content.UriMatcher;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * User ContentTable.
 * 
 */
class UserTable extends ContentTable {

    /**
     * Table name.
     */
    static final String TABLE_NAME = "TB_USER";

    /**
     * Built once when the class loads; every column maps to itself, so projections keep the stored
     * names.
     */
    private static Map projectionMap = createProjectionMap();

    /**
     * Create a maps with columns
     * 
     * @return Projection map
     */
    static Map createProjectionMap() {
        final Map<String, String> projectionMap = new HashMap<String, String>();
        projectionMap.put("_id", "_id");
        projectionMap.put("USERNAME", "USERNAME");
        projectionMap.put("USERDATA", "USERDATA");
        projectionMap.put("LASTLOGINTIME", "LASTLOGINTIME");
        projectionMap.put("ORDERNO", "ORDERNO");
        projectionMap.put("TIME_STAMP", "TIME_STAMP");
        return projectionMap;
    }

    /**
     * Create an uri matcher for the users.
     * 
     * @param context Context
     * @return uri matcher
     */
    protected UriMatcher createUriMatcher(final Context context) {
        final String authority = getAuthority(context);
        final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Code 1 matches the users collection, and code 2 matches one row by numeric id.
        uriMatcher.addURI(authority, "users", 1);
        uriMatcher.addURI(authority, "users/#", 2);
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
        final int match = createUriMatcher(context).match(uri);
        // Only the collection URI is accepted here, so a single-row URI like users/3 returns
        // false.
        return match == 1;
    }

    @Override
    public Uri getContentUri(final Context context) {
        // This path must match the "users" segment that createUriMatcher registers.
        return Uri.parse("content://" + getAuthority(context) + "/users");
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
