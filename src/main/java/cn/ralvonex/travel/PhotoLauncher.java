/*
 * Static helpers that build intents for the login screen and the photo viewer. The viewer gets
 * either a PoiDetail under constant_data or a photo list under constant_photos, together with a
 * start page under constant_pageIndex.
 */
package cn.ralvonex.travel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.ralvonex.travel.model.PoiDetail;
import cn.ralvonex.travel.ui.LoginActivity;
import cn.ralvonex.travel.ui.PhotosViewActivity;

import java.util.ArrayList;

public class PhotoLauncher {

	public static void openLogin(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, LoginActivity.class);
		// Request code 400 comes back to this same activity's onActivityResult when the login
		// screen finishes.
		activity.startActivityForResult(intent, 400);
	}

	public static void openPhotoAt(Context context,
			PoiDetail poiDetail, int pageIndex) {
		// A null detail starts nothing, so callers need no check of their own.
		if (poiDetail == null)
			return;
		Intent intent = new Intent(context,
				PhotosViewActivity.class);
		intent.putExtra("constant_data", poiDetail);
		intent.putExtra("constant_pageIndex", pageIndex);
		context.startActivity(intent);
	}

	public static void openPhotos(Context context,
			ArrayList photos) {
		// Delegates with page 0, so the viewer opens at the first photo.
		openPhotosAt(context, photos, 0);
	}

	public static void openPhotosAt(Context context,
			ArrayList photos, int pageIndex) {
		Intent intent = new Intent(context,
				PhotosViewActivity.class);
		intent.putStringArrayListExtra("constant_photos", photos);
		intent.putExtra("constant_pageIndex", pageIndex);
		context.startActivity(intent);
	}

}
