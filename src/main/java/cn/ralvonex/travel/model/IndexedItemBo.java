/*
 * A bean holding a name, a key and an arbitrary value. IndexComparator sorts these by name, and
 * the key can be set but not read back here.
 */
package cn.ralvonex.travel.model;

import cn.ralvonex.model.BaseBean;

@SuppressWarnings("serial")
public class IndexedItemBo extends BaseBean {
    private String key;
    private String name;
    private Object value;

    public String getName() {
        return name;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Object getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }
}
