package cn.ralvonex.travel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.ralvonex.travel.model.PoiDetail;
import cn.ralvonex.travel.ui.LoginActivity;
import cn.ralvonex.travel.ui.PhotosViewActivity;

import java.util.ArrayList;

public class PhotoLauncher {

	public static void openLogin(Activity paramActivity) {
		Intent localIntent = new Intent();
		localIntent.setClass(paramActivity, LoginActivity.class);
		// Request code 400 is what the caller sees in onActivityResult when login returns.
		paramActivity.startActivityForResult(localIntent, 400);
	}

	public static void openPhotoAt(Context paramFragmentActivity,
			PoiDetail paramPoiDetail, int paramInt) {
		// A null detail opens nothing and fails silently.
		if (paramPoiDetail == null)
			return;
		Intent localIntent = new Intent(paramFragmentActivity,
				PhotosViewActivity.class);
		// Two extras, "constant_data" and "constant_pageIndex", are read by PhotosViewActivity.
		localIntent.putExtra("constant_data", paramPoiDetail);
		localIntent.putExtra("constant_pageIndex", paramInt);
		paramFragmentActivity.startActivity(localIntent);
	}

	public static void openPhotos(Context paramFragmentActivity,
			ArrayList paramArrayList) {
		// Opens the photo list at the first page, index 0.
		openPhotosAt(paramFragmentActivity, paramArrayList, 0);
	}

	public static void openPhotosAt(Context paramFragmentActivity,
			ArrayList paramArrayList, int paramInt) {
		Intent localIntent = new Intent(paramFragmentActivity,
				PhotosViewActivity.class);
		// Uses the key "constant_photos", not "constant_data", so the viewer gets a list of
		// strings instead of a detail object.
		localIntent.putStringArrayListExtra("constant_photos", paramArrayList);
		localIntent.putExtra("constant_pageIndex", paramInt);
		paramFragmentActivity.startActivity(localIntent);
	}

}
