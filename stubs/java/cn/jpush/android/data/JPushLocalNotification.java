/*
 * Stand-in for the JPush client's local notification (the JPush Android SDK is not served):
 * it only carries what the app sets, for JPushInterface.addLocalNotification.
 */
package cn.jpush.android.data;

public class JPushLocalNotification {

	private long notificationId;
	private long builderId;
	private String title;
	private String content;
	private long broadcastTime;

	public long getNotificationId() {
		return notificationId;
	}

	public void setNotificationId(long notificationId) {
		this.notificationId = notificationId;
	}

	public void setBuilderId(long builderId) {
		this.builderId = builderId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getBroadcastTime() {
		return broadcastTime;
	}

	public void setBroadcastTime(long broadcastTime) {
		this.broadcastTime = broadcastTime;
	}
}
