/*
 * Parses one named category holding a list of Category items. The item parsing goes through the
 * shared Category.FACTORY. ItemCategoryCreator exposes this class as a ModelParser.
 */
package cn.ralvonex.travel.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.model.Category;
import cn.ralvonex.model.ModelParser;

public class ItemCategoryBo extends BaseBean {

    public static final ModelParser CREATOR = new ItemCategoryCreator();

    /**
     * optString stores an empty string, not null, when categoryName is absent.
     */
    private String categoryName; // 分类名称
    private List items; // Category 列表

    public ItemCategoryBo() {
        super();
    }

    public ItemCategoryBo(JSONObject json) throws JSONException {
        parse(json);
    }

    /**
     * Resetting items first means a missing, non-array or empty item value leaves the list null
     * rather than stale or empty.
     */
    private void parse(JSONObject json) throws JSONException {
        categoryName = json.optString("categoryName");
        items = null;

        // optJSONArray returns null instead of throwing when item is absent or not an array.
        JSONArray itemArray = json.optJSONArray("item");
        if (itemArray != null && itemArray.length() > 0) {
            items = new ArrayList();
            for (int i = 0; i < itemArray.length(); i++) {
                JSONObject itemJson = itemArray.getJSONObject(i);
                // Category parsing is delegated to the shared Category.FACTORY; a non-object
                // element throws JSONException.
                Category item = (Category) Category.FACTORY.parse(itemJson);
                items.add(item);
            }
        }
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * May be null when the source had no items; otherwise it is the stored list itself.
     */
    public List getItems() {
        return items;
    }

}
