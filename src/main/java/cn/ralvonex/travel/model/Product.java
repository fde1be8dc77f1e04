/*
 * Maps a product list entry from JSON into a mutable Product bean. The JSON constructor fills
 * every field through JsonHelper lookups with explicit defaults, and the setters let callers build
 * or change products by hand. Prices are doubles with a default of 0, and ids and counts are ints
 * with a default of 0. Coordinates and the sell-limiting flag use different defaults, noted below.
 * FACTORY exposes a ProductFactory so generic parsing code can create products from JSON.
 */
package cn.ralvonex.travel.model;

import org.json.JSONObject;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.model.ModelParser;
import cn.ralvonex.util.JsonHelper;

public class Product extends BaseBean {

    /**
     * factory.
     */
    public static final ModelParser FACTORY = new ProductFactory();

    private int productId;
    private String productName;
    private String productPic;
    private double originalPrice;
    private double presentPrice;
    private String region;
    private int sellCount;
    private int merchantId;
    private double longitude;
    private double latitude;
    private int commentCount;
    private String consumeNotice;
    private int status;
    private int stock;
    /**
     * An int flag rather than a boolean; it is read and written as getSellLimiting and
     * setSellLimiting, not by its field name.
     */
    private int isSellLimiting;
    private String details;
    private String country;
    private String province;
    private String city;

    public Product() {

    }

    public Product(JSONObject json){
        parseJson(json);
    }

    private void parseJson(JSONObject json) {
        productId = JsonHelper.optInt(json, "productId", 0);
        productName = JsonHelper.optString (json, "productName", "");
        productPic = JsonHelper.optString (json, "productPic", "");
        originalPrice = JsonHelper.optDouble(json, "originalPrice", (double) 0);
        presentPrice = JsonHelper.optDouble(json, "presentPrice", (double) 0);
        // This flag is the int field here whose default is 1 rather than 0; ProductDetail uses the
        // same default.
        isSellLimiting = JsonHelper.optInt(json, "isSellLimiting", 1);
        stock = JsonHelper.optInt(json, "stock", 0);
        // Coordinates default to Double.MAX_VALUE, not 0, so an unknown position can be told apart
        // from a real one at latitude or longitude 0. Compare against Double.MAX_VALUE before
        // using them as coordinates.
        latitude = JsonHelper.optDouble(json, "latitude", Double.MAX_VALUE);
        longitude = JsonHelper.optDouble(json, "longitude", Double.MAX_VALUE);
        region = JsonHelper.optString (json, "region", "");
        sellCount = JsonHelper.optInt(json, "sellCount", 0);
        commentCount = JsonHelper.optInt(json, "commentCount", 0);
        // status defaults to 0 here but to 1 in ProductDetail, so the same missing key gives
        // different values in the two beans.
        status=JsonHelper.optInt(json, "status",0);
        merchantId=JsonHelper.optInt(json, "merchantId", 0);
        details=JsonHelper.optString(json, "details", "");
        consumeNotice=JsonHelper.optString(json,"consumeNotice","");
        country = JsonHelper.optString (json, "country", "");
        province = JsonHelper.optString (json, "province", "");
        city = JsonHelper.optString (json, "city", "");
        
    }

    public int getProductId() {
        return productId;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice=originalPrice;
    }

    public void setProductId(int productId) {
        this.productId=productId;
    }

    public void setProductName(String productName) {
        this.productName=productName;
    }

    public String getProductName() {
        
        return productName;
    }

    public void setPresentPrice(double presentPrice) {
        this.presentPrice=presentPrice;
    }

    public void setSellLimiting(int isSellLimiting) {
        this.isSellLimiting=isSellLimiting;
    }

    public void setProductPic(String productPic) {
        this.productPic=productPic;
    }

    public String getProductPic() {
        return productPic;
    }

    public void setLatitude(double latitude) {
        this.latitude=latitude;
    }

    public void setStock(int stock) {
        this.stock=stock;
    }

    public void setRegion(String region) {
        this.region=region;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setLongitude(double longitude) {
        this.longitude=longitude;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount=commentCount;
    }

    public void setConsumeNotice(String consumeNotice) {
        this.consumeNotice=consumeNotice;
    }

    public double getPresentPrice() {
        return presentPrice;
    }

    public void setStatus(int status) {
        this.status=status;
    }

    public void setCountry(String country) {
        this.country=country;
    }

    /**
     * Returns the raw int flag as parsed or set, 1 by default when the key was missing.
     */
    public int getSellLimiting() {
        return isSellLimiting;
    }

    public void setProvince(String province) {
        this.province=province;
    }

    public int getStock() {
        return stock;
    }

    public void setCity(String city) {
        this.city=city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getRegion() {
        return region;
    }

    public int getSellCount() {
        return sellCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getStatus() {
        return status;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public String getConsumeNotice() {
        return consumeNotice;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }


	
}
