/*
 * Holds int identifiers for drawables as named constants: four service logos, a toast background
 * shape, and three ssdk auth title and back images.
 */
package cn.ralvonex.sso;

public final class R$drawable {
    public static final int logo_qzone = 2130837720;
    public static final int logo_renren = 2130837721;
    public static final int logo_sinaweibo = 2130837722;
    public static final int logo_tencentweibo = 2130837724;
    public static final int shape_toast_bg = 2130837759;
    public static final int ssdk_auth_title_back = 2130837785;
    public static final int ssdk_back_arr = 2130837786;
    public static final int ssdk_title_div = 2130837788;
}
