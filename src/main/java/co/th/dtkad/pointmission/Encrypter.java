/*
 * Computes the SHA-1 of a string's UTF-8 bytes and returns it as 40 lowercase hexadecimal
 * characters.
 */
package co.th.dtkad.pointmission;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Encrypter {

	public static String sha1(String text) {
		try {
			byte[] hash = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : hash) {
				// Formatter prints a negative byte unsigned, so -1 becomes "ff" and each byte
				// gives exactly two digits.
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
