/*
 * Category bean filled from JSON objects whose key names vary by source; equality and hashing rest
 * on the id alone. The factory-built constructor reads the JSON, while the other constructors
 * leave fields to the setters.
 */
package cn.ralvonex.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Category extends BaseBean {

    public static final ModelParser FACTORY = new CategoryFactory();
    private String id;
    private String name;
    private int count;
    private String state = "N";
    private String description;
    private BoardType type;

    public Category() {
    }

    public Category(String id, String name) {
        this.id = id;
        this.name = name;
    }

    Category(JSONObject source) throws JSONException {
        readFromJson(source);
    }

    public String getId() {
        return id;
    }

    public void setCount(int value) {
        this.count = value;
    }

    public void setId(String value) {
        this.id = value;
    }

    /**
     * Keys are tried in a fixed order and the first one present wins; for example, an object with
     * both categoryId and itemId takes categoryId. A missing id or name resets that field to null
     * instead of keeping the old value.
     */
    protected void readFromJson(JSONObject source) throws JSONException {
        if (source.has("id")) {
            id = source.getString("id");
        } else if (source.has("categoryId")) {
            id = source.getString("categoryId");
        } else if (source.has("itemId")) {
            id = source.getString("itemId");
        } else {
            id = null;
        }
        if (source.has("name")) {
            name = source.getString("name");
        } else if (source.has("categoryName")) {
            name = source.getString("categoryName");
        } else if (source.has("n")) {
            name = source.getString("n");
        } else if (source.has("itemName")) {
            name = source.getString("itemName");
        } else {
            name = null;
        }
        // type is mapped through BoardType.fromLabel only when the key exists and is cleared
        // otherwise; count, state and description are not read here.
        String type1 = source.has("type") ? source.getString("type") : null;
        if (type1 != null) {
            type = BoardType.fromLabel(type1);
        } else {
            type = null;
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public int getCount() {
        return count;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (id == null || !(object instanceof Category)) {
            return false;
        } else {
            Category other = (Category) object;
            return id.equals(other.id);
        }
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
