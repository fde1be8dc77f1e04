/*
 * Packs objects and strings for storage. encryptObjectBytes applies Java serialization, then GZIP,
 * then CipherUtils.encrypt, and decryptObjectBytes undoes these in reverse order: decrypt, gunzip,
 * deserialize. encryptToHex and decryptString wrap string encryption in an upper-case hex text
 * form, and encryptString and decryptStringSafe use the key from CryptoUtils.getCachedUserkey. The
 * object paths print failures and return null, and decryptStringSafe does the same for string
 * decryption.
 */
package cn.ralvonex.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import cn.ralvonex.nativelib.CryptoUtils;

public class SecureSerializer {

	public static Serializable decryptObject(String key, byte[] data) {
		// key.getBytes() uses the platform default charset, so both sides must turn the same key
		// string into the same bytes.
		return decryptObjectBytes(key.getBytes(), data);
	}

	public static Serializable decryptObjectBytes(byte[] key, byte[] data) {
		byte[] decodedData = CipherUtils.decrypt(key, data);
		if (decodedData == null) {
			return null;
		}
		ByteArrayOutputStream output = null;
		ByteArrayInputStream input = null;
		byte[] unZippedData = null;
		try {
			output = new ByteArrayOutputStream();
			input = new ByteArrayInputStream(decodedData);
			GZIPInputStream zippedStream = new GZIPInputStream(input);
			byte[] buffer = new byte[1024];
			int len = 0;
			// read returns -1 at the end of the decompressed data, which ends the loop; a
			// zero-length read writes nothing and loops again.
			while ((len = zippedStream.read(buffer)) >= 0) {
				output.write(buffer, 0, len);
			}
			zippedStream.close();
			input.close();
			// Closed streams are set to null so the catch block below closes only what is still
			// open.
			input = null;
			unZippedData = output.toByteArray();
			output.close();
			output = null;
		} catch (Exception e) {
			if (output != null) {
				try {
					output.close();
				} catch (Exception ee) {
					ee.printStackTrace();
				}
			}
			if (input != null) {
				try {
					input.close();
				} catch (Exception ee) {
					ee.printStackTrace();
				}
			}
			e.printStackTrace();
			return null;
		}
		if (unZippedData == null) {
			return null;
		}
		try {
			input = new ByteArrayInputStream(unZippedData);
			ObjectInputStream o = new ObjectInputStream(input);
			Object object = o.readObject();
			// A null read fails the instanceof test and falls through to the final null, as does
			// any failure during deserialization.
			if (object instanceof Serializable) {
				o.close();
				input.close();
				return (Serializable) object;
			}
		} catch (Exception e) {
			if (input != null) {
				try {
					input.close();
				} catch (Exception ee) {
					ee.printStackTrace();
				}
			}
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Encrypts the value and returns the ciphertext as upper-case hex, or null if encryption
	 * fails.
	 */
	public static String encryptToHex(String key, String value) {
		byte[] data = CipherUtils.encrypt(key, value.getBytes());
		if (data != null) {
			return toHexString(data);
		}
		return null;

	}

	public static String toHexString(byte[] b) {
		String hs = "";
		for (int i = 0; i < b.length; i++) {
			// Masking to 0-255 and padding single digits gives two characters per byte: -1 becomes
			// "ff" and 10 becomes "0a", so {-1, 10} ends as "FF0A".
			String stmp = (java.lang.Integer.toHexString(b[i] & 0XFF));
			if (stmp.length() == 1) {
				hs = hs + "0" + stmp;
			} else {
				hs = hs + stmp;
			}
		}
		return hs.toUpperCase();
	}

	public static byte[] hexToBytes(String hex) {
		// Each pair of characters becomes one byte and an odd trailing character is dropped, so
		// "FF0A1" gives {-1, 10}; the byte cast wraps 255 to -1, and a non-hex character makes
		// Integer.parseInt throw.
		int byteLen = hex.length() / 2;
		byte[] ret = new byte[byteLen];

		for (int i = 0; i < byteLen; i++) {
			String sub = "" + hex.charAt(i * 2);
			ret[i] = (byte) Integer.parseInt(sub + hex.charAt(i * 2 + 1), 16);
		}
		return ret;
	}

	public static byte[] encryptObject(String key, Serializable object) {
		return encryptObjectBytes(key.getBytes(), object);
	}

	public static byte[] encryptObjectBytes(byte[] key, Serializable object) {
		byte[] zipData;
		try {
			ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytesOut);
			out.writeObject(object);
			byte[] data = bytesOut.toByteArray();
			bytesOut.close();
			out.close();
			if (data == null) {
				return null;
			}
			// Compression comes before encryption, matching decryptObjectBytes, which decrypts
			// first and then gunzips.
			zipData = gzipCompress(data);
			if (zipData == null) {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		byte[] ret = CipherUtils.encrypt(key, zipData);
		return ret;
	}

	/**
	 * Inverse of encryptToHex: hex decode, then decrypt, then build a string with the default
	 * charset.
	 */
	public static String decryptString(String key, String value) {
		byte[] data = hexToBytes(value);
		if (data != null) {
			data = CipherUtils.decrypt(key, data);
			if (data != null) {
				return new String(data);
			}
		}
		return null;

	}

	/**
	 * GZIP 压缩
	 */
	public static byte[] gzipCompress(byte[] data) throws IOException {
		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
		GZIPOutputStream zipOut = new GZIPOutputStream(byteOut);
		zipOut.write(data);
		// close() writes the GZIP trailer, so the bytes are taken only after it.
		zipOut.close();
		return byteOut.toByteArray();
	}

	public static byte[] gzipCompressString(String origin) throws IOException {
		return gzipCompress(origin.getBytes());
	}

	public static String encryptString(String value) {
		String key = CryptoUtils.getCachedUserkey();
		return encryptToHex(key, value);
	}

	/**
	 * Exceptions from the key lookup, hex parsing and decryption are caught and give null instead.
	 */
	public static String decryptStringSafe(String value) {
		String result = null;
		try {
			String key = CryptoUtils.getCachedUserkey();
			result = decryptString(key, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
