/*
 * Opens the spot detail screen for one route row. It builds a TravelPoi that carries only the
 * route's poi id and name and passes it under "constant_data".
 */
package cn.ralvonex.travel.adapter;

import android.content.Intent;
import android.view.View;

import cn.ralvonex.travel.model.Article;
import cn.ralvonex.travel.model.TravelPoi;
import cn.ralvonex.travel.ui.TravelSpotDetailActivity;

class SpotClickListener implements View.OnClickListener {
    final RouteListAdapter adapter;

    final Article route;

    SpotClickListener(RouteListAdapter adapter, Article route) {
        this.adapter = adapter;
        this.route = route;
    }

    @Override
    public void onClick(View v) {

        // Only the id and name are copied, so the detail screen gets no other spot fields from
        // here.
        final TravelPoi travelPoi = new TravelPoi();
        travelPoi.setPoiId(route.getPoiId());
        travelPoi.setName(route.getPoiName());
        final Intent intent = new Intent(adapter.context,
                TravelSpotDetailActivity.class);
        intent.putExtra("constant_data", travelPoi);
        adapter.context.startActivity(intent);
    }

}
