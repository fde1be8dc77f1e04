/*
 * Encrypts or decrypts bytes with AES and PKCS5 padding. The key bytes are first hashed with MD5
 * into a 16-byte AES key, so a key of any length works. Any failure is printed and yields null
 * instead of throwing. String keys are converted with the platform default charset.
 */
package cn.ralvonex.util;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 按密钥加解密（AES，密钥取其MD5），失败时返回null
 */
public class CipherUtils {

	public static byte[] encrypt(String key, byte[] data) {
		return encrypt(key.getBytes(), data);
	}

	public static byte[] decrypt(String key, byte[] data) {
		return decrypt(key.getBytes(), data);
	}

	public static byte[] encrypt(byte[] key, byte[] data) {
		return doFinal(Cipher.ENCRYPT_MODE, key, data);
	}

	public static byte[] decrypt(byte[] key, byte[] data) {
		return doFinal(Cipher.DECRYPT_MODE, key, data);
	}

	private static byte[] doFinal(int mode, byte[] key, byte[] data) {
		try {
			byte[] aesKey = MessageDigest.getInstance("MD5").digest(key);
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(aesKey, "AES"));
			return cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
