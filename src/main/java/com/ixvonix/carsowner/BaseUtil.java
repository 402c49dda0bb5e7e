package com.ixvonix.carsowner;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 工具方法
 */
public class BaseUtil {

	private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

	/**
	 * MD5 of the text's UTF-8 bytes, as 32 lower-case hex digits. Passwords are only ever sent in
	 * this form.
	 */
	public static String md5(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(text.getBytes("UTF-8"));
			char[] hex = new char[bytes.length * 2];
			for (int i = 0; i < bytes.length; i++) {
				hex[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0f];
				hex[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0f];
			}
			return new String(hex);
		} catch (NoSuchAlgorithmException e) {
			// Every Java and Android runtime provides MD5.
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported.
			throw new RuntimeException(e);
		}
	}

}
