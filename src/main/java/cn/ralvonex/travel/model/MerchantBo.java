/*
 * Holds a merchant's identity, location and contact data parsed from JSON. Every field has a
 * default for a missing key, and only the name and telephone have getters.
 */
package cn.ralvonex.travel.model;

import org.json.JSONObject;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.model.ModelParser;
import cn.ralvonex.util.JsonHelper;

public class MerchantBo extends BaseBean {

    public static final ModelParser CREATOR = new MerchantCreator();

    private int merchantId;
    private String merchantName;
    private int merchantLogoId;
    private String address;
    /**
     * Coordinates are kept as the strings received, with no numeric parsing, so an absent value is
     * an empty string rather than zero.
     */
    private String longitude;
    private String latitude;
    private String telephone;
    private String introduction;

    public MerchantBo() {
        super();
    }

    public MerchantBo(JSONObject json) {
        parse(json);
    }

    /**
     * Missing numeric keys become 0 and missing text keys become empty strings, so no field is
     * null after this runs.
     */
    private void parse(JSONObject json) {
        merchantId = JsonHelper.optInt(json, "merchantId", 0);
        merchantName = JsonHelper.optString(json, "merchantName", "");
        merchantLogoId = JsonHelper.optInt(json, "merchantLogoId", 0);
        address = JsonHelper.optString(json, "address", "");
        longitude = JsonHelper.optString(json, "longitude", "");
        latitude = JsonHelper.optString(json, "latitude", "");
        telephone = JsonHelper.optString(json, "telephone", "");
        introduction = JsonHelper.optString(json, "introduction", "");
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getTelephone() {
        return telephone;
    }

}
