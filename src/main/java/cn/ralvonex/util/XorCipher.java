package cn.ralvonex.util;

public class XorCipher {

	/*
	 * 不带盐的加密，不再使用
	 */
	@Deprecated
	public static byte[] xorDecode(byte[] data) {
		// Null and empty input come back unchanged; otherwise the array is changed in place and
		// returned.
		if (data == null) {
			return data;
		}
		int len = data.length;
		if (len == 0) {
			return data;
		}

		short[] keys = new short[] { 0, 0, 0, 0 };
		int signLen = 5;
		int keyIndex = 0;
		// only every signLen-th byte is xored; the step grows with the key index
		for (int i = 0; i < len; ++i) {
			if (i % signLen == 0) {
				data[i] = (byte) ((short) data[i] ^ keys[keyIndex]);
				keyIndex++;
				if (keyIndex >= keys.length) {
					keyIndex = 0;
				}
				// Step after each xored byte is 5 plus the new key index, so gaps run 6, 7, 8, 5
				// and repeat.
				signLen = 5 + keyIndex;
			}
		}
		return data;
	}

}
