/*
 * Comment row for the commentmodel table. Each @DatabaseField is a column, and Gson fills the
 * fields by their snake_case names. Only four fields have getters; task_id and comm_wtime are
 * stored and loaded with the row.
 */
package com.jd.mishi.app.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 评论: read by Gson from the comment lists, cached by CommentModelHelper under its task_id.
 */
@DatabaseTable(tableName = "commentmodel")
public class CommentModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	@DatabaseField
	private String task_id;
	@DatabaseField
	private String nickname;
	@DatabaseField
	private String images;
	@DatabaseField
	private String sex;
	@DatabaseField
	private String comm_content;
	@DatabaseField
	private String comm_wtime;

	public String getNickname() {
		return nickname;
	}

	public String getImages() {
		return images;
	}

	public String getSex() {
		return sex;
	}

	public String getComm_content() {
		return comm_content;
	}
}
