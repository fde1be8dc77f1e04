/*
 * Picks the ContentTable for an incoming URI by its path name, and falls back to the base router
 * for anything else.
 */
package cn.ralvonex.travel.data;

import android.content.Context;
import android.net.Uri;

import cn.ralvonex.data.ContentTable;
import cn.ralvonex.data.UriRouter;

public final class TravelTableResolver extends UriRouter {

	@Override
	protected ContentTable resolveTable(Context context, Uri uri) {
		// A null path would make lastPathSegment null and throw here.
		String lastPathSegment = uri.getLastPathSegment();
		String path = uri.getPath();
		// Either a collection or an item path matches: /avatars/5 has last segment 5 but contains
		// /avatars/.
		if ((lastPathSegment.equals("avatars")) || (path.contains("/avatars/")))
			return new AvatarProvider();
		if ((lastPathSegment.equals("avatarnulls")) || (path.contains("/avatarnulls/")))
			return new AvatarNullProvider();
		if ((lastPathSegment.equals("cities")) || (path.contains("/cities/")))
			return new CityProvider();
		return super.resolveTable(context, uri);
	}
}
