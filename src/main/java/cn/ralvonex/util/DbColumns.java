/*
 * Shared query projection that selects only the row id column.
 */
package cn.ralvonex.util;

import android.provider.BaseColumns;

public class DbColumns {

	public static final String[] PROJECTION_ID = new String[] { BaseColumns._ID, };
}
