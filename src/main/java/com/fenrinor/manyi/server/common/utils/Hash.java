/*
 * A null text throws NullPointerException from getBytes, and the result is always 32 lowercase hex
 * characters.
 */
package com.fenrinor.manyi.server.common.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of the UTF-8 bytes of a string, as lowercase hex.
 */
public class Hash {

	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				// Writes the high nibble first, then the low one. Masking with 0xf drops the sign
				// extension of negative bytes, so byte -1 gives "ff".
				hex.append(Character.forDigit((b >> 4) & 0xf, 16));
				hex.append(Character.forDigit(b & 0xf, 16));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Neither checked exception occurs in practice, since Java platforms must support MD5
			// and UTF-8. They are wrapped so callers need not declare them.
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
