/*
 * Null-safe emptiness checks for character sequences: null and "" both count as empty.
 */
package cn.ralvonex.util;

public class StringUtils {

	public static boolean isEmpty(CharSequence cs) {
		return cs == null || cs.length() == 0;
	}

	public static boolean isNotEmpty(CharSequence cs) {
		return !isEmpty(cs);
	}

}
