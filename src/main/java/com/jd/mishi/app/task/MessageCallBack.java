/*
 * Receives a task's response string, or null when the request failed.
 */
package com.jd.mishi.app.task;

public interface MessageCallBack {
	public void messageback(String message);
}
