// Stand-in for the host's string helpers.
package kd.bos.dataentity.utils;

import java.util.Objects;

public class StringUtils {

	public static boolean isBlank(String value) {
		return value == null || value.trim().isEmpty();
	}

	public static boolean isNotBlank(String value) {
		return !isBlank(value);
	}

	public static boolean equals(String a, String b) {
		return Objects.equals(a, b);
	}
}
