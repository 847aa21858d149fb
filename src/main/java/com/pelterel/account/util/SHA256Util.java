/*
 * Hashes a password with SHA-256 over the UTF-8 bytes of the password followed by the salt,
 * returned as 64 lowercase hex characters.
 */
package com.pelterel.account.util;

import java.security.MessageDigest;

public class SHA256Util {

	/** Hex SHA-256 of the password followed by its salt. */
	public static String sha_password_text_by_salt(String pwd, String salt) {
		try {
			byte[] d = MessageDigest.getInstance("SHA-256").digest((pwd + salt).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			// SHA-256 and UTF-8 are standard on the platform, so the checked exceptions are only
			// wrapped.
			throw new IllegalStateException(e);
		}
	}
}
