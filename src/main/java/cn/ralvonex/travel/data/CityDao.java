/*
 * Reads and replaces the TB_CHINESECITY city list through the content provider, taking the URI and
 * authority from CityProvider. TYPE 1 rows are hot cities and TYPE 2 rows make up the ordinary
 * list. saveCities writes these codes, and the two read methods map rows back into CityInfo
 * objects. Each method catches its own errors, prints the stack trace and reports failure as null
 * or false.
 */
package cn.ralvonex.travel.data;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import cn.ralvonex.data.ContentTable;
import cn.ralvonex.travel.model.CityInfo;
import cn.ralvonex.travel.model.TravelListBo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CityDao {

	/**
	 * Returns null if the query throws or yields no cursor; an empty table gives a TravelListBo
	 * with two empty lists. Any TYPE other than 1 lands in the ordinary list.
	 */
	public static TravelListBo getCityGroups(Context context) {
		Cursor cursor = null;
		TravelListBo travelListBo = null;
		try {
			Uri uri = new CityProvider().getContentUri(context);
			cursor = context.getContentResolver().query(uri, null, null, null, null);
			if (cursor != null) {
				travelListBo = new TravelListBo();
				List hotItems = new ArrayList();
				List items = new ArrayList();
				travelListBo.setItems(items);
				travelListBo.setHotItems(hotItems);
				if (cursor.moveToFirst()) {
					cursor.getColumnIndex("_id");
					int typeIndex = cursor.getColumnIndex("TYPE");
					int poiidIndex = cursor.getColumnIndex("POIID");
					int ponameIndex = cursor.getColumnIndex("POINAME");
					int provinceIndex = cursor.getColumnIndex("PROVINCE");
					int pyIndex = cursor.getColumnIndex("PY");
					while (cursor.isAfterLast() == false) {
						CityInfo cityInfo = new CityInfo();
						cityInfo.setName(cursor.getString(ponameIndex));
						cityInfo.setPoiId(cursor.getString(poiidIndex));
						cityInfo.setProvince(cursor.getString(provinceIndex));
						cityInfo.setPinyin(cursor.getString(pyIndex));
						int type = cursor.getInt(typeIndex);
						if (type == 1) {
							hotItems.add(cityInfo);
						} else {
							items.add(cityInfo);
						}
						cursor.moveToNext();
					}
				}
				// Closed here on success; the finally block closes it only if an exception skipped
				// this line.
				cursor.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return travelListBo;
	}

	/**
	 * Matches only ordinary (TYPE 2) cities whose name contains the keyword: "an" is bound as
	 * "%an%". As a selection argument it cannot alter the SQL, but % and _ in it still act as
	 * wildcards, and a null keyword becomes the text "null". Returns null on failure and an empty
	 * list when nothing matches.
	 */
	public static List searchCities(Context context, String keyword) {
		Cursor cursor = null;
		List cityList = null;
		try {
			Uri uri = new CityProvider().getContentUri(context);
			cursor = context.getContentResolver().query(uri, null, "TYPE =2 AND POINAME LIKE ?", new String[] { "%"
					+ keyword + "%" }, null);
			if (cursor != null) {
				cityList = new ArrayList();
				if (cursor.moveToFirst()) {
					int ponameIndex = cursor.getColumnIndex("POINAME");
					int poiidIndex = cursor.getColumnIndex("POIID");
					int provinceIndex = cursor.getColumnIndex("PROVINCE");
					int pyIndex = cursor.getColumnIndex("PY");
					do {
						CityInfo cityInfo = new CityInfo();
						cityInfo.setPoiId(cursor.getString(poiidIndex));
						cityInfo.setName(cursor.getString(ponameIndex));
						cityInfo.setProvince(cursor.getString(provinceIndex));
						cityInfo.setPinyin(cursor.getString(pyIndex));
						cityList.add(cityInfo);
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return cityList;
	}

	/**
	 * Returns false without touching data when cityGroups is null, when both lists are null or
	 * empty, when the provider returns no cursor, or when any step throws; otherwise returns true.
	 */
	public static boolean saveCities(Context context, TravelListBo cityGroups) {
		if (cityGroups == null) {
			return false;
		}
		List hotList = cityGroups.getHotItems();
		List itemList = cityGroups.getItems();
		if ((hotList == null || hotList.size() == 0) && (itemList == null || itemList.size() == 0)) {
			return false;
		}
		ContentTable contentTable = new CityProvider();
		Uri cityUri = contentTable.getContentUri(context);
		Cursor cursor = null;
		try {
			// A throwaway query that only checks the provider answers for this URI before any rows
			// are deleted.
			cursor = context.getContentResolver().query(cityUri, null, null, null, null);
			if (cursor == null) {
				return false;
			}
			cursor.close();
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		try {
			ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();
			cityUri = new CityProvider().getContentUri(context);
			// The delete has no selection, so it clears every row, and it is queued first so the
			// inserts that follow rebuild the table instead of adding duplicates.
			operationList.add(ContentProviderOperation.newDelete(cityUri).build());
			if (hotList != null && hotList.size() > 0) {
				Iterator iterator = hotList.iterator();
				while (iterator.hasNext()) {
					CityInfo bo = (CityInfo) iterator.next();
					ContentValues contentValues = new ContentValues();
					// TYPE 1 marks hot cities, the value getCityGroups uses to sort them back into
					// hotItems.
					contentValues.put("TYPE", Integer.valueOf(1));
					contentValues.put("POIID", bo.getPoiId());
					contentValues.put("POINAME", bo.getName());
					contentValues.put("PROVINCE", bo.getProvince());
					contentValues.put("PY", bo.getPinyin());
					operationList.add(ContentProviderOperation.newInsert(cityUri).withValues(contentValues).build());
				}
			}
			if (itemList != null && itemList.size() > 0) {
				Iterator iterator = itemList.iterator();
				while (iterator.hasNext()) {
					CityInfo bo = (CityInfo) iterator.next();
					ContentValues contentValues = new ContentValues();
					// TYPE 2 is the value searchCities filters on, so only these rows are
					// searchable.
					contentValues.put("TYPE", Integer.valueOf(2));
					contentValues.put("POIID", bo.getPoiId());
					contentValues.put("POINAME", bo.getName());
					contentValues.put("PROVINCE", bo.getProvince());
					contentValues.put("PY", bo.getPinyin());
					operationList.add(ContentProviderOperation.newInsert(cityUri).withValues(contentValues).build());
				}
			}
			ContentResolver contentResolver = context.getContentResolver();
			String authority = contentTable.getAuthority(context);
			contentResolver.applyBatch(authority, operationList);
		} catch (Throwable ex) {
			ex.printStackTrace();
			return false;
		}
		return true;
	}
}
