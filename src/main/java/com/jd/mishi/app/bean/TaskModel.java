/*
 * Task row for the taskmodel table. It is filled from JSON by field name and stored through
 * ORMLite, with every field held as a String column. praise and comment have setters so they can
 * be changed after loading, and setTasktype tags the row with a type after parsing.
 */
package com.jd.mishi.app.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 任务: read by Gson from the task lists, cached by TaskModelHelper under its tasktype.
 */
@DatabaseTable(tableName = "taskmodel")
public class TaskModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	@DatabaseField
	private String tid;
	@DatabaseField
	private String memid;
	@DatabaseField
	private String nickname;
	@DatabaseField
	private String images;
	@DatabaseField
	private String sex;
	@DatabaseField
	private String timages;
	@DatabaseField
	private String password;
	@DatabaseField
	private String tday;
	@DatabaseField
	private String praise;
	@DatabaseField
	private String comment;
	@DatabaseField
	private String starttime;
	@DatabaseField
	private String endtime;
	@DatabaseField
	private String state;
	@DatabaseField
	private String whether_praise;
	@DatabaseField
	private String tasktype;

	public String getTid() {
		return tid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getImages() {
		return images;
	}

	public String getSex() {
		return sex;
	}

	public String getTimages() {
		return timages;
	}

	public String getPassword() {
		return password;
	}

	public String getTday() {
		return tday;
	}

	public String getPraise() {
		return praise;
	}

	/**
	 * Setters change only this object; the stored row changes only when the object is saved again.
	 */
	public void setPraise(String praise) {
		this.praise = praise;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getWhether_praise() {
		return whether_praise;
	}

	/**
	 * Until this is called, tasktype holds whatever Gson read, or null.
	 */
	public void setTasktype(String tasktype) {
		this.tasktype = tasktype;
	}
}
