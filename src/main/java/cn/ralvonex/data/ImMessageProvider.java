/*
 * Describes the TB_IMCONTACTMSG message table to ContentTable under the immessages path, which
 * differs from the table name. It provides the content URI, a matcher for the collection and
 * single-row forms, and a projection map of 23 columns. matchesUri accepts only the collection
 * URI.
 */
package cn.ralvonex.data;

import android.content.Context;
import android.content.UriMatcher;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class ImMessageProvider extends ContentTable {
    /**
     * projection map
     */
    private static Map projectionMap = buildProjectionMap();

    /**
     * Identity map of the exposed message columns. TITLE, MESSAGECOUNT and EXTCOLUMN1 to
     * EXTCOLUMN4 exist in the table but are not listed.
     */
    static Map buildProjectionMap() {
        final Map map = new HashMap();

        map.put("_id", "_id");
        map.put("USERID", "USERID");
        map.put("OTHERUSERID", "OTHERUSERID");
        map.put("OTHERUSERNAME", "OTHERUSERNAME");
        map.put("SYSMESSAGEID", "SYSMESSAGEID");
        map.put("ORIENTATION", "ORIENTATION");
        map.put("CONTENT", "CONTENT");
        map.put("MEDIAFLAG", "MEDIAFLAG");
        map.put("PICTURES", "PICTURES");
        map.put("FILEPATH", "FILEPATH");
        map.put("FILETYPE", "FILETYPE");
        map.put("AUDIOPLAYED", "AUDIOPLAYED");
        map.put("MESSAGETYPE", "MESSAGETYPE");
        map.put("MESSAGETIME", "MESSAGETIME");
        map.put("DURATION", "DURATION");
        map.put("READTIME", "READTIME");
        map.put("SENDSTATUS", "SENDSTATUS");
        map.put("HTMLFLAG", "HTMLFLAG");

        map.put("TIME_STAMP", "TIME_STAMP");

        map.put("FILEID", "FILEID");
        map.put("FILENAME", "FILENAME");
        map.put("FILEEXTNAME", "FILEEXTNAME");
        map.put("PENDINGFLAG", "PENDINGFLAG");
        return map;
    }

    @Override
    protected Map getProjectionMap() {
        return projectionMap;
    }

    /**
     * Code 1 is the immessages collection and code 2 a single numeric id such as immessages/12.
     */
    protected UriMatcher buildUriMatcher(final Context context) {
        final String authority = getAuthority(context);

        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

        matcher.addURI(authority, "immessages", 1);
        matcher.addURI(authority, "immessages/#", 2);
        return matcher;
    }

    @Override
    public boolean matchesUri(final Context context, final Uri uri) {
        // The matcher is rebuilt on every call. Single-message URIs give code 2 and so return
        // false.
        return buildUriMatcher(context).match(uri) == 1;
    }

    @Override
    public Uri getContentUri(final Context context) {
        return Uri.parse("content://" + getAuthority(context) + "/immessages");
    }

    @Override
    public String getTableName() {
        return "TB_IMCONTACTMSG";
    }

}
