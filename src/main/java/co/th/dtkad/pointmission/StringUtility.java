/*
 * Builds random text from a 62-character alphabet of letters and digits, using SecureRandom.
 */
package co.th.dtkad.pointmission;

import java.security.SecureRandom;

public class StringUtility {

	private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

	private static final SecureRandom random = new SecureRandom();

	public static String randomString(int length) {
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			// nextInt(62) yields 0..61, so each index is valid.
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		return sb.toString();
	}
}
