package com.melmenia.weixun.ui.min.pay.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtil {

	// The current local time in the given SimpleDateFormat pattern, e.g. "yyyyMMddHHmmss".
	public static String NowFormat(String format) {
		return new SimpleDateFormat(format, Locale.US).format(new Date());
	}
}
