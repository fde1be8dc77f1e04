/*
 * Parses a response into two lists of CityInfo, one from the hot array and one from the list
 * array. The JSON constructor is package-private, so outside code builds instances through
 * TravelListCreator. The setters let callers replace either list afterwards.
 */
package cn.ralvonex.travel.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.model.ModelParser;

public final class TravelListBo extends BaseBean {

    public static final ModelParser CREATOR = new TravelListCreator();

    private List hotItems;
    private List items;

    public TravelListBo() {
    }

    TravelListBo(JSONObject object) throws JSONException {
        parse(object);
    }

    /**
     * Both lists are reset to null first. A missing, non-array or empty source leaves its list
     * null.
     */
    private void parse(JSONObject object) throws JSONException {
        hotItems = null;
        items = null;

        JSONArray hot = object.optJSONArray("hot");
        if (hot != null && hot.length() > 0) {
            hotItems = new ArrayList();
            for (int i = 0; i < hot.length(); i++) {
                // getJSONObject throws JSONException for a non-object element, which aborts the
                // whole parse.
                JSONObject story = hot.getJSONObject(i);
                CityInfo item = new CityInfo(story);
                hotItems.add(item);
            }
        }
        JSONArray list = object.optJSONArray("list");
        if (list != null && list.length() > 0) {
            items = new ArrayList();
            for (int i = 0; i < list.length(); i++) {
                JSONObject story = list.getJSONObject(i);
                CityInfo item = new CityInfo(story);
                items.add(item);
            }
        }
    }

    /**
     * Returns the stored list itself, or null; setHotItems and setItems store the given reference
     * without copying.
     */
    public List getHotItems() {
        return hotItems;
    }

    public void setHotItems(List items) {
        this.hotItems = items;
    }

    public List getItems() {
        return items;
    }

    public void setItems(List items) {
        this.items = items;
    }

}
