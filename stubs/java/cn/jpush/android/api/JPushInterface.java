/*
 * Stand-in for the JPush client (the JPush Android SDK is not served): a local notification
 * becomes an AlarmManager alarm at its broadcast time; init, debug mode and the activity hooks do
 * nothing, since there is no push service behind it.
 */
package cn.jpush.android.api;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.data.JPushLocalNotification;

public class JPushInterface {

	public static final String ACTION_LOCAL_NOTIFICATION = "cn.jpush.android.intent.LOCAL_NOTIFICATION";

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void addLocalNotification(Context context, JPushLocalNotification notification) {
		Intent intent = new Intent(ACTION_LOCAL_NOTIFICATION).setPackage(context.getPackageName())
				.putExtra("title", notification.getTitle())
				.putExtra("content", notification.getContent());
		PendingIntent operation = PendingIntent.getBroadcast(context, (int) notification.getNotificationId(),
				intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarm.set(AlarmManager.RTC_WAKEUP, notification.getBroadcastTime(), operation);
	}
}
