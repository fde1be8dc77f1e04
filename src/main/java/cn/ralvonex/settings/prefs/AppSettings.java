/*
 * Stores login and display settings in the private SharedPreferences file "configuration", one key
 * per value, with each setter committing its own Editor. The signed-in account is saved as JSON
 * encrypted by SecureSerializer and read back by decrypting and parsing it, and any failure on
 * that path yields null. setFontSize and getPageSize share one key, and setLoggedIn and isLoggedIn
 * share the first-run key.
 */
package cn.ralvonex.settings.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import cn.ralvonex.model.UserAccount;
import cn.ralvonex.config.SettingsStore;
import cn.ralvonex.util.JsonHelper;
import cn.ralvonex.util.SecureSerializer;

import org.json.JSONException;

/**
 * 应用配置文件
 */
public abstract class AppSettings implements SettingsStore {
    private final SharedPreferences prefs;
    private final Context context;

    public AppSettings(Context context) {
        this.context = context;
        // 配置文件
        prefs = context.getSharedPreferences("configuration", Context.MODE_PRIVATE);

    }

    @Override
    public void setFontSize(int sizeIndex) {
        Editor editor = prefs.edit();
        editor.putInt("configuration_currentversioncode", sizeIndex);
        editor.commit();
    }

    @Override
    public void setUserAccount(UserAccount userAccount) {
        // A null account clears both the stored name and the encrypted account; otherwise the name
        // is stored in plain form beside the encrypted JSON.
        Editor editor = prefs.edit();
        if (userAccount == null) {
            editor.remove("configuration_loginusername");
            editor.remove("configuration_loginuser");
        } else {
            editor.putString("configuration_loginusername", userAccount.getUserName());
            String data = null;
            try {
                data = JsonHelper.toJson(userAccount);
                // 加密用户隐私信息
                data = SecureSerializer.encryptString(data);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // If serialising or encrypting failed, the method returns before commit, so none of
            // this editor's changes reach storage, including the name put above, and the previous
            // values stay.
            if (data == null) {
                // 序列化失败时不提交
                editor.remove("configuration_loginuser");
                return;
            }
            editor.putString("configuration_loginuser", data);
        }
        editor.commit();

    }

    @Override
    public void setUserName(String name) {
        Editor editor = prefs.edit();
        // A null or empty name removes the key, so getUserName then returns null.
        if (TextUtils.isEmpty(name)) {
            editor.remove("configuration_loginusername");
        } else {
            editor.putString("configuration_loginusername", name);
        }
        editor.commit();
    }

    @Override
    public void setLoggedIn(boolean isLogin) {
        Editor editor = prefs.edit();
        // 是否第一次进入
        editor.putBoolean("configuration_applicationfirstrun", isLogin);
        editor.commit();

    }

    @Override
    public boolean isLoggedIn() {
        // Defaults to true when the flag has never been written.
        return prefs.getBoolean("configuration_applicationfirstrun", true);
    }

    @Override
    public int getPageSize() {
        return prefs.getInt("configuration_currentversioncode", 0);
    }

    @Override
    public void setToken(String token) {
        Editor editor = prefs.edit();
        // The token is written to "configuration_dailyautologin", the same key that getToken
        // reads.
        editor.putString("configuration_dailyautologin", token);
        editor.commit();
    }

    @Override
    public String getToken() {
        return prefs.getString("configuration_dailyautologin", null);
    }

    @Override
    public UserAccount getUserAccount() {
        final String data = prefs.getString("configuration_loginuser", null);
        if (data == null) {
            return null;
        }
        // A null from decryptStringSafe and a JSONException from parsing both end in null, the
        // same result as when no account is stored.
        String str = SecureSerializer.decryptStringSafe(data);
        if (str != null) {
            try {
                return (UserAccount) JsonHelper.fromJson(str, UserAccount.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    public String getUserName() {
        return prefs.getString("configuration_loginusername", null);
    }

}
