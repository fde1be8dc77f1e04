/*
 * Holds a payment id and its info string read from JSON. Both fall back to empty strings, and only
 * the info is exposed.
 */
package cn.ralvonex.travel.model;

import org.json.JSONObject;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.model.ModelParser;
import cn.ralvonex.util.JsonHelper;

public class PaymentBo extends BaseBean {

    public static final ModelParser CREATOR = new PaymentCreator();

    private String paymentId; // 支付id
    private String info; // 支付信息

    public PaymentBo() {
        super();
    }

    /**
     * Parses inline rather than through a separate parse method; the result is the same
     * defaults-to-empty behaviour.
     */
    public PaymentBo(JSONObject json) {
        this.paymentId = JsonHelper.optString(json, "paymentId", "");
        this.info = JsonHelper.optString(json, "info", "");
    }

    public String getInfo() {
        return info;
    }

}
