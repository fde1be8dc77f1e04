/*
 * Holds a logged-in user's state: ids, name, key, password, cookie, SSO identity, message counts,
 * mobile number and creation time. readJson fills it from either a stored form or a login response
 * that uses other key names, writeJson writes the stored form, and PARSER builds instances through
 * the package-private constructor. Both constructors set createTime to the current time, and the
 * JSON constructor does so after reading because readJson never sets it.
 */
package cn.ralvonex.model;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录后用户的状态
 */
public final class UserAccount extends BaseBean implements JsonSerializable, Serializable {
	

	private int userId;
	private String key;
	private String userName;
	private String password;
	private String cookie;
	private boolean autoLogin;
	private int totalMessageCount;
	private int systemMessageCount;
	private int userMessageCount;
	private Date createTime;
	private int userType;
	private String ssoUserId;
	private String ssoUserName;
	
	/**
	 * 手机号码
	 */
	private String mobile;
	private String ssoType;
	
	private long expiresTime;

	public UserAccount() {
		createTime = new Date();
	};
	public static int TYPE_NORMAL = 1;
	public static int TYPE_SSO = 2;
	public static String SINA_WEIBO = "SinaWeibo";
	public static String TENCENT_WEIBO = "TencentWeibo";
	public static String RENREN = "Renren";
	public static String QZONE = "QZone";

	UserAccount(JSONObject jsonObject) throws JSONException {
		readJson(jsonObject);
		createTime = new Date();
	}
	
	public int getUserId() {
		return userId;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public void setKey(String key2) {
		key = key2;
	}

	public void setCreateTime(Date date) {
		createTime = date;
	}

	@Override
	public void readJson(JSONObject data) throws JSONException {
		// userName is the only required key; a missing one throws JSONException before any other
		// field is read.
		userName = data.getString("userName");
		// Without a "password" key the previous password is kept.
		if(data.has("password"))
		password = data.getString("password");
		// For the id, key and cookie the first spelling wins ("userId" over "loginId", and so on);
		// when neither is present the field keeps its earlier value.
		if (data.has("userId")) {
			userId = data.getInt("userId");
		} else if (data.has("loginId")) {
			userId = data.getInt("loginId");
		}
		if(data.has("key")) {
			key = data.getString("key");
		} else if (data.has("loginKey")) {
			key = data.getString("loginKey");
		}
		if (data.has("cookie")) {
			cookie = data.getString("cookie");
		} else if(data.has("loginCookie")) {
			cookie = data.getString("loginCookie");
		}
		if(data.has("ssoUserName")){
			ssoUserName = data.getString("ssoUserName");
		}
		if(data.has("ssoUserId")){
			ssoUserId = data.getString("ssoUserId");
		}
		if(data.has("ssoType")){
			ssoType = data.getString("ssoType");
		}
		if(data.has("expiresTime")){
			expiresTime = data.getLong("expiresTime");
		}
		if (data.has("userType")) {
			userType = data.getInt("userType");
		}
		// Unlike the fields above, the three message counts and mobile are reset to 0 or null when
		// absent, so reading a new object never carries them over. The total is read from
		// "totleMessageCount", the same key writeJson writes.
		if (data.has("totleMessageCount")) {
			totalMessageCount = data.getInt("totleMessageCount");
		} else {
			totalMessageCount = 0;
		}
		if (data.has("systemMessageCount")) {
			systemMessageCount = data.getInt("systemMessageCount");
		} else {
			systemMessageCount = 0;
		}

		if (data.has("userMessageCount")) {
			userMessageCount = data.getInt("userMessageCount");
		} else {
			userMessageCount = 0;
		}

		if (data.has("mobile")) {
			mobile = data.getString("mobile");
		} else {
			mobile = null;
		}

	}

	public void setAutoLogin(boolean b) {
		autoLogin = b;
	}

	public String getKey() {
		return key;
	}

	public void setPassword(String string) {
		password = string;
	}

	@Override
	public void writeJson(JSONObject data) throws JSONException {
		// createTime and autoLogin are not written, so an account rebuilt from this JSON gets a
		// fresh createTime and autoLogin false.
		data.put("userId", userId);
		data.put("key", key);
		data.put("userName", userName);
		data.put("password", password);
		data.put("cookie", cookie);
		data.put("userType", userType);
		// The SSO fields, expiresTime and mobile are written only when set (non-null or non-zero),
		// so an account without SSO data produces no SSO keys.
		if(ssoUserName != null){
			data.put("ssoUserName", ssoUserName);
		}
		if(ssoUserId != null){
			data.put("ssoUserId", ssoUserId);
		}
		if(ssoType != null){
			data.put("ssoType", ssoType);
		}
		if(expiresTime != 0){
			data.put("expiresTime", expiresTime);
		}
		data.put("totleMessageCount", totalMessageCount);
		data.put("systemMessageCount", systemMessageCount);
		data.put("userMessageCount", userMessageCount);
		if (mobile != null) {
			data.put("mobile", mobile);
		}
	}

	public String getUserName() {
		return userName;
	}

	public void setCookie(String cookie) {
		this.cookie = cookie;
	}

	public String getPassword() {
		return password;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	

	public String getCookie() {
		return cookie;
	}

	public boolean isAutoLogin() {
		return autoLogin;
	}

	public Date getCreateTime() {
		return createTime;
	}

	
	public String getMobile() {
		return mobile;
	}
	
	/**
	 * UserAccount的Parser类
	 */
	public static final ModelParser PARSER = new UserAccountCreator();

	@Override
	public String toString() {
		return userName;
	}
}
