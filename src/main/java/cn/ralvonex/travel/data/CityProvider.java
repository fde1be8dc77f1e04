/*
 * Exposes TB_CHINESECITY through the /cities content URI; CityDao uses it for the URI and
 * authority of every query and batch.
 */
package cn.ralvonex.travel.data;

import android.content.Context;
import android.content.UriMatcher;
import android.net.Uri;

import cn.ralvonex.data.ContentTable;

import java.util.HashMap;
import java.util.Map;

public class CityProvider extends ContentTable {
	/**
	 * Shared identity projection; TYPE tells hot cities (1) from the rest (2).
	 */
	private static Map columnMap = buildColumnMap();

	static Map buildColumnMap() {
		Map map = new HashMap();
		map.put("_id", "_id");
		map.put("TYPE", "TYPE");
		map.put("POIID", "POIID");
		map.put("POINAME", "POINAME");
		map.put("PROVINCE", "PROVINCE");
		map.put("PY", "PY");
		return map;
	}

	protected UriMatcher buildUriMatcher(Context context) {
		String authority = getAuthority(context);
		UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
		// The collection path gets code 1, and a numeric row path such as cities/3 gets code 2.
		matcher.addURI(authority, "cities", 1);
		matcher.addURI(authority, "cities/#", 2);
		return matcher;
	}

	@Override
	public boolean matchesUri(Context context, Uri uri) {
		// Only code 1 is accepted, so cities/3 yields false.
		UriMatcher matcher = buildUriMatcher(context);
		return matcher.match(uri) == 1;
	}

	@Override
	public Uri getContentUri(Context context) {
		String uriString = "content://" + getAuthority(context) + "/cities";
		return Uri.parse(uriString);
	}

	@Override
	public String getTableName() {
		return "TB_CHINESECITY";
	}

	@Override
	protected Map getProjectionMap() {
		return columnMap;
	}
}
