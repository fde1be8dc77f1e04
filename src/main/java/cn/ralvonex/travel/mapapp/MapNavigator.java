package cn.ralvonex.travel.mapapp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import cn.ralvonex.travel.R;
import cn.ralvonex.travel.model2.TravelItem;
import cn.ralvonex.travel.widget.BottomGridDialog;
import cn.ralvonex.travel.widget.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 列出能打开该地点的地图应用
 */
public class MapNavigator extends BottomGridDialog {

    public MapNavigator(Context context, double lat, double lng) {
        super(context);
        PackageManager pm = context.getPackageManager();
        List items = new ArrayList();
        for (ResolveInfo info : pm.queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lng)), 0)) {
            TravelItem item = new TravelItem(R.drawable.markad, info.loadLabel(pm).toString());
            item.setPayload(new MapAction(info.activityInfo.packageName));
            items.add(item);
        }
        setItems(items);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        setItemListener(listener);
    }
}
