/*
 * Carries a page number and size both as final fields and as "pageNo" and "pageSize" map entries,
 * in the form QueryUtils.appendParams reads.
 */
package cn.ralvonex.travel.api;

import java.util.HashMap;

final class PageParams extends HashMap<String, Integer> {

    final int pageNo;
    final int pageSize;

    PageParams(int pageNo, int pageSize) {
        super();
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        put("pageNo", this.pageNo);
        put("pageSize", this.pageSize);
    }
}
