/*
 * Converts a UserAccount to and from encrypted bytes: JSON through JsonHelper, encrypted or
 * decrypted by SecureSerializer. The key comes from CryptoUtils.fetchUserkey, with a fixed
 * fallback when that key is empty, and encodeUser and loadUser choose it the same way so their
 * outputs round-trip. Each key and the check string are cached in a static AtomicReference filled
 * under double-checked locking, so after the first success the value is reused for the process.
 */
package cn.ralvonex.serial;

import android.content.Context;
import android.text.TextUtils;

import cn.ralvonex.model.UserAccount;
import cn.ralvonex.nativelib.CryptoUtils;
import cn.ralvonex.log.Logger;
import cn.ralvonex.util.JsonHelper;
import cn.ralvonex.util.SecureSerializer;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;

/**
 * Helper to load user data
 * 
 */
public class UserStorage {
	/**
	 * Left empty when the fetch returns null, so the next call fetches again.
	 */
	private static AtomicReference encryptionKeyCache = new AtomicReference();
	private static AtomicReference defaultKeyCache = new AtomicReference();
	private static AtomicReference checkStringCache = new AtomicReference();

	public static UserAccount loadUser(Context context, byte[] data)
			throws JSONException {
		String key = getEncryptionKey(context);
		// The same choice is made in encodeUser; data encoded under one key cannot be read after
		// the other starts being used.
		if (TextUtils.isEmpty(key)) {
			key = getFallbackKey(context);// back off
		}
		String result = (String) SecureSerializer.decryptObject(key, data);
		// A null decrypt result gives a null user instead of an exception.
		return result != null ? (UserAccount) JsonHelper.fromJson(result,
				UserAccount.class) : null;
	}

	public static byte[] encodeUser(Context context, UserAccount user)
			throws JSONException {
		String data = JsonHelper.toJson(user);
		if (data == null) {
			// Nothing to encrypt, so null is returned without fetching a key.
			return null;
		}
		String key = getEncryptionKey(context);
		if (TextUtils.isEmpty(key)) {
			key = getFallbackKey(context);// back off
		}
		return SecureSerializer.encryptObject(key, data);
	}

	public static String getCheckString() {
		String userCheckString = (String) checkStringCache.get();
		if (userCheckString == null) {
			// The lock is taken only while the cache is empty; the second read stops two threads
			// from both filling it.
			synchronized (checkStringCache) {
				userCheckString = (String) checkStringCache.get();
				if (userCheckString == null) {
					userCheckString = "YOUR_CHECK_STRING";
					Logger.info("tykuserCheckString", userCheckString);
					checkStringCache.set(userCheckString);
				}
			}
		}

		return userCheckString;
	}

	public static String getEncryptionKey(Context context) {
		String encryptionKey = (String) encryptionKeyCache
				.get();
		if (encryptionKey == null) {
			synchronized (encryptionKeyCache) {
				encryptionKey = (String) encryptionKeyCache
						.get();
				if (encryptionKey == null) {
					// May return null, which the caller then replaces with the fallback key.
					encryptionKey = CryptoUtils.fetchUserkey();
					if (encryptionKey != null) {
						encryptionKeyCache.set(encryptionKey);
					}
				}
			}
		}
		return encryptionKey;
	}

	public static String getDefaultKey() {
		String defaultKey = (String) defaultKeyCache.get();
		if (defaultKey == null) {
			synchronized (defaultKeyCache) {
				defaultKey = (String) defaultKeyCache.get();
				// Filled once under the lock, like the other caches.
				if (defaultKey == null) {
					defaultKey = "YOUR_DEFAULT_KEY";
					defaultKeyCache.set(defaultKey);
				}
			}
		}

		return defaultKey;
	}

	@Deprecated
	private static String getFallbackKey(Context context) {
		// Ignores the context and always returns the same constant.
		return "YOUR_FALLBACK_KEY";
	}
}
