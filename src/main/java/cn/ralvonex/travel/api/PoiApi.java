/*
 * Builds point-of-interest, hotel and city URLs on the default server and passes them to
 * ApiRequest with the parser each reply needs. Coordinates are added only when
 * GeoUtils.isValidLocation accepts them, so the same method serves both located and unlocated
 * queries. getNearbyPoi and getNearbyPoiByName only delegate to getHotelList. Their results
 * therefore come from the hotel endpoint and are parsed by HotelListParser.CREATOR, not
 * TravelPoi.FACTORY.
 */
package cn.ralvonex.travel.api;

import android.content.Context;
import android.text.TextUtils;

import cn.ralvonex.api.ApiRequest;
import cn.ralvonex.model.ApiResult;
import cn.ralvonex.config.SettingsHolder;
import cn.ralvonex.travel.list.GeoUtils;
import cn.ralvonex.travel.model.HotelListParser;
import cn.ralvonex.travel.model.PoiDetail;
import cn.ralvonex.travel.model.TravelListBo;
import cn.ralvonex.travel.model.TravelPoi;
import cn.ralvonex.util.UrlUtils;

public class PoiApi {

    static String TAG = PoiApi.class.getSimpleName();

    public static ApiResult listAllChineseCities(Context context) {
        StringBuilder builder = new StringBuilder(SettingsHolder.getSettings(context).getDefaultServerUrl())
                .append("proxy/tyk/poi.listAllChineseCities/?");
        return ApiRequest.requestObject(context, builder.toString(), TravelListBo.CREATOR);
    }

    public static ApiResult getPoiByLatLng(Context context, double longitude, double latitude, int pageNo, int pageSize) {
        StringBuilder builder = new StringBuilder(SettingsHolder.getSettings(context).getDefaultServerUrl());
        builder.append("proxy/tyk/poi.getPOIByLatLng/?");
        builder.append("pageNo=").append(pageNo);
        builder.append("&pageSize=").append(pageSize);

        // isValidLocation takes latitude first, while this method takes longitude first. When the
        // check fails, the request carries only the paging keys.
        if (GeoUtils.isValidLocation(latitude, longitude)) {
            builder.append("&latitude=").append(latitude);
            builder.append("&longitude=").append(longitude);
        }
        return ApiRequest.requestSingle(context, builder.toString(), TravelPoi.FACTORY);
    }

    public static ApiResult getHotelList(Context context, double longitude, double latitude, int distance, String poiName, int pageNo, int pageSize) {
        StringBuilder builder = new StringBuilder(SettingsHolder.getSettings(context).getDefaultServerUrl());
        builder.append("proxy/tyk/hotelbooking.getHotelList/?");
        builder.append("pageNo=").append(pageNo);
        builder.append("&pageSize=").append(pageSize);

        if (GeoUtils.isValidLocation(latitude, longitude)) {
            builder.append("&latitude=").append(latitude);
            builder.append("&longitude=").append(longitude);
            // distance is sent only together with valid coordinates, so a distance passed without
            // a usable location is dropped.
            builder.append("&distance=").append(distance);
        }
        if (!TextUtils.isEmpty(poiName)) {
            // The poiName value is sent as "province".
            builder.append("&province=").append(UrlUtils.encodeUrl(poiName));
        }
        return ApiRequest.requestSingle(context, builder.toString(), HotelListParser.CREATOR);
    }

    public static ApiResult getPoiInfo(Context context, String poiId) {
        StringBuilder builder = new StringBuilder(SettingsHolder.getSettings(context).getDefaultServerUrl())
                .append("proxy/tyk/poi.getPOIInfo/?");
        // poiId is appended exactly as passed, without UrlUtils.encodeUrl, unlike the name values
        // elsewhere in this class.
        builder.append("poiId=").append(poiId);
        return ApiRequest.requestObject(context, builder.toString(), PoiDetail.FACTORY);
    }


    public static ApiResult getPvncPoiByCity(Context context, String cityName, int pageNo, int pageSize) {
        StringBuilder builder = new StringBuilder(SettingsHolder.getSettings(context).getDefaultServerUrl())
                .append("proxy/tyk/poi.getPvncPoiByCity/?");
        builder.append("pageNo=").append(pageNo);
        builder.append("&pageSize=").append(pageSize);
        builder.append("&cityName=").append(UrlUtils.encodeUrl(cityName));

        return ApiRequest.requestSingle(context, builder.toString(), TravelPoi.FACTORY);
    }

    public static ApiResult getNearbyPoi(Context context, double longitude, double latitude, int pageNo, int pageSize) {
        // The distance is fixed at 5 and no name is passed, so the only filters are the
        // coordinates, when they pass the validity check.
        return getHotelList(context, longitude, latitude, 5, null, pageNo, pageSize);
    }

    public static ApiResult searchPoi(Context context, String name) {
        StringBuilder builder = new StringBuilder(SettingsHolder.getSettings(context).getDefaultServerUrl());
        builder.append("proxy/tyk/poi.search/?");
        // The page is always 1 and the size 50. type and fromType are fixed constants, and the
        // name is added only when non-empty, so an empty name sends just the fixed keys.
        builder.append("pageNo=1&pageSize=50");
        if (!TextUtils.isEmpty(name))
            builder.append("&name=").append(UrlUtils.encodeUrl(name));
        builder.append("&type=13&fromType=2");
        return ApiRequest.requestSingle(context, builder.toString(), TravelPoi.FACTORY);
    }

    public static ApiResult getCityPoi(Context context, String cityName, int pageNo, int pageSize) {
        StringBuilder builder = new StringBuilder(SettingsHolder.getSettings(context).getDefaultServerUrl())
                .append("proxy/tyk/poi.getCityPoi/?");
        builder.append("pageNo=").append(pageNo);
        builder.append("&pageSize=").append(pageSize);
        // cityName is encoded without an emptiness check, unlike the optional filters in searchPoi
        // and getHotelList.
        builder.append("&cityName=").append(UrlUtils.encodeUrl(cityName));
        return ApiRequest.requestSingle(context, builder.toString(), TravelPoi.FACTORY);
    }

    public static ApiResult getNearbyPoiByName(Context context, String poiName, int pageNo, int pageSize) {
        // Passes 900 for both coordinates and a distance of 5. Whether any of these reach the URL
        // is decided by GeoUtils.isValidLocation inside getHotelList.
        return getHotelList(context, 900, 900, 5, poiName, pageNo, pageSize);
    }
}
