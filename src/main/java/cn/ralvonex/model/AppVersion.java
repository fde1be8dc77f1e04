/*
 * Holds one client-upgrade record read from a JSON object: version name and code, target OS,
 * download URL, update type, channel data, tips text, size and an md code. FACTORY, an
 * AppVersionFactory, fills it through the package-private constructor and fromJson, while the
 * public no-arg constructor leaves every field unset.
 */
package cn.ralvonex.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户端升级文件信息
 */

public final class AppVersion extends BaseBean {
    public AppVersion() {
    } // End of AppVersion.

    AppVersion(JSONObject data) throws JSONException {
        fromJson(data);
    } // End of AppVersion.

    public String getVersionName() {
        return versionName;
    } // End of getVersionName.

    /**
     * Every key is read with a get method, so a missing key or a value of the wrong type throws
     * JSONException and leaves the object partly filled; upType and size must be JSON numbers or
     * numeric strings.
     */
    protected void fromJson(JSONObject jsonobject) throws JSONException {
        versionCode = jsonobject.getString("vcode");
        versionName = jsonobject.getString("vname");
        os = jsonobject.getString("os");
        url = jsonobject.getString("url");
        upType = jsonobject.getInt("upType");
        chCode = jsonobject.getString("chCode");
        tips = jsonobject.getString("tips");
        size = jsonobject.getInt("size");
        channel = jsonobject.getString("channel");
        mdCode = jsonobject.getString("mdCode");
    } // End of fromJSon

    public String getUrl() {
        return url;
    } // End of getUrl.

    /**
     * @return tips
     */
    public String getTips() {
        return tips;
    }

    /**
     * @return size
     */
    public int getSize() {
        return size;
    }

    /**
     * @return mdCode
     */
    public String getMdCode() {
        return mdCode;
    }

    private String versionCode;
    private String versionName;
    private String os;
    private String url;
    private int upType;
    private String chCode;
    private String tips;
    private int size;
    private String channel;
    private String mdCode;
    // 工厂方法
    public static final ModelParser FACTORY = new AppVersionFactory();
}
