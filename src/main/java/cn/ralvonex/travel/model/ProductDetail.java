/*
 * Builds a product detail view from a JSON envelope with three optional parts. A product object is
 * copied field by field into this bean, a merchant object is wrapped in MerchantBo, and a userInfo
 * object is wrapped in ContactBo. The JSON constructor runs parseJson once, and each part is
 * handled on its own, so a missing part leaves only its own fields at their defaults. Coordinates
 * arrive as text and are converted here, falling back to Double.MAX_VALUE when a value cannot be
 * parsed.
 */
package cn.ralvonex.travel.model;

import android.text.TextUtils;

import org.json.JSONObject;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.model.ModelParser;
import cn.ralvonex.util.JsonHelper;

public class ProductDetail extends BaseBean {

    /**
     * factory.
     */
    public static final ModelParser FACTORY = new ProductDetailFactory();

    private int productId;
    private String productName;
    private String productPic;
    private double originalPrice;
    private double presentPrice;
    private String startValidityDate;
    private String endValidityDate;
    private String service;
    private String consumeNotice;
    private String details;
    private int commentCount;
    private int viewCount;
    private int stock;
    private int isSellLimiting;
    private int sellCount;
    private int status;
    private MerchantBo merchant;
    private ContactBo userInfo;
    private String region;
    private double longitude;
    private double latitude;
    private String country;
    private String province;
    private String city;

    public ProductDetail() {

    }

    public ProductDetail(JSONObject json) {
        parseJson(json);
    }

    private void parseJson(JSONObject json) {
        JSONObject productObject = json.optJSONObject("product");
        // When product is absent, not an object or empty, none of these assignments run. Every
        // product field then keeps its Java default (0, 0.0 or null), not the JsonHelper defaults
        // used inside the block.
        if (productObject != null && productObject.length() > 0) {
            productId = JsonHelper.optInt(productObject, "productId", 0);
            productName = JsonHelper.optString(productObject, "productName", "");
            productPic = JsonHelper.optString(productObject, "productPic", "");
            originalPrice = JsonHelper.optDouble(productObject, "originalPrice", (double) 0);
            presentPrice = JsonHelper.optDouble(productObject, "presentPrice", (double) 0);
            startValidityDate = JsonHelper.optString(productObject, "startValidityDate", "");
            endValidityDate = JsonHelper.optString(productObject, "endValidityDate", "");

            service = JsonHelper.optString(productObject, "service", "");
            details = JsonHelper.optString(productObject, "details", "");
            commentCount = JsonHelper.optInt(productObject, "commentCount", 0);
            viewCount = JsonHelper.optInt(productObject, "viewCount", 0);
            stock = JsonHelper.optInt(productObject, "stock", 0);

            // isSellLimiting and status both default to 1 here, while Product defaults status to
            // 0.
            isSellLimiting = JsonHelper.optInt(productObject, "isSellLimiting", 1);
            sellCount = JsonHelper.optInt(productObject, "sellCount", 0);
            status = JsonHelper.optInt(productObject, "status", 1);
            // Coordinates are read as text and converted afterwards, so a malformed value can be
            // caught and replaced instead of failing the whole parse.
            String latitudeString = JsonHelper.optString(productObject, "latitude", "");
            String longitudeString = JsonHelper.optString(productObject, "longitude", "");

            country = JsonHelper.optString(productObject, "country", "");
            province = JsonHelper.optString(productObject, "province", "");
            city = JsonHelper.optString(productObject, "city", "");
            region = JsonHelper.optString(productObject, "region", "");
            consumeNotice = JsonHelper.optString(productObject, "consumeNotice", "");

            // An empty or missing latitude skips parsing and leaves 0.0, and "31.2" parses to
            // 31.2. A non-numeric string such as "abc" throws NumberFormatException and sets
            // Double.MAX_VALUE.
            if (!TextUtils.isEmpty(latitudeString)) {
                try {
                    latitude = Double.parseDouble(latitudeString);
                }
                catch (Exception e) {
                    latitude = Double.MAX_VALUE;
                }
            }

            // Same rule as for latitude: an empty value keeps 0.0, and an unparsable one becomes
            // Double.MAX_VALUE.
            if (!TextUtils.isEmpty(longitudeString)) {
                try {
                    longitude = Double.parseDouble(longitudeString);
                }
                catch (Exception e) {
                    longitude = Double.MAX_VALUE;
                }

            }

        }

        JSONObject merchantObject = json.optJSONObject("merchant");
        // merchant is null unless a non-empty merchant object is present, so getMerchant callers
        // must check for null.
        if (merchantObject != null && merchantObject.length() > 0) {
            merchant = new MerchantBo(merchantObject);
        }
        else {
            merchant = null;
        }

        JSONObject userInfoObject = json.optJSONObject("userInfo");
        // userInfo follows the same rule: it is null unless a non-empty userInfo object is
        // present.
        if (userInfoObject != null && userInfoObject.length() > 0) {
            userInfo = new ContactBo(userInfoObject);
        }
        else {
            userInfo = null;
        }
    }

    public ContactBo getUserInfo() {
        return userInfo;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPic() {
        return productPic;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public double getPresentPrice() {
        return presentPrice;
    }

    public MerchantBo getMerchant() {
        return merchant;
    }

    public String getStartValidityDate() {
        return startValidityDate;
    }

    public String getEndValidityDate() {
        return endValidityDate;
    }

    public String getService() {
        return service;
    }

    public String getConsumeNotice() {
        return consumeNotice;
    }

    public String getDetails() {
        return details;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getStock() {
        return stock;
    }

    public int getSellLimiting() {
        return isSellLimiting;
    }

    public int getSellCount() {
        return sellCount;
    }

    public int getStatus() {
        return status;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getRegion() {
        return region;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCountry() {
        return country;
    }

}
