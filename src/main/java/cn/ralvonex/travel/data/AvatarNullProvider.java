/*
 * Maps the TB_AVATARNULL table (_id, USERID, TIME_STAMP) onto the shared ContentTable machinery.
 * Its content URI ends in /avatarnulls, and its projection map passes each column name through
 * unchanged.
 */
package cn.ralvonex.travel.data;

import android.content.Context;
import android.content.UriMatcher;
import android.net.Uri;

import cn.ralvonex.data.ContentTable;

import java.util.HashMap;
import java.util.Map;

public class AvatarNullProvider extends ContentTable {
	/**
	 * Built once at class load and shared by all instances.
	 */
	private static Map columnMap = buildColumnMap();

	static Map buildColumnMap() {
		Map map = new HashMap();
		map.put("_id", "_id");
		map.put("USERID", "USERID");
		map.put("TIME_STAMP", "TIME_STAMP");
		return map;
	}

	protected UriMatcher buildUriMatcher(Context context) {
		String authority = getAuthority(context);
		UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
		matcher.addURI(authority, "avatarnulls", 1);
		matcher.addURI(authority, "avatarnulls/#", 2);
		return matcher;
	}

	@Override
	public boolean matchesUri(Context context, Uri uri) {
		// Only code 1, the bare collection path, counts as a match; an item path such as
		// avatarnulls/7 gets code 2 and returns false.
		UriMatcher matcher = buildUriMatcher(context);
		return matcher.match(uri) == 1;
	}

	@Override
	public Uri getContentUri(Context context) {
		String uriString = "content://" + getAuthority(context) + "/avatarnulls";
		return Uri.parse(uriString);
	}

	@Override
	public String getTableName() {
		return "TB_AVATARNULL";
	}

	@Override
	protected Map getProjectionMap() {
		return columnMap;
	}

}
