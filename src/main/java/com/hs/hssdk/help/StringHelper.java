package com.hs.hssdk.help;

import java.security.MessageDigest;

public class StringHelper {

	/**
	 * Password digest sent to the service: lower-case hex MD5 of the lower-case hex MD5 of the
	 * UTF-8 text, no salt.
	 */
	public static String getMD5Twice(String text) {
		return md5(md5(text));
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
