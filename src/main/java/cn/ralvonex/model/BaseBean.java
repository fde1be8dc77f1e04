/*
 * Serializable base for model beans; compareTo returns 0 only for the same instance and -1
 * otherwise.
 */
package cn.ralvonex.model;

import java.io.Serializable;

public abstract class BaseBean implements Serializable, Comparable {

    @Override
    public int compareTo(Object another) {
        return this == another ? 0 : -1;
    }

}
