/*
 * Wraps the native library's user-key and encryption calls so that callers never see an exception.
 * Any Throwable is printed, and the caller gets null, the input returned by XorCipher.xorDecode,
 * or the unchanged empty input instead. A separate key is built once and kept in an
 * AtomicReference, using double-checked locking so concurrent first callers all get the same
 * value.
 */
package cn.ralvonex.nativelib;

import cn.ralvonex.util.XorCipher;

import java.util.concurrent.atomic.AtomicReference;

public class CryptoUtils {
	
	/**
	 * Holds the String from buildDefaultKey once set; the raw type means every read is cast to
	 * String.
	 */
	private static AtomicReference keyCache = new AtomicReference();
    
    public static String fetchUserkey() {
        String $userkey = null;
        
        try {
            // Any Throwable, including an UnsatisfiedLinkError when the native library did not
            // load, is printed and leaves the result null.
            $userkey = EncryptJni.getUserkey();
        } catch (Throwable $throwable) {
            $throwable.printStackTrace();
        }
        
        return $userkey;
    }
    
    public static byte[] encrypt(byte[] $data) {
        if ($data == null || $data.length == 0) {
            return $data;
        }
        
        byte[] $result = null;
        
        try {
            $result = EncryptJni.encryptData($data);
        } catch (Throwable $throwable) {
            $throwable.printStackTrace();
            // If the native call throws, the caller gets XorCipher.xorDecode of the same input
            // instead.
            $result = XorCipher.xorDecode($data);
        }
        
        return $result;
    }
    
    public static String getCachedUserkey() {
        String $userkey = (String)keyCache.get();
        
        if ($userkey != null) {
            return $userkey;
        }
        
        synchronized (keyCache) {
            // Reading again under the lock stops two threads that both saw null from each building
            // and setting a key.
            $userkey = (String)keyCache.get();
        
            if ($userkey == null) {
                if ($userkey == null) {
                    $userkey = buildDefaultKey();
                }
                
                keyCache.set($userkey);
            }
        }
        
        return $userkey;
    }
    
    @Deprecated
    private static String buildDefaultKey() {
        String $app = "sampleapp";
        return $app + $app.substring(1, 2) + "phone "
                + $app.substring(2, 4) + "d "
                + $app.substring(2, 4) 
                + "dro" + $app.substring(1, 2) + "d";
    }
}
