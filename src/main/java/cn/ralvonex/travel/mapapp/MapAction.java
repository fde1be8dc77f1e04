package cn.ralvonex.travel.mapapp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 用一个地图应用打开地点
 */
public class MapAction {
    private final String packageName;

    public MapAction(String packageName) {
        this.packageName = packageName;
    }

    public void startNavigation(Context context, double lat, double lng, String name, String address) {
        String label = TextUtils.isEmpty(name) ? address : name;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng
                + (TextUtils.isEmpty(label) ? "" : "(" + Uri.encode(label) + ")")));
        intent.setPackage(packageName);
        context.startActivity(intent);
    }
}
