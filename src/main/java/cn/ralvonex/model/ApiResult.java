package cn.ralvonex.model;

/**
 * <p>
 * 接口请求结果：成功标志、返回码、提示信息和数据
 * </p>
 */
public class ApiResult extends Result {

    public static final ApiResult SUCCESS = new ApiResult(true, 0);
    public static final ApiResult NETWORK_ERROR = new ApiResult(false, 10000);
    public static final ApiResult DATA_ERROR = new ApiResult(false, 10002);
    public static final ApiResult EMPTY_RESPONSE = new ApiResult(false, 10003);

    public ApiResult(boolean success, int code) {
        setSuccess(success);
        setCode(code);
    }

    public int getErrorCode() {
        return getCode();
    }
}
