/*
 * Parses an order JSON object into an Order bean, including a list of OrderCertificate entries
 * that each point back to this order. The JSON constructor calls parseJson, which reads scalar
 * fields with org.json opt methods and then walks the certificate array. Absent fields become 0,
 * NaN or an empty string. A JSONException from a certificate element that is not an object
 * propagates out of the constructor and out of OrderFactory.create. Getters and setters expose
 * most fields after that.
 */
package cn.ralvonex.travel.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.model.ModelParser;

public class Order extends BaseBean {

    /**
     * factory.
     */
    public static final ModelParser FACTORY = new OrderFactory();

    private int orderId;
    private int productId;
    private int productPicId;
    private int merchantId;
    private int status;
    private int count;
    private double amount;
    private String productName;
    private String linkman;
    private String contactPhone;
    private String createTime;
    private String payTime;
    private String endValidityDate;
    /**
     * parseJson does not fill this field; it changes only through setCertificateCount, so it stays
     * 0 for orders built from JSON.
     */
    private int certificateCount;
    private double unitPrice;
    private String startValidityDate;
    /**
     * Raw list of OrderCertificate objects; it is null, not empty, when the certificate array is
     * absent or has no elements.
     */
    private ArrayList certificates;

    public Order() {
    }

     public Order(JSONObject json) throws JSONException {
        parseJson(json);
    }

    
    private void parseJson(JSONObject json) throws JSONException {
        orderId=json.optInt("orderId");
        productName=json.optString("productName");
        productId=json.optInt("productId");
        productPicId=json.optInt("productPicId");
        merchantId=json.optInt("merchantId");
        status=json.optInt("status");
        count=json.optInt("count");
        // optDouble gives NaN rather than 0 when amount or unitPrice is missing, so any arithmetic
        // on these values then yields NaN.
        amount=json.optDouble("amount");
        linkman=json.optString("linkman");
        contactPhone=json.optString("contactPhone");
        createTime=json.optString("createTime");
        payTime=json.optString("payTime");
        unitPrice=json.optDouble("unitPrice");
        startValidityDate=json.optString("startValidityDate");
        endValidityDate=json.optString("endValidityDate");
        
        JSONArray array = json.optJSONArray("certificate");
        // A missing key and an empty array both leave certificates null, so callers must check for
        // null before iterating.
        if (array != null && array.length() > 0) {
        	 certificates = new ArrayList();
            for (int i = 0; i < array.length(); ++i) {
                // getJSONObject throws JSONException when an element is not an object, which stops
                // parsing part way and makes the constructor throw.
                JSONObject object = array.getJSONObject(i);
                // Each certificate keeps a reference to this order, passed while the constructor
                // is still running; the scalar fields above are already set at this point, but
                // certificates is still filling.
                OrderCertificate certificate=new OrderCertificate(this);
                certificate.setCertificateNumber(object.optString("certificateNumber"));
                // A missing certificate status becomes 0 and a missing number becomes an empty
                // string, following org.json opt defaults.
                certificate.setStatus(object.optInt("status"));
                certificates.add(certificate);
            }
        }
        else {
             certificates = null;
        }
    }

    public int getOrderId() {
        return orderId;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getProductId() {
        return productId;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public int getProductPicId() {
        return productPicId;
    }

    public void setProductPicId(int productPicId) {
        this.productPicId = productPicId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getAmount() {
        return amount;
    }

    public void setCertificateCount(int certificateCount) {
        this.certificateCount = certificateCount;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getEndValidityDate() {
        return endValidityDate;
    }

    public int getCertificateCount() {
        return certificateCount;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    /**
     * Returns the list held by this order, not a copy, so changes made by a caller are seen here.
     */
    public ArrayList getCertificates() {
        return certificates;
    }

	
    
}
