/*
 * A geographic position holding coordinates, administrative names, a short place description and a
 * last-update time, copied to and from JSON under matching keys. readJson declares no
 * JSONException and passes a default for every field to JsonHelper. writeJson emits the same keys
 * that readJson reads.
 */
package cn.ralvonex.model;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import cn.ralvonex.util.JsonHelper;

/**
 * 位置
 */
public final class Location2 extends BaseBean implements JsonSerializable {
    /**
     * Boxed, so a setter can store null; readJson passes 0.0 as the default.
     */
    private Double latitude;// 纬度
    private Double longitude;// 经度
    private String country;// 国家
    private String province;// 省份
    private String city;// 城市
    private String district;// 区域
    private String poi;// 方位简述
    private Date lastUpdateTime;

    @Override
    public void readJson(JSONObject jsonObj) {
        this.latitude = JsonHelper.optDouble(jsonObj, "latitude", Double.valueOf(0.0));
        this.longitude = JsonHelper.optDouble(jsonObj, "longitude", Double.valueOf(0.0));
        this.country = JsonHelper.optString(jsonObj, "country", "");
        this.province = JsonHelper.optString(jsonObj, "province", "");
        this.city = JsonHelper.optString(jsonObj, "city", "");
        this.district = JsonHelper.optString(jsonObj, "district", "");
        this.poi = JsonHelper.optString(jsonObj, "poi", "");
        // The key is capitalised as "LastUpdateTime", unlike the others, and writeJson uses the
        // same spelling. A zero or negative value means no time and gives null.
        long timeTick = JsonHelper.optLong(jsonObj, "LastUpdateTime", 0L);
        this.lastUpdateTime = (timeTick > 0) ? new Date(timeTick) : null;
    }

    /**
     * @return the latitude
     */
    public Double getLatitude() {
        return latitude;
    }

    /**
     * @param latitude
     *            the latitude to set
     */
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    /**
     * @param province
     *            the province to set
     */
    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * @return the longitude
     */
    public Double getLongitude() {
        return longitude;
    }

    /**
     * @param longitude
     *            the longitude to set
     */
    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    @Override
    public void writeJson(JSONObject jsonObj) throws JSONException {
        // A Double argument resolves to put(String, Object), so a null coordinate removes the key
        // instead of writing 0.
        jsonObj.put("latitude", latitude);
        jsonObj.put("longitude", longitude);
        jsonObj.put("country", country);
        jsonObj.put("province", province);
        jsonObj.put("city", city);
        jsonObj.put("district", district);
        jsonObj.put("poi", poi);
        // The time is written only when set, so a missing time stays absent and readJson turns it
        // back into null.
        if (lastUpdateTime != null)
            jsonObj.put("LastUpdateTime", lastUpdateTime.getTime());
    }

    /**
     * @return the province
     */
    public String getProvince() {
        return province;
    }

    /**
     * getCity
     */
    public String getCity() {
        return city;
    }

    /**
     * 设置city
     */
    public void setCity(String city) {
        this.city = city;
    }

}
