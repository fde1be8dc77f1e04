/*
 * Holds app configuration decoded from a JSON object: two integer flags, a registration type
 * string, an optional nested AppVersion and a list of dated picture entries. The package-private
 * constructor and FACTORY both route into readJson, which can also be called again on an existing
 * instance. On a repeat read, the nested version object is refreshed in place when "soft" is
 * present and cleared when it is absent, while the picture list is replaced only when "pic"
 * exists.
 */
package cn.ralvonex.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/************************************************************************
 * <p>AppConfig:App的配置</p>
 *
 */
public final class AppConfig extends BaseBean implements JsonSerializable, Serializable {

    private boolean festival;
    private boolean updateSoft;
    private List pics;
    private String regType;
    private AppVersion soft;
    /**
     * FACTORY builds each instance through AppConfigFactory, which calls the JSON constructor
     * below.
     */
    public static final ModelParser FACTORY = new AppConfigFactory();

    public AppConfig() {
    }

    AppConfig(final JSONObject data) throws JSONException {
        readJson(data);
    }

    @Override
    public void readJson(final JSONObject data) throws JSONException {
        // Each flag is true only when its key exists and its integer value is exactly 1; a missing
        // key or any other number gives false.
        this.festival = data.has("festival") && data.getInt("festival") == 1;

        this.updateSoft = data.has("updateSoft") && data.getInt("updateSoft") == 1;

        // A missing regType defaults to the string "0" rather than null.
        this.regType = data.has("regType") ? data.getString("regType") : "0";

        if (data.has("soft")) {
            JSONObject softData = data.getJSONObject("soft");
            // A repeat read reuses the existing AppVersion object, so callers already holding it
            // see the new values; the first read creates it through AppVersion.FACTORY.
            if (this.soft == null) {
                this.soft = (AppVersion) AppVersion.FACTORY.parse(softData);
            } else {
                this.soft.fromJson(softData);
            }
        } else {
            this.soft = null;
        }

        // Without a "pic" key, pics keeps whatever the previous read stored, which is null on a
        // fresh instance.
        if (data.has("pic")) {
            JSONArray picArray = data.getJSONArray("pic");
            List picList;
            if (picArray != null) {
                picList = new ArrayList(picArray.length());
                for (int i = 0; i < picArray.length(); i++) {
                    // Each element is cast to JSONObject, so an element that is not an object
                    // throws ClassCastException and aborts the read.
                    JSONObject picData = (JSONObject) picArray.get(i);
                    // Entry keys map onto DateRange as beginTime to start time, endTime to end
                    // time, pic to label and festivalId to extra; absent keys leave those fields
                    // unset.
                    DateRange pic = new DateRange();
                    if (picData.has("endTime")) {
                        pic.setEndTime(picData.getString("endTime"));
                    }
                    if (picData.has("beginTime")) {
                        pic.setStartTime(picData.getString("beginTime"));
                    }
                    if (picData.has("pic")) {
                        pic.setLabel(picData.getString("pic"));
                    }
                    if (picData.has("festivalId")) {
                        pic.setExtra(picData.getString("festivalId"));
                    }
                    picList.add(pic);
                }
                pics = picList;
            }
        }
    }

    public boolean isUpdateSoft() {
        return this.updateSoft;
    }

    public AppVersion getSoft() {
        return this.soft;
    }

    @Override
    public void writeJson(final JSONObject obj) {
    }

    public String getRegType() {
        return regType;
    }

}
