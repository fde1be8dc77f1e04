/*
 * Loads the native library when the class initializes and declares its two native methods; a load
 * failure is only printed, so later native calls throw.
 */
package cn.ralvonex.nativelib;

public class EncryptJni {
    static {
        try {
            System.loadLibrary("ralvonex");
        } catch (Throwable $throwable) {
            $throwable.printStackTrace();
        }
    }
    
    static native String getUserkey();
    static native byte[] encryptData(byte[] $data);
}
