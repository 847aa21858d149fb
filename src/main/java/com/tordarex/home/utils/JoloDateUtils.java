/*
 * Formats epoch milliseconds as year-month-day hour:minute:second in the default time zone.
 */
package com.tordarex.home.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class JoloDateUtils {

	public static String getTimeYMDHMS(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
	}
}
