// Stand-in for the missing com.lib library: clock, date keys and the device's user identity.
package com.lib.with.util;

import android.app.Application;
import android.os.Build;
import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

/**
 * A point in time. Text forms used across the app:
 * format()/text/getTimestamp() "yyyy-MM-dd HH:mm:ss", getDate() "yyyy-MM-dd", getTime() "HH:mm:ss",
 * getUserId() "yyyyMMdd_HHmmssSSS" (PlayerData reads chars 0-8 and 9-18), keys yyyy / yyyyMM / yyyyMMdd.
 * Text is parsed by its digits in that order (yyyy MM dd HH mm ss SSS); text with fewer than
 * four digits stands for now.
 */
public class UserSession {
	private static final String ACCOUNT = idText(System.currentTimeMillis()) + String.format(Locale.US, "%04d", new Random().nextInt(10000));
	private static final String TOKEN = UUID.randomUUID().toString();
	private static final Current INSTANCE = new Current();
	/** The host's clock: the wall clock at start plus the device's SystemClock since, which the host advances. */
	private static final long BASE = System.currentTimeMillis() - SystemClock.elapsedRealtime();

	private final long millis;
	private final String source;

	private UserSession(long millis, String source) {
		this.millis = millis;
		this.source = source;
	}

	public static Current getInstance() { return INSTANCE; }
	public static Current get() { return INSTANCE; }
	public static Current current() { return INSTANCE; }

	public static UserSession now() { return new UserSession(INSTANCE.getTimeValue(), null); }
	public static UserSession parse(String text) { return new UserSession(millisOf(text), text); }
	public static UserSession of(String text) { return parse(text); }
	public static UserSession from(String text) { return parse(text); }
	public static UserSession ofDate(String text) { return parse(text); }
	public static UserSession format(String text) { return parse(text); }
	public static UserSession forUserId(long millis) { return new UserSession(millis, null); }

	public static UserSession of(int year, int month, int day, int hour) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, day, hour, 0, 0);
		return new UserSession(c.getTimeInMillis(), null);
	}

	/** Millis of a date text (see class comment); now when the text holds no date. */
	public static long millisOf(String text) {
		String d = text == null ? "" : text.replaceAll("[^0-9]", "");
		if (d.length() < 4) return INSTANCE.getTimeValue();
		int[] at = {0, 4, 6, 8, 10, 12, 14, 17};
		int[] f = new int[7];
		for (int i = 0; i < 7; i++) {
			f[i] = d.length() >= at[i + 1] ? Integer.parseInt(d.substring(at[i], at[i + 1])) : (i == 1 || i == 2 ? 1 : 0);
		}
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(f[0], f[1] - 1, f[2], f[3], f[4], f[5]);
		return c.getTimeInMillis() + f[6];
	}

	private static String text(String pattern, long millis) {
		return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
	}

	private static String idText(long millis) { return text("yyyyMMdd_HHmmssSSS", millis); }

	private int field(int f) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		return c.get(f);
	}

	private UserSession shift(int f, int n) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		c.add(f, n);
		return new UserSession(c.getTimeInMillis(), null);
	}

	public String format() { return text("yyyy-MM-dd HH:mm:ss", millis); }
	public String toText() { return format(); }
	public String asText() { return format(); }
	public String text() { return format(); }
	public String value() { return format(); }
	public String getDate() { return text("yyyy-MM-dd", millis); }
	public String getTime() { return text("HH:mm:ss", millis); }
	public String getTimestamp() { return format(); }
	public String getDisplayText() { return text("yyyy.MM.dd HH:mm", millis); }
	public String toDayLabel() { return text("MM/dd", millis); }
	public int getYear() { return field(Calendar.YEAR); }
	public int getMonth() { return field(Calendar.MONTH) + 1; }
	public int getDay() { return field(Calendar.DAY_OF_MONTH); }
	public String getYearMonth() { return text("yyyy-MM", millis); }
	public String getYearKey() { return text("yyyy", millis); }
	public String getMonthKey() { return text("yyyyMM", millis); }
	public String getDayKey() { return text("yyyyMMdd", millis); }
	public String getUserId() { return idText(millis); }
	public String getUserKey() { return source != null ? source : getUserId(); }

	public UserSession withDay(int day) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		c.set(Calendar.DAY_OF_MONTH, day);
		return new UserSession(c.getTimeInMillis(), null);
	}
	public String minusMonths(int n) { return shift(Calendar.MONTH, -n).format(); }
	public String minusYears(int n) { return shift(Calendar.YEAR, -n).format(); }
	/** Now shifted by the given number of days, as format() text. */
	public String formatOffset(int days) { return shift(Calendar.DAY_OF_MONTH, days).format(); }

	/** The running device's session: the clock read at each call, and an identity made once per process. */
	public static class Current {
		private static UserSession clock() { return UserSession.now(); }

		public String getNow() { return clock().format(); }
		public String now() { return clock().format(); }
		public String currentTime() { return clock().format(); }
		public String getCurrentTime() { return clock().format(); }
		public String getDate() { return clock().getDate(); }
		public String getTime() { return clock().getTime(); }
		public long getTimeValue() { return BASE + SystemClock.elapsedRealtime(); }
		/** The time as an id (yyyyMMdd_HHmmssSSS); callers compare these ids as times. */
		public String getUserId() { return clock().getUserId(); }
		/** A new id: the time id plus four random digits. */
		public String createUserId() { return getUserId() + String.format(Locale.US, "%04d", new Random().nextInt(10000)); }
		public String newId() { return createUserId(); }
		public String getAccountId() { return ACCOUNT; }
		public String getUserToken() { return TOKEN; }
		public String getNickname() { return "user" + ACCOUNT.substring(ACCOUNT.length() - 4); }
		public String getAppId() { return Application.getProcessName(); }
		public String getBasePath() { return getAppId() + "/"; }
		public String getKeyPrefix() { return clock().getDayKey() + "_"; }
		public boolean hasUser(String userId) { return userId != null && !userId.isEmpty(); }
		public String getSummary() {
			return "account: " + ACCOUNT + "\napp: " + getAppId() + "\ntime: " + getNow() + "\nsdk: " + Build.VERSION.SDK_INT;
		}
	}
}
