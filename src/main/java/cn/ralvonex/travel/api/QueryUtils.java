/*
 * Appends each entry of a map to a URL builder as a key=value pair and returns the result as a
 * string.
 */
package cn.ralvonex.travel.api;

import java.util.Map;
import java.util.Set;

public class QueryUtils {

    public static String appendParams(StringBuilder builder, Map items) {
        if (builder.indexOf("?") < 0)
            builder.append('?');

        for (String key : (Set<String>) items.keySet()) {
            builder.append('&');
            builder.append(key);
            builder.append('=');
            builder.append(String.valueOf(items.get(key)));
        }

        // Each pair is written with a leading "&", so "x/?" plus {pageNo=1} first becomes
        // "x/?&pageNo=1", and this replace turns it into "x/?pageNo=1". Every "?&" in the string
        // is collapsed, the builder keeps the raw text, and pairs follow the map's iteration order
        // unencoded.
        return builder.toString().replace("?&", "?");

    }

}
