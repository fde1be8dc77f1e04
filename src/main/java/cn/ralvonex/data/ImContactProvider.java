/*
 * Describes the TB_IMCONTACT conversation-list table to ContentTable: its content URI under the
 * imcontacts path, a URI matcher and a map of the columns it exposes. matchesUri accepts only the
 * collection URI.
 */
package cn.ralvonex.data;

import android.content.Context;
import android.content.UriMatcher;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class ImContactProvider extends ContentTable {
    /**
     * projection map
     */
    private static Map projectionMap = buildProjectionMap();

    /**
     * Maps each exposed column to itself. DURATION is put twice with the same value, so the map
     * holds ten entries. Table columns such as MESSAGECOUNT, MESSAGEID, MESSAGETYPE, FILETYPE and
     * the EXTCOLUMN fields are left out.
     */
    static Map buildProjectionMap() {
        final Map map = new HashMap();

        map.put("_id", "_id");
        map.put("USERID", "USERID");
        map.put("OTHERUSERID", "OTHERUSERID");
        map.put("OTHERUSERNAME", "OTHERUSERNAME");
        map.put("UNREADCOUNT", "UNREADCOUNT");
        map.put("TYPE", "TYPE");
        map.put("CONTENT", "CONTENT");
        map.put("DURATION", "DURATION");
        map.put("LASTMESSAGETIME", "LASTMESSAGETIME");
        map.put("DURATION", "DURATION");
        map.put("TIME_STAMP", "TIME_STAMP");
        return map;
    }

    @Override
    protected Map getProjectionMap() {
        return projectionMap;
    }

    /**
     * Code 1 matches the whole collection and code 2 matches one row by numeric id, for example
     * imcontacts/5.
     */
    protected UriMatcher buildUriMatcher(final Context context) {
        final String authority = getAuthority(context);

        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

        matcher.addURI(authority, "imcontacts", 1);
        matcher.addURI(authority, "imcontacts/#", 2);
        return matcher;
    }

    @Override
    public boolean matchesUri(final Context context, final Uri uri) {
        // A new matcher is built on every call, and only code 1 counts, so imcontacts/5 returns
        // false.
        return buildUriMatcher(context).match(uri) == 1;
    }

    @Override
    public Uri getContentUri(final Context context) {
        return Uri.parse("content://" + getAuthority(context) + "/imcontacts");
    }

    @Override
    public String getTableName() {
        return "TB_IMCONTACT";
    }
}
