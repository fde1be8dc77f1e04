package cn.ralvonex.data;

import android.content.Context;
import android.content.UriMatcher;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * User account ContentTable.
 * 
 */
class UserAccountTable extends ContentTable {

    /**
     * Table name.
     */
    static final String TABLE_NAME = "TB_USERACCOUNT";

    /**
     * Built once when the class loads and shared by every instance; the keys and values are
     * identical, so column names pass through unchanged.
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
        projectionMap.put("USERID", "USERID");
        projectionMap.put("MOBILENUMBER", "MOBILENUMBER");
        projectionMap.put("DELETEFLAG", "DELETEFLAG");
        projectionMap.put("ORDERNO", "ORDERNO");
        projectionMap.put("TIME_STAMP", "TIME_STAMP");
        return projectionMap;
    }

    /**
     * Create an uri matcher for the user accounts.
     * 
     * @param context Context
     * @return uri matcher
     */
    protected UriMatcher createUriMatcher(final Context context) {
        // Code 1 matches the whole collection, and code 2 matches a single row by numeric id.
        final String authority = getAuthority(context);
        final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(authority, "useraccounts", 1);
        uriMatcher.addURI(authority, "useraccounts/#", 2);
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
        // Only the collection URI counts as a match; a single-row URI such as useraccounts/5 gets
        // code 2 and returns false.
        return match == 1;
    }

    @Override
    public Uri getContentUri(final Context context) {
        // This must stay in step with the "useraccounts" path that the matcher registers, or this
        // URI would not match its own table.
        return Uri.parse("content://" + getAuthority(context) + "/useraccounts");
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
