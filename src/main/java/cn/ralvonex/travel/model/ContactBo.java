/*
 * Holds a user's contact details parsed from JSON. Every field gets a default when its key is
 * absent, and only the contact name and telephone are readable from outside.
 */
package cn.ralvonex.travel.model;

import org.json.JSONObject;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.model.ModelParser;
import cn.ralvonex.util.JsonHelper;

public class ContactBo extends BaseBean {

    public static final ModelParser CREATOR = new ContactCreator();

    private int userId; // 用户id
    private String userName; // 用户名
    private String linkman; // 联系人
    private String telephone; // 联系电话

    public ContactBo() {
        super();
    }

    public ContactBo(JSONObject json) {
        parse(json);
    }

    /**
     * Missing keys give 0 for userId and empty strings for the text fields, so the getters never
     * return null after parsing.
     */
    private void parse(JSONObject json) {
        userId = JsonHelper.optInt(json, "userId", 0);
        userName = JsonHelper.optString(json, "userName", "");
        linkman = JsonHelper.optString(json, "linkman", "");
        telephone = JsonHelper.optString(json, "telephone", "");
    }

    public String getLinkman() {
        return linkman;
    }

    public String getTelephone() {
        return telephone;
    }

}
