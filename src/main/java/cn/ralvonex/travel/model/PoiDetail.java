/*
 * Reads a point-of-interest detail object from JSON into a PoiDetail bean using plain org.json opt
 * calls. Missing strings become empty strings, a missing type becomes 0 and missing coordinates
 * become NaN. The constructor parses once, and only some of the fields have getters.
 */
package cn.ralvonex.travel.model;

import org.json.JSONObject;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.model.ModelParser;

public class PoiDetail extends BaseBean {

    /**
     * factory.
     */
    public static final ModelParser FACTORY = new PoiDetailFactory();

    private String poiId;
    private String name;
    private int type;
    private String continent;
    private String country;
    private String province;
    private String city;
    private String district;
    private String address;
    private String[] pics;
    private String info;
    private String telephone;
    private double longitude;
    private double latitude;

    public PoiDetail() {
    }

    public PoiDetail(JSONObject json) {
        parseJson(json);
    }

    private void parseJson(JSONObject json) {
        poiId = json.optString("poiId");
        name = json.optString("name");
        type = json.optInt("type");
        continent = json.optString("continent");
        country = json.optString("country");
        province = json.optString("province");
        city = json.optString("city");
        district = json.optString("district");
        address = json.optString("address");
        // split runs even on an empty value, so a missing pics key gives a one-element array
        // holding an empty string, never null. "a.jpg,b.jpg" gives two entries, and trailing empty
        // pieces, as in "a.jpg,", are dropped.
        pics = json.optString("pics").split(",");// 多个根据,区分
        info = json.optString("info");
        telephone = json.optString("telephone");
        // optDouble returns NaN when a coordinate is absent or not numeric, so check with
        // Double.isNaN before using longitude or latitude.
        longitude = json.optDouble("longitude");
        latitude = json.optDouble("latitude");
    }

    public String getPoiId() {
        return poiId;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String[] getPics() {
        return pics;
    }

    public String getInfo() {
        return info;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

}
