package cn.ralvonex.model;

/**
 * <p>
 * 返回结果对象
 * </p>
 */
public class Result extends BaseBean {

    private int code;
    /**
     * Untyped payload; callers cast it to the type they expect.
     */
    private Object data;
    private int total;
    private int page;
    private boolean success;
    private String message;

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
}
