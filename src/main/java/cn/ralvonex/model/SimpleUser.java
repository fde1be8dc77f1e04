/*
 * A minimal user identity of id and name, plus an extra string, that can be built from JSON,
 * passed in a Parcel or serialized. Equality and hash code depend on userId alone, so two
 * instances with the same id but different names are equal in sets and maps.
 */
package cn.ralvonex.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONObject;

import cn.ralvonex.util.JsonHelper;

/**
 * 精简用户对象
 */
public class SimpleUser extends BaseBean implements Parcelable, Serializable {

    /**
     * PARSER
     */
    public static final ModelParser PARSER = new SimpleUserFactory();
    /**
     * CREATOR
     */
    public static final Parcelable.Creator CREATOR = new SimpleUserCreator();

    /**
     * Never filled from JSON; it travels only through the Parcel methods.
     */
    private String extra;
    private int userId;
    private String userName;

    /**
     * 用户对象
     */
    public SimpleUser() {

    }

    /**
     * 构造
     */
    public SimpleUser(int id, String name) {
        this.userId = id;
        this.userName = name;
    }

    public SimpleUser(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads "userId" with a default of 0, and takes the name from "userName" when that key exists,
     * otherwise from "name", with an empty-string default.
     */
    public SimpleUser(JSONObject jsonObj) {
        fromJson(jsonObj);
    }

    /**
     * fromJson
     */
    private void fromJson(JSONObject jsonObj) {
        // uid
        this.userId = JsonHelper.optInt(jsonObj, "userId", 0);

        // 账号名字
        if (jsonObj.has("userName"))
            this.userName = JsonHelper.optString(jsonObj, "userName", "");
        else
            this.userName = JsonHelper.optString(jsonObj, "name", "");
    }

    /**
     * 获取userId
     */
    public int getUserId() {
        return userId;
    }

    /**
     * 设置userId
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Reads fields in the order writeToParcel writes them, an int then two strings; changing one
     * order without the other shifts every field.
     */
    protected void readFromParcel(Parcel in) {
        this.userId = in.readInt();
        this.userName = in.readString();
        this.extra = in.readString();
    }

    /**
     * 设置userName
     */
    public void setUserName(String value) {
        this.userName = value;
    }

    /**
     * 获取用户userName
     */
    public String getUserName() {
        return userName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof SimpleUser) {
            return ((SimpleUser) o).userId == this.userId;
        }
        return false;
    }

    /**
     * Uses the id itself, which keeps hashCode consistent with equals.
     */
    @Override
    public int hashCode() {
        return this.userId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.extra);
    }
}
