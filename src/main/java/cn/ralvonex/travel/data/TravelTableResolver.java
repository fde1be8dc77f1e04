package cn.ralvonex.travel.data;

import android.content.Context;
import android.net.Uri;

import cn.ralvonex.data.ContentTable;
import cn.ralvonex.data.UriRouter;

public final class TravelTableResolver extends UriRouter {

	@Override
	protected ContentTable resolveTable(Context paramContext, Uri paramUri) {
		// A null path would make str1 null and throw here.
		String str1 = paramUri.getLastPathSegment();
		String str2 = paramUri.getPath();
		// Matches both the collection URI and any URI with a segment after "/avatars/".
		if ((str1.equals("avatars")) || (str2.contains("/avatars/")))
			return new AvatarProvider();
		if ((str1.equals("avatarnulls")) || (str2.contains("/avatarnulls/")))
			return new AvatarNullProvider();
		if ((str1.equals("cities")) || (str2.contains("/cities/")))
			return new CityProvider();
		// Paths that are not travel tables fall back to the base router.
		return super.resolveTable(paramContext, paramUri);
	}
}
