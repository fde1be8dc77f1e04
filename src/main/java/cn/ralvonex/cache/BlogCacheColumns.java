/*
 * Builds a map of the blog cache table's column names, with each name mapped to itself, for use as
 * a projection map.
 */
package cn.ralvonex.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * 博客内容DB Columns
 */
public class BlogCacheColumns {

    public BlogCacheColumns() {
    }

    public static Map columns() {
        HashMap hashmap = new HashMap();
        hashmap.put("_id", "_id");
        hashmap.put("BLOGID", "BLOGID");
        hashmap.put("ARTICLEID", "ARTICLEID");
        hashmap.put("BLOGDATA", "BLOGDATA");
        hashmap.put("TIME_STAMP", "TIME_STAMP");
        return hashmap;
    }
}
