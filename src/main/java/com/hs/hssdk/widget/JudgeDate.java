package com.hs.hssdk.widget;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;

public class JudgeDate {

	/**
	 * True when text starts with a date in pattern, read strictly (no rolled-over fields such as
	 * "24:00"); false for null or any mismatch. Text after it is allowed, as the experience picker
	 * reads its "yyyy.M.d" text with "yyyy.MM".
	 */
	public static boolean isDate(String text, String pattern) {
		if (text == null) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		return format.parse(text, new ParsePosition(0)) != null;
	}
}
