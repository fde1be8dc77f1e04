/*
 * Reads and writes configuration name/value rows through the content resolver, using the
 * "configes" uri of ConfigTable. forEachConfig copies every stored pair into a caller-supplied
 * AppSettings, and saveConfig upserts one pair keyed by CONFIGNAME. Errors are printed and turned
 * into null or false rather than thrown.
 */
package cn.ralvonex.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import cn.ralvonex.config.AppSettings;

/**
 * 配置存储。
 */
public class ConfigStore {

    private static Uri getConfigUri(Context context) {
        ConfigTable configTable = new ConfigTable();
        return configTable.getContentUri(context);
    }

    /**
     * 获取当前的配置。
     *
     * @param context     上下文。
     * @param appSettings 出入配置项。
     * @return 配置数据。
     */
    public static AppSettings forEachConfig(final Context context, AppSettings appSettings) {
        // The null projection and selection read all columns of all rows, and each row's name and
        // value go to setSetting in cursor order. It returns the same object that was passed in,
        // unchanged when the table is empty. On an exception it returns null, and the object may
        // by then hold only some of the rows.
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(getConfigUri(context), null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int configNameIndex = cursor.getColumnIndex("CONFIGNAME");
                    int configValueIndex = cursor.getColumnIndex("CONFIGVALUE");
                    while (!cursor.isAfterLast()) {
                        appSettings.setSetting(cursor.getString(configNameIndex), cursor.getString(configValueIndex));
                        cursor.moveToNext();
                    }
                }
                cursor.close();
                cursor = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return appSettings;
    }

    /**
     * 保存配置。
     *
     * @param context      上下文。
     * @param configName   名称。
     * @param configValues 值。
     * @return 是否成功。
     */
    public static boolean saveConfig(final Context context, final String configName, final String configValues) {
        Uri configUri = getConfigUri(context);
        Cursor cursor = null;
        String id = null;
        try {
            // If several rows share this name, the first row the cursor returns is the one that
            // gets updated.
            cursor = context.getContentResolver().query(configUri, null, "CONFIGNAME=?", new String[]{configName}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    id = cursor.getString(cursor.getColumnIndex("_id"));
                }
                cursor.close();
                cursor = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        boolean result = true;
        try {
            ContentValues values = new ContentValues();
            values.put("CONFIGVALUE", configValues);
            // An update writes only CONFIGVALUE; the name column is written only when a new row is
            // inserted.
            if (id != null) {
                context.getContentResolver().update(configUri, values, "_id=?", new String[]{String.valueOf(id)});
            } else {
                values.put("CONFIGNAME", configName);
                context.getContentResolver().insert(configUri, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
}
