/*
 * Stores, reads, updates and deletes task rows through an ORMLite DAO, grouping them by a tasktype
 * code and identifying single tasks by tid. The constructor builds a ToolDatabase from the
 * application instance and the given username, registers the task entity and fetches the DAO that
 * every method uses. A failure there is printed and leaves the DAO null. The named query and
 * delete shortcuts each pass one fixed code ("0", "1" or "2") to the generic by-type methods. The
 * update methods write the praise flag and the counters as strings to rows matching a tid and
 * return the count of changed rows.
 */
package com.jd.mishi.db;

import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.jd.mishi.app.CsAppliction;
import com.jd.mishi.app.bean.TaskModel;

import java.sql.SQLException;
import java.util.List;

public class TaskModelHelper extends BaseDB{ 
	private Dao<TaskModel, String> taskDao = null;

	public TaskModelHelper(String username) {
		dbHelper = new ToolDatabase(CsAppliction.getInstance(), username);
		dbHelper.addEntity(TaskModel.class);
		try {
			taskDao = dbHelper.getDao(TaskModel.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 增加一条数据
	 * @param taskmodel
	 */
	public void AddData(TaskModel taskmodel) {
		// Autocommit is turned off on this connection and committed after create; an SQLException
		// skips the commit, is printed and ends the transaction without the row.
		AndroidDatabaseConnection conn = new AndroidDatabaseConnection(
				dbHelper.getWritableDatabase(), true);
		conn.setAutoCommit(false);
		try {
			taskDao.create(taskmodel);
			conn.commit(null);
		} catch (SQLException e) {
			e.printStackTrace();
			dbHelper.getWritableDatabase().endTransaction();
		}
	}

	/**
	 * 查询"附近的人"（tasktype=0）
	 * @return
	 */
	public List<TaskModel> QueryDataNearby() {

		return QueryDataForTaskType("0");
	}
	
	/**
	 * 查询"我的任务"（tasktype=1）
	 * @return
	 */
	public List<TaskModel> QueryDataMyTask() {

		return QueryDataForTaskType("1");
	}
	
	/**
	 * 查询"最新任务"（tasktype=2）
	 * @return
	 */
	public List<TaskModel> QueryDataNewTask()
	{
		return QueryDataForTaskType("2");

	}

	/**
	 * 根据type查询
	 * @param tasktype
	 * @return
	 */
	public List<TaskModel> QueryDataForTaskType(String tasktype) {
		List<TaskModel> taskmodels = null;
		try {
			// The tasktype column is matched as text, so codes are passed as strings such as "0".
			// Null is returned when the query throws.
			taskmodels = taskDao.queryForEq("tasktype", tasktype);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return taskmodels;
	}

	/**
	 * 根据tasktype=0删除附近的人数据
	 * @return
	 */
	public int DeleteDataNearby() {

		return DeleteDataForTaskType("0");
	}
	
	/**
	 * 根据tasktype=2删除最新任务数据
	 * @return
	 */
	public int DeleteDataNewTask()
	{
		return DeleteDataForTaskType("2");
	}
	
	/**
	 * 根据tasktype=1删除我的任务数据
	 * @return
	 */
	public int DeleteDataMyTask()
	{
		return DeleteDataForTaskType("1");
	}
	
	/**
	 * 根据tid查询任务（可能是附近的人、最新任务或我的任务）
	 * @param tid
	 * @return
	 */
	public TaskModel QueryDataForTaskTid(String tid)
	{
		List<TaskModel> taskmodels = null;
		try {
			taskmodels = taskDao.queryForEq("tid", tid);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// When several rows share the tid, only the first match is returned. No match gives null.
		return taskmodels.size() != 0 ? taskmodels.get(0) : null;
	}
	
	/**
	 * 将某任务标记为已赞并更新赞数量
	 * @param tid
	 * @param num
	 * @return
	 */
	public int UpdatePraise(String tid,int num)
	  {
	    int row=0;
	    try {
	      UpdateBuilder<TaskModel, String> updateBuilder = taskDao.updateBuilder();
	      // The flag is stored as "1" here and as "0" in UpdateNoPraise. num replaces the stored
	      // count instead of adding to it: num 5 stores "5".
	      updateBuilder.updateColumnValue("whether_praise", "1");
	      updateBuilder.updateColumnValue("praise", num + "");
	      updateBuilder.where().eq("tid", tid);
	      // The row count is 0 when no task has this tid or when the update throws.
	      row=updateBuilder.update();
	    } catch (SQLException e) {
	      e.printStackTrace();
	    }
	    return row;
	  }
	
	/**
	 * 将某任务标记为未赞并更新赞数量
	 * @param tid
	 * @param num
	 * @return
	 */
	public int UpdateNoPraise(String tid,int num)
	  {
	    int row=0;
	    try {
	      UpdateBuilder<TaskModel, String> updateBuilder = taskDao.updateBuilder();
	      // Same steps as UpdatePraise, except the flag written is "0".
	      updateBuilder.updateColumnValue("whether_praise", "0");
	      updateBuilder.updateColumnValue("praise", num + "");
	      updateBuilder.where().eq("tid", tid);
	      row=updateBuilder.update();
	    } catch (SQLException e) {
	      e.printStackTrace();
	    }
	    return row;
	  }
	
	/**
	 * 更新某任务的评论数量
	 * @param tid
	 * @param num
	 * @return
	 */
	public int UpdateComment(String tid,int num)
	  {
	    int row=0;
	    try {
	      UpdateBuilder<TaskModel, String> updateBuilder = taskDao.updateBuilder();
	      // Overwrites the comment count with num as text, so num must be the new total and not a
	      // change: 3 becomes "3".
	      updateBuilder.updateColumnValue("comment", num + "");
	      updateBuilder.where().eq("tid", tid);
	      row=updateBuilder.update();
	    } catch (SQLException e) {
	      e.printStackTrace();
	    }
	    return row;
	  }

	/**
	 * 根据type删除
	 * @param tasktype
	 * @return
	 */
	public int DeleteDataForTaskType(String tasktype) {
		int row = 0;
		try {

			DeleteBuilder<TaskModel, String> deletebuilder = taskDao
					.deleteBuilder();
			deletebuilder.where().eq("tasktype", tasktype);
			// Returns how many rows were removed, or 0 on failure.
			row = deletebuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return row;
	}
	
	/**
	 * 查询所有任务
	 * @return
	 */
	public List<TaskModel> QueryData() {
		List<TaskModel> taskmodels = null;
		try {
			// Gives null instead of an empty list when the query throws.
			taskmodels = taskDao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return taskmodels;
	}
	
	/**
	 * 删除所有信息
	 */
	public void ClearTable()
	{
		dbHelper.clearTable(TaskModel.class);
	}
}
