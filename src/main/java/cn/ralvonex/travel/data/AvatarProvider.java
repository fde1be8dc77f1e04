/*
 * Describes the TB_AVATAR table to the ContentTable base: the /avatars content URI, the URI
 * patterns it answers and an identity projection map. Each row holds FILENAME and MD5VALUE for a
 * USERID, with a TIME_STAMP.
 */
package cn.ralvonex.travel.data;

import android.content.Context;
import android.content.UriMatcher;
import android.net.Uri;

import cn.ralvonex.data.ContentTable;

import java.util.HashMap;
import java.util.Map;

public class AvatarProvider extends ContentTable {

	private static Map columnMap = buildColumnMap();

	static Map buildColumnMap() {
		Map map = new HashMap();
		map.put("_id", "_id");
		map.put("FILENAME", "FILENAME");
		map.put("USERID", "USERID");
		map.put("MD5VALUE", "MD5VALUE");
		map.put("TIME_STAMP", "TIME_STAMP");
		return map;
	}

	protected UriMatcher buildUriMatcher(Context context) {
		String authority = getAuthority(context);
		UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
		// Code 1 is the whole collection, and code 2 a single row by numeric id such as
		// avatars/12.
		matcher.addURI(authority, "avatars", 1);
		matcher.addURI(authority, "avatars/#", 2);
		return matcher;
	}

	@Override
	public boolean matchesUri(Context context, Uri uri) {
		// The matcher is rebuilt on each call and only code 1 is accepted, so avatars/12 returns
		// false.
		UriMatcher matcher = buildUriMatcher(context);
		return matcher.match(uri) == 1;
	}

	@Override
	public Uri getContentUri(Context context) {
		String uriString = "content://" + getAuthority(context) + "/avatars";
		return Uri.parse(uriString);
	}

	@Override
	public String getTableName() {
		return "TB_AVATAR";
	}

	@Override
	protected Map getProjectionMap() {
		return columnMap;
	}
}
