/*
 * Immutable record tying a serializable value to a date and a name; getters expose only the date
 * and the value.
 */
package cn.ralvonex.model;

import java.io.Serializable;
import java.util.Date;

public final class CacheEntry implements Serializable {
    private final Serializable value;
    private final Date date;
    private final String name;
    public CacheEntry(String nameArg, Date dateArg, Serializable valueArg) {
        name = nameArg;
        date = dateArg;
        value = valueArg;
    }

    public Date getDate() {
        return this.date;
    }

    public Serializable getValue() {
        return this.value;
    }
}
