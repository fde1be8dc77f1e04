/*
 * One page of collected items plus paging totals, parsed by PagedListParser; each element of the
 * "list" array becomes a CollectedItem through that class's own parser.
 */
package cn.ralvonex.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * PagedList
 */
public final class PagedList extends BaseBean {

    /**
     * 工厂
     */
    public static final ModelParser PARSER = new PagedListParser();

    private int total;
    private int pageCount;
    private int pageSize;
    private int pageNo;
    private List items;

    public PagedList() {
    }

    PagedList(JSONObject jsonObj) throws JSONException {
        fromJson(jsonObj);
    }

    private void fromJson(JSONObject jsonObj) throws JSONException {

        this.total = jsonObj.getInt("total");
        this.pageSize = jsonObj.getInt("pageSize");
        this.pageNo = jsonObj.getInt("pageNo");

        // pageCount is the ceiling of total / pageSize: total 45 with pageSize 20 gives 2, plus 1
        // for the remainder, so 3. A total of 0 or less gives 0, and a pageSize of 0 with a
        // positive total throws ArithmeticException.
        this.pageCount = 0;
        if (this.total > 0) {
            this.pageCount = this.total / this.pageSize;
            if (this.total % this.pageSize != 0)
                this.pageCount++;
        }

        // Without a "list" key, getItems returns null rather than an empty list; an array element
        // that is not an object makes getJSONObject throw.
        items = null;
        if (jsonObj.has("list")) {
            JSONArray jsonItems = jsonObj.getJSONArray("list");
            if (jsonItems != null) {
                items = new ArrayList(jsonItems.length());
                CollectedItem item;
                JSONObject jsonItem;
                for (int i = 0; i < jsonItems.length(); i++) {
                    jsonItem = jsonItems.getJSONObject(i);
                    item = (CollectedItem) CollectedItem.PARSER.parse(jsonItem);
                    items.add(item);
                }
            }
        }
    }

    /**
     * getItems
     */
    public List getItems() {
        return items;
    }

}
