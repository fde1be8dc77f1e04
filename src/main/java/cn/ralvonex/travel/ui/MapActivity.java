/*
 * Shows one place, passed in the intent as an AppModel, on an AMap 2D map with a marker, and
 * offers navigation through MapNavigator. onCreate finishes at once when no place is passed.
 * Otherwise it builds the navigator and the marker icon, sets the layout, wires up the map and
 * buttons, and moves the camera to the place. The MapView's onCreate, onResume, onPause and
 * onDestroy are forwarded from the activity's lifecycle. Picking a navigator entry starts that
 * MapAction's navigation to the place's coordinates, name and address.
 */
package cn.ralvonex.travel.ui;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.ralvonex.travel.R;
import cn.ralvonex.travel.list.GeoUtils;
import cn.ralvonex.travel.mapapp.AppModel;
import cn.ralvonex.travel.mapapp.MapAction;
import cn.ralvonex.travel.mapapp.MapNavigator;
import cn.ralvonex.travel.model2.TravelItem;
import cn.ralvonex.travel.widget.GridItem;
import cn.ralvonex.travel.widget.ItemClickListener;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

public class MapActivity extends ActivityExBase implements View.OnClickListener, ItemClickListener,
        AMap.InfoWindowAdapter, AMap.OnMapClickListener, AMap.OnMarkerClickListener {

    static String TAG = MapActivity.class.getSimpleName();

    private BitmapDescriptor markerIcon;

    private MapView mapView;

    private AMap aMap;

    private AppModel place;

    private View backButton;

    private View locateButton;

    private MapNavigator navigator;

    /**
     * Centres the map at zoom 15 on the place's coordinates when GeoUtils accepts them, otherwise
     * on a fixed fallback point. It then drops a marker there and attaches the place to it as the
     * marker's object.
     */
    private void moveToPlace() {
        LatLng loc = null;
        if (GeoUtils.isValidLocation(place.latitude, place.longitude)) {
            double lat = place.latitude;
            double lng = place.longitude;
            Log.v(TAG, "lat    " + lat + "  ," + lng);
            loc = new LatLng(lat, lng);
        } else {
            // fallback position when the place has no valid coordinates
            loc = new LatLng(23.093324, 113.290995);
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(loc, 15));
        Marker marker = aMap.addMarker(new MarkerOptions().position(loc).icon(markerIcon));
        marker.setObject(place);
    }

    private void initMap(final Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.map);
        // The MapView must receive the saved state through onCreate before getMap and the listener
        // setup that follows.
        mapView.onCreate(savedInstanceState);

        aMap = mapView.getMap();
        aMap.setOnMapClickListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMarkerClickListener(this);
        backButton = findViewById(R.id.back);
        locateButton = findViewById(R.id.locate);
        backButton.setOnClickListener(this);
        locateButton.setOnClickListener(this);
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.locate:
                navigate();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // place must be set before the navigator and moveToPlace use it. Without it the activity
        // finishes and skips setContentView, so mapView stays null.
        place = getIntent().getParcelableExtra("constant_data");
        if (place == null) {
            finish();
        } else {
            navigator = new MapNavigator(this, place.latitude, place.longitude);
            navigator.setOnItemClickListener(this);
            // The marker bitmap is decoded once here and reused as the marker's icon.
            markerIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                    getResources(), R.drawable.markad));
            setContentView(R.layout.activity_map);
            initMap(savedInstanceState);
            moveToPlace();
        }
    }

    private void navigate() {
        navigator.show();
    }

    @Override
    protected void onDestroy() {
        // mapView is null when onCreate finished early because no place was passed.
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onItemSelected(final View view, final GridItem item) {
        // Only TravelItem entries whose payload is a MapAction do anything; any other item is
        // ignored.
        if (item instanceof TravelItem) {
            TravelItem ti = (TravelItem) item;
            Object payload = ti.getPayload();
            if (payload instanceof MapAction) {
                MapAction ma = (MapAction) payload;
                ma.startNavigation(this, place.latitude, place.longitude, place.name, place.address);
            }
        }
    }

    /**
     * Returning null from both info-window callbacks leaves AMap to draw its default info window.
     */
    @Override
    public View getInfoContents(final Marker marker) {
        return null;
    }

    @Override
    public View getInfoWindow(final Marker marker) {
        return null;
    }

    @Override
    public void onMapClick(final LatLng latLng) {

    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        // Toggles the marker's info window; returning false keeps the map's default marker-click
        // handling as well.
        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
        } else {
            marker.showInfoWindow();
        }
        return false;
    }


}
