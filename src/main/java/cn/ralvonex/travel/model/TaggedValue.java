/*
 * Pairs any value with a string tag and an int index, all fixed in the constructor because there
 * are no setters. Getters return the value and the tag.
 */
package cn.ralvonex.travel.model;

public class TaggedValue {
    private Object value;
    private String tag;
    private int index;

    public TaggedValue(Object value, String tag, int index) {
        super();
        this.value = value;
        this.tag = tag;
        this.index = index;
    }

    public Object getValue() {
        return value;
    }

    public String getTag() {
        return tag;
    }
}
