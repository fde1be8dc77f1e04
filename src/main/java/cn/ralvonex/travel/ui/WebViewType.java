/*
 * Web view page kinds, each bound to a string resource id. A kind can travel in an intent extra as
 * an int and be restored with fromResId.
 */
package cn.ralvonex.travel.ui;

import cn.ralvonex.travel.R;

public enum WebViewType {
	/**
	 * 普通url
	 */
    WEB(R.string.local_list),
    /**
     * 忘记密码
     */
    FORGETPSW(R.string.forget_psw),
    /**
     * 注册
     */
    REGISTER(R.string.register),
    /**
     * 天涯区
     */
    RALVONEX(R.string.tianyaadvertorial),
    /**
     * 旅行计划
     */
	TRAVELPLAN(R.string.travel_plan);
    
    
	
    private WebViewType(int resId) {
		this.resId = resId;
	}
    
	public int getResId() {
		return resId;
	}
	
	/**
	 * Compares against each constant in declaration order and returns the first match. An id that
	 * matches none throws IllegalArgumentException naming the id.
	 */
	public static WebViewType fromResId(int resId) {
		if (resId == WEB.resId) {
			return WEB;
		} else if (resId == FORGETPSW.resId) {
			return FORGETPSW;
		} else if (resId == REGISTER.resId) {
			return REGISTER;
		} else if (resId == RALVONEX.resId) {
			return RALVONEX;
		} else if (resId == TRAVELPLAN.resId) {
			return TRAVELPLAN;
		}
		
		throw new IllegalArgumentException(resId + " is not a webview id");
	}
	
	private final int resId;
}
