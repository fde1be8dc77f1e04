/*
 * Wraps a response as a success flag, a code, a message, an untyped payload and paging state.
 * Every member is a plain accessor with no validation, so callers cast data back to whatever type
 * it was set with.
 */
package cn.ralvonex.model;

/**
 * <p>
 * 返回结果对象
 * </p>
 */
public class Result extends BaseBean {

    private int code;
    /**
     * Holds any object; getData returns it uncast.
     */
    private Object data;
    private int total;
    private int page;
    private boolean success;
    private String message;
    /**
     * Defaults to false until set through setLastPage or setNoMoreData.
     */
    private boolean lastPage;
    private Object pageTag;
    private int pageSize;
    private Object extra;

    public boolean isSuccess() {
        return success;
    }

    public Object getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getPage() {
        return page;
    }

    public int getTotal() {
        return total;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    // Paging state: pageIndex and currentPage are page, totalCount and count are total, noMoreData
    // is lastPage.
    public int getPageIndex() {
        return page;
    }

    /**
     * setPageIndex(3) followed by getPage returns 3.
     */
    public void setPageIndex(int pageIndex) {
        this.page = pageIndex;
    }

    public void setCurrentPage(int currentPage) {
        this.page = currentPage;
    }

    public int getTotalCount() {
        return total;
    }

    public void setTotalCount(int totalCount) {
        this.total = totalCount;
    }

    /**
     * setCount(20) followed by getTotal or getTotalCount returns 20.
     */
    public void setCount(int count) {
        this.total = count;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public boolean isNoMoreData() {
        return lastPage;
    }

    /**
     * setNoMoreData(true) also makes isLastPage return true.
     */
    public void setNoMoreData(boolean noMoreData) {
        this.lastPage = noMoreData;
    }

    public Object getPageTag() {
        return pageTag;
    }

    public void setPageTag(Object pageTag) {
        this.pageTag = pageTag;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }
}
