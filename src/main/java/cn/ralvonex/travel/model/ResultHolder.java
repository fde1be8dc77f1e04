package cn.ralvonex.travel.model;

/**
 * Carries a result code and payload, plus mutable paging and completion state. The code, data and
 * refresh flag are fixed at construction. The page, result and finished flag change through
 * setters.
 */
public class ResultHolder {

    private final int code;
    private final Object data;
    private final boolean refreshable;
    private int page;
    private Object what;
    private boolean loading;
    private boolean finished;
    private boolean cancelled;

    /**
     * The shorter constructors pass null data and a false refresh flag to the full constructor.
     */
    public ResultHolder(int code) {
        this(code, null, false);
    }

    public ResultHolder(int code, Object data) {
        this(code, data, false);
    }

    public ResultHolder(int code, Object data, boolean refreshable) {
        this.code = code;
        this.data = data;
        this.refreshable = refreshable;
        // Paging starts at 1, not 0, so the first page needs no setPage call.
        this.page = 1;
        this.what = null;
        this.loading = false;
        this.finished = false;
    }

    public int getCode() {
        return code;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * The value is stored in the field named what and read back through getResult.
     */
    public void setResult(Object what) {
        this.what = what;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public Object getData() {
        return data;
    }

    public boolean isRefreshable() {
        return refreshable;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public int getPage() {
        return page;
    }

    public Object getResult() {
        return what;
    }
}
