/*
 * Stores, reads and deletes comment rows through an ORMLite DAO. The constructor builds a
 * ToolDatabase from the application instance and the given username, registers the comment entity
 * with it and fetches the DAO that every other method uses. If fetching the DAO throws, the error
 * is printed and the DAO stays null. Queries and deletes select rows by the task_id column, and
 * failures are printed instead of thrown.
 */
package com.jd.mishi.db;

import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.jd.mishi.app.CsAppliction;
import com.jd.mishi.app.bean.CommentModel;

import java.sql.SQLException;
import java.util.List;

public class CommentModelHelper extends BaseDB{ 
	private Dao<CommentModel, String> commentDao = null;

	public CommentModelHelper(String username) {
		dbHelper = new ToolDatabase(CsAppliction.getInstance(), username);
		dbHelper.addEntity(CommentModel.class);

		try {
			commentDao = dbHelper.getDao(CommentModel.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 增加一条数据
	 * @param commentmodel
	 */
	public void AddData(CommentModel commentmodel) {
		AndroidDatabaseConnection conn = new AndroidDatabaseConnection(
				dbHelper.getWritableDatabase(), true);
		// Autocommit is turned off on this connection and committed after create; an SQLException
		// skips the commit, is printed and ends the transaction without the row.
		conn.setAutoCommit(false);
		try {
			commentDao.create(commentmodel);
			conn.commit(null);
		} catch (SQLException e) {
			e.printStackTrace();
			dbHelper.getWritableDatabase().endTransaction();
		}
	}

	/**
	 * 查询某任务的所有评论
	 * @param tid
	 * @return
	 */
	public List<CommentModel> QueryDataForTid(String tid) {
		List<CommentModel> commentmodels = null;
		try {
			// Returns null, not an empty list, when the query throws, so callers must check for
			// null.
			commentmodels = commentDao.queryForEq("task_id", tid);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return commentmodels;
	}

	/**
	 * 删除某任务的所有评论
	 * @param tid
	 * @return
	 */
	public int DeleteDataForTid(String tid) {
		int row = 0;
		try {

			DeleteBuilder<CommentModel, String> deletebuilder = commentDao
					.deleteBuilder();
			deletebuilder.where().eq("task_id", tid);
			// Returns the number of rows removed, or 0 when no comment has this task id or the
			// delete throws.
			row = deletebuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return row;
	}
	
	/**
	 * 查询所有评论
	 * @return
	 */
	public List<CommentModel> QueryData() {
		List<CommentModel> commentmodels = null;
		try {
			// Like QueryDataForTid, this gives null when the query fails.
			commentmodels = commentDao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return commentmodels;
	}
	
	/**
	 * 删除所有信息
	 */
	public void ClearTable()
	{
		dbHelper.clearTable(CommentModel.class);
	}
}
