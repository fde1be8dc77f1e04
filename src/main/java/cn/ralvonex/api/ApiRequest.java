/*
 * Turns the server's JSON replies into ApiResult values. Each public request method gets the body
 * text from a private fetch helper and hands it to one of four parsers: single bean, custom-parsed
 * object, list, or merged with an extra object. All four parsers handle the envelope the same way:
 * "success" must equal 1, "code" defaults to 0, "message" is copied over, and "data" is required
 * on success. Across the request methods, a null body becomes NETWORK_ERROR and a JSONException
 * becomes DATA_ERROR. The fetch helpers read the proxy address from SettingsProvider and may
 * change its proxy override flag, so every request reads and can change that shared setting.
 */
package cn.ralvonex.api;

import android.content.Context;
import android.text.TextUtils;

import cn.ralvonex.model.ApiResult;
import cn.ralvonex.model.BaseBean;
import cn.ralvonex.model.JsonParser;
import cn.ralvonex.model.ModelParser;
import cn.ralvonex.model.ObjectMerger;
import cn.ralvonex.config.SettingsProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequest {

    /////////////////////////////////////////////////////////////////////////
    // 获取单个对象
    public static ApiResult requestObject(Context context, String url, ModelParser parser) {
        // The request carries no cookie, and the body is parsed by parseResult, not parseSingle,
        // so the data is whatever the parser returns, with no cast to BaseBean.
        return requestParsed(context, url, null, parser);
    }

    public static ApiResult requestObjectWithExtra(Context context, String url, ModelParser parser, String extra) {
        return requestParsedWithExtra(context, url, null, parser, extra);
    }

    /**
     * Sends the cookie through fetchText. The parsed "data" object must come back as a BaseBean,
     * or the cast in parseSingle fails.
     */
    public static ApiResult requestSingleWithCookie(Context context, String url, String cookie, ModelParser parser) {
        ApiResult result;
        String json = fetchText(context, url, cookie);
        logRequest(url);
        if (json != null) {
            logRequest(json);
            try {
                // Only JSONException is caught here, so a ClassCastException or
                // NullPointerException from the parser reaches the caller.
                result = parseSingle(json, parser);
            } catch (JSONException e) {
                e.printStackTrace();
                result = ApiResult.DATA_ERROR;
            }
        } else {
            result = ApiResult.NETWORK_ERROR;
        }
        return result;
    }

    public static ApiResult requestSingle(Context context, String url, ModelParser parser) {
        // Goes through requestItem with a null cookie, so the data is the List<BaseBean> built by
        // parseList, not one object.
        return requestItem(context, url, null, parser);
    }

    /**
     * A null, empty or whitespace-only body returns EMPTY_RESPONSE before any JSON parsing
     * happens.
     */
    private static ApiResult parseSingle(String json, ModelParser parser) throws JSONException {
        ApiResult apiResult;
        boolean status;
        if (json == null || json.trim().length() == 0) {
            apiResult = ApiResult.EMPTY_RESPONSE;
        } else {
            JSONObject jsonObject = new JSONObject(json);
            // getInt throws JSONException when "success" is missing or not numeric. Any number
            // other than 1 (for example 0 or 2) counts as failure, and then "data" is never read.
            if (jsonObject.getInt("success") == 1) {
                status = true;
            } else {
                status = false;
            }
            // A missing "code" gives 0, so new ApiResult(true, 0) is built for a reply such as
            // {"success":1,"data":{}}.
            int code = jsonObject.optInt("code", 0);
            apiResult = new ApiResult(status, code);
            if (jsonObject.has("message")) {
                apiResult.setMessage(jsonObject.getString("message"));
            }
            if (status) {
                if (!jsonObject.has("data")) {
                    // The shared DATA_ERROR constant replaces the result built above, so the
                    // server's code and message are dropped.
                    apiResult = ApiResult.DATA_ERROR;
                } else {
                    // getJSONObject throws if "data" is an array or a primitive, and the caller
                    // turns that into DATA_ERROR.
                    apiResult.setData((BaseBean) parser.parse(jsonObject.getJSONObject("data")));
                }
            }
        }
        return apiResult;
    }

    /////////////////////////////////////////////////////////////////////////
    // 对象较为复杂，需要对json进行自定义解析，然后再转化为对象
    public static ApiResult requestParsed(Context context, String url, String cookie, JsonParser parser) {
        // Passes flag as false, which is the form most callers use.
        return requestParsedFlag(context, url, cookie, parser, false);
    }

    public static ApiResult requestParsedFlag(Context context, String url, String cookie, JsonParser parser, boolean flag) {
        ApiResult result;
        // The body text is fetched first; the URL is logged only after the request has returned.
        String json = fetchTextFlag(context, url, cookie, flag);
        logRequest(url);
        if (json != null) {
            logRequest(json);
            try {
                result = parseResult(json, parser);
            } catch (JSONException e) {
                e.printStackTrace();
                result = ApiResult.DATA_ERROR;
            }
        } else {
            result = ApiResult.NETWORK_ERROR;
        }
        return result;
    }

    public static ApiResult requestParsedWithExtra(Context context, String url, String cookie, JsonParser parser, String extra) {
        ApiResult result;
        String json = fetchTextWithExtra(context, url, cookie, extra);
        logRequest(url);
        if (json != null) {
            logRequest(json);
            try {
                result = parseResult(json, parser);
            } catch (JSONException e) {
                e.printStackTrace();
                result = ApiResult.DATA_ERROR;
            }
        } else {
            result = ApiResult.NETWORK_ERROR;
        }
        return result;
    }

    /**
     * Unlike parseSingle, only null or "" count as empty here. A whitespace-only body reaches the
     * JSONObject constructor, which throws, and callers report DATA_ERROR.
     */
    public static ApiResult parseResult(String json, JsonParser parser) throws JSONException {
        ApiResult jac;
        boolean status;
        if (TextUtils.isEmpty(json)) {
            jac = ApiResult.EMPTY_RESPONSE;
        } else {
            JSONObject jo = new JSONObject(json);
            if (jo.getInt("success") == 1) {
                status = true;
            } else {
                status = false;
            }
            jac = new ApiResult(status, jo.optInt("code", 0));
            if (jo.has("message")) {
                jac.setMessage(jo.getString("message"));
            }
            if (status) {
                if (!jo.has("data")) {
                    jac = ApiResult.DATA_ERROR;
                } else {
                    JSONObject jdata = jo.getJSONObject("data");
                    // With no parser, the data is left as a JSONObject, so the caller has to cast
                    // to JSONObject rather than to a bean.
                    if (parser != null) {
                        jac.setData(parser.parse(jdata));
                    } else {
                        jac.setData(jdata);
                    }
                }
            }
        }
        return jac;
    }

    /////////////////////////////////////////////////////////////////////////
    // 获取对象列表
    public static ApiResult requestItem(Context context, String url, String cookie, ModelParser parser) {
        ApiResult result;
        String json = fetchText(context, url, cookie);
        logRequest(url);
        if (json != null) {
            logRequest(json);
            try {
                result = parseList(json, parser);
            } catch (JSONException e) {
                e.printStackTrace();
                result = ApiResult.DATA_ERROR;
            }
        } else {
            result = ApiResult.NETWORK_ERROR;
        }
        return result;
    }

    private static ApiResult parseList(String json, ModelParser parser) throws JSONException {
        JSONArray itemArray;
        boolean status;
        ApiResult jac;
        // Follows the same envelope rules as parseResult. Only the handling of "data" differs.
        if (TextUtils.isEmpty(json)) {
            jac = ApiResult.EMPTY_RESPONSE;
        } else {
            JSONObject jo = new JSONObject(json);
            if (jo.getInt("success") == 1) {
                status = true;
            } else {
                status = false;
            }
            jac = new ApiResult(status, jo.optInt("code", 0));
            if (jo.has("message")) {
                jac.setMessage(jo.getString("message"));
            }
            if (status) {
                if (!jo.has("data")) {
                    jac = ApiResult.DATA_ERROR;
                } else {
                    JSONObject jdata = jo.getJSONObject("data");
                    // Only the first key found in this order is used. For example, {"list":{},
                    // "items":[...]} picks "list", and optJSONArray returns null for a non-array,
                    // so the result is an empty list and "items" is ignored.
                    if (jdata.has("list")) {
                        itemArray = jdata.optJSONArray("list");
                    } else if (jdata.has("items")) {
                        itemArray = jdata.optJSONArray("items");
                    } else if (jdata.has("user")) {
                        itemArray = jdata.optJSONArray("user");
                    } else if (jdata.has("rows")) {
                        itemArray = jdata.optJSONArray("rows");
                    } else if (jdata.has("item")) {
                        itemArray = jdata.optJSONArray("item");
                    } else if (jdata.has("category")) {
                        itemArray = jdata.optJSONArray("category");
                    } else if (jdata.has("data")) {
                        itemArray = jdata.optJSONArray("data");
                    } else {
                        itemArray = null;
                    }
                    // A list is always set on success, even when no known key or no items exist,
                    // so callers get an empty list and not an error.
                    List<BaseBean> listItems = new ArrayList<>();
                    if (itemArray != null && itemArray.length() > 0) {
                        int itemCount = itemArray.length();
                        for (int i = 0; i < itemCount; i++) {
                            // A null parser fails here only when the array has items. A non-object
                            // element makes getJSONObject throw, which turns the whole result into
                            // DATA_ERROR.
                            listItems.add((BaseBean) parser.parse(itemArray.getJSONObject(i)));
                        }
                    }
                    jac.setData(listItems);
                }
            }
        }
        return jac;
    }

    /////////////////////////////////////////////////////////////////////////
    // 需要携带额外的辅助对象
    public static ApiResult requestWithArg(Context context, String url, String cookie, ObjectMerger parser, Object o) {
        ApiResult result;
        // Uses the plain GET fetch with the cookie; the extra object o plays no part in the
        // request, only in parsing.
        String json = fetchTextFlag(context, url, cookie, false);
        logRequest(url);
        if (json != null) {
            logRequest(json);
            try {
                result = parseWithArg(json, parser, o);
            } catch (JSONException e) {
                e.printStackTrace();
                result = ApiResult.DATA_ERROR;
            }
        } else {
            result = ApiResult.NETWORK_ERROR;
        }
        return result;
    }

    /**
     * The envelope rules match parseResult. On success, the merger combines "data" with o; with no
     * merger, the raw JSONObject is stored.
     */
    public static ApiResult parseWithArg(String json, ObjectMerger parser, Object o) throws JSONException {
        ApiResult jac;
        boolean status;
        if (TextUtils.isEmpty(json)) {
            jac = ApiResult.EMPTY_RESPONSE;
        } else {
            JSONObject jo = new JSONObject(json);
            if (jo.getInt("success") == 1) {
                status = true;
            } else {
                status = false;
            }
            jac = new ApiResult(status, jo.optInt("code", 0));
            if (jo.has("message")) {
                jac.setMessage(jo.getString("message"));
            }
            if (status) {
                if (!jo.has("data")) {
                    jac = ApiResult.DATA_ERROR;
                } else {
                    JSONObject jdata = jo.getJSONObject("data");
                    if (parser != null) {
                        jac.setData(parser.merge(jdata, o));
                    } else {
                        jac.setData(jdata);
                    }
                }
            }
        }
        return jac;
    }

    /**
     * With a null parser, the data is the raw JSON object.
     */
    public static ApiResult requestWithCookieMap(Context context, String url, String cookie, Map map, ModelParser parser) {
        ApiResult result;
        // The cookie goes into two places: a separate cookies map and the header map, under the
        // same "Cookie" key.
        Map cookies = new HashMap();
        if (cookie != null) {
            cookies.put("Cookie", cookie);
            // A null header map is replaced only when a cookie exists. With no cookie, a null map
            // is passed through unchanged.
            if (map == null) {
                map = new HashMap();
            }
            // This writes into the caller's map, so a reused header map keeps the Cookie entry
            // after this call.
            map.put("Cookie", cookie);
        }
        // These requests go out as POST, unlike the GET used by the other request methods.
        String json = fetchTextWithHeaders(context, url, cookies, map);
        logRequest(url);
        if (json != null) {
            logRequest(json);
            try {
                // A null parser gives the raw JSONObject as data, which the MiscApi callers rely
                // on.
                result = parseResult(json, parser);
            } catch (JSONException e) {
                e.printStackTrace();
                result = ApiResult.DATA_ERROR;
            }
        } else {
            result = ApiResult.NETWORK_ERROR;
        }
        return result;
    }

    public static ApiResult requestWithCookieMapExtra(Context context, String url, String cookie, Map map, ModelParser parser, String extra) {
        ApiResult result;
        Map cookies = new HashMap();
        if (cookie != null) {
            cookies.put("Cookie", cookie);
            if (map == null) {
                map = new HashMap();
            }
            map.put("Cookie", cookie);
        }
        String json = fetchTextWithHeadersExtra(context, url, cookies, map, extra);
        logRequest(url);
        if (json != null) {
            logRequest(json);
            try {
                result = parseResult(json, parser);
            } catch (JSONException e) {
                e.printStackTrace();
                result = ApiResult.DATA_ERROR;
            }
        } else {
            result = ApiResult.NETWORK_ERROR;
        }
        return result;
    }

    /////////////////////////////////////////////////////////////////////////
    // If a request through the proxy 10.0.0.200 fails, it is retried once with the
    // proxy override switched on; the override is switched off again if that fails too.

    private static String fetchText(Context context, String url, String cookie) {
        // The flag value given to fetchTextFlag does not change the request it makes.
        return fetchTextFlag(context, url, cookie, false);
    }

    private static String fetchTextWithExtra(Context context, String url, String cookie, String extra) {
        String proxy = SettingsProvider.getProxyAddress(context);
        String result = HttpRequests.get(context, url, proxy, cookie, extra);
        // The retry calls the four-argument get, so the extra argument is not sent on the second
        // try.
        if (result == null && proxy != null && proxy.equals("10.0.0.200")) {
            SettingsProvider.setProxyOverride(true);
            // The proxy address is read again after the override is switched on, so the retry uses
            // whatever address the settings report in that state.
            result = HttpRequests.get(context, url, SettingsProvider.getProxyAddress(context), cookie);
            if (result == null) {
                // If the retry succeeds, the override stays on, so later requests through this
                // class also see it.
                SettingsProvider.setProxyOverride(false);
            }
        }
        return result;
    }

    private static String fetchTextFlag(Context context, String url, String cookie, boolean flag) {
        String proxy = SettingsProvider.getProxyAddress(context);
        String result = HttpRequests.get(context, url, proxy, cookie);
        if (result == null && proxy != null && proxy.equals("10.0.0.200")) {
            SettingsProvider.setProxyOverride(true);
            result = HttpRequests.get(context, url, SettingsProvider.getProxyAddress(context), cookie);
            if (result == null) {
                SettingsProvider.setProxyOverride(false);
            }
        }
        return result;
    }

    private static String fetchTextWithHeaders(Context context, String url, Map cookies, Map header) {
        String proxy = SettingsProvider.getProxyAddress(context);
        // Sends a POST with both maps. The retry in the following lines sends the same maps.
        String result = HttpRequests.post(context, url, proxy, cookies, header);
        if (result == null && proxy != null && proxy.equals("10.0.0.200")) {
            SettingsProvider.setProxyOverride(true);
            result = HttpRequests.post(context, url, SettingsProvider.getProxyAddress(context), cookies, header);
            if (result == null) {
                SettingsProvider.setProxyOverride(false);
            }
        }
        return result;
    }

    private static String fetchTextWithHeadersExtra(Context context, String url, Map cookies, Map header, String extra) {
        String proxy = SettingsProvider.getProxyAddress(context);
        String result = HttpRequests.post(context, url, proxy, cookies, header, extra);
        if (result == null && proxy != null && proxy.equals("10.0.0.200")) {
            SettingsProvider.setProxyOverride(true);
            // Unlike the GET retry with extra, this POST retry sends extra again.
            result = HttpRequests.post(context, url, SettingsProvider.getProxyAddress(context), cookies, header, extra);
            if (result == null) {
                SettingsProvider.setProxyOverride(false);
            }
        }
        return result;
    }

    /////////////////////////////////////////////////////////////////////////
    private static void logRequest(String msgText) {
    }
}
