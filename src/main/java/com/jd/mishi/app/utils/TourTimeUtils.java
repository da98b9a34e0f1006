/*
 * Converts between epoch millis and task time strings and answers questions about end times. Every
 * string input goes through parse, which turns a bad format into IllegalArgumentException. Every
 * output uses the same pattern, so values round-trip. A new SimpleDateFormat is made per call so
 * that this non-thread-safe class is never shared.
 */
package com.jd.mishi.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Task times, as "yyyy-MM-dd HH:mm:ss" strings in the local zone.
 */
public class TourTimeUtils {

	private static final long MINUTE = 60 * 1000;

	public static String formatDateToYear(long timemillis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(timemillis);
	}

	public static String GetDateStr(long timemillis) {
		return new SimpleDateFormat("yyyy-MM-dd").format(timemillis);
	}

	private static long parse(String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
		} catch (ParseException e) {
			throw new IllegalArgumentException(time, e);
		}
	}

	/**
	 * time plus munite minutes
	 */
	public static String AddMunite(String time, int munite) {
		// munite * MINUTE is computed in long. Adding 90 minutes to a time of 23:00:00, for
		// example, rolls over into the next day at 00:30:00.
		return formatDateToYear(parse(time) + munite * MINUTE);
	}

	/**
	 * A span as HH:mm:ss; the hours may pass 24.
	 */
	public static String formatToHour(long timemillis) {
		long seconds = timemillis / 1000;
		// For example, 90061000 ms is 90061 s, which gives 25:01:01.
		return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	/**
	 * 任务是否已结束
	 */
	public static boolean IsEnd(String endtime) {
		return System.currentTimeMillis() >= parse(endtime);
	}

	/**
	 * 是否在结束前30分钟内
	 */
	public static boolean Is10Print(String endtime) {
		long now = System.currentTimeMillis();
		// The window is from 30 minutes before the end, inclusive, up to the end, exclusive.
		return now >= NotifiTime(endtime) && now < parse(endtime);
	}

	/**
	 * 提醒时间: 结束前30分钟
	 */
	public static long NotifiTime(String endtime) {
		return parse(endtime) - 30 * MINUTE;
	}

	/**
	 * The next end: now plus 24 hours, or the pause's end where that falls in the pause.
	 */
	public static String NewEndTime(String nowtime, String pausestart, String pauseend) {
		long end = parse(nowtime) + 24 * 60 * MINUTE;
		// A provisional end falling within the pause, start inclusive and end exclusive, moves to
		// pauseend. For example, an end at 03:00 during a pause from 01:00 to 07:00 becomes that
		// 07:00, with the full strings compared.
		if (end >= parse(pausestart) && end < parse(pauseend)) {
			return pauseend;
		}
		return formatDateToYear(end);
	}

	public static String TestNewsTime() {
		return formatDateToYear(System.currentTimeMillis());
	}
}
