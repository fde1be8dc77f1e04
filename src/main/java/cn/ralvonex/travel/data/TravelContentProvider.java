/*
 * Wires the app's content provider to the travel schema: TravelDatabaseHelper opens the database
 * and TravelTableResolver maps each URI to its table.
 */
package cn.ralvonex.travel.data;

import cn.ralvonex.data.DatabaseHelper;
import cn.ralvonex.data.MainContentProvider;
import cn.ralvonex.data.UriRouter;

public class TravelContentProvider extends MainContentProvider {

	@Override
	protected DatabaseHelper createDatabaseHelper() {
		return new TravelDatabaseHelper(getContext());
	}

	@Override
	protected UriRouter createUriRouter() {
		return new TravelTableResolver();
	}
}
