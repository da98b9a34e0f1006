/*
 * ORMLite helper whose database file name is the user name followed by BaseDB.DB_NAME, so each
 * user has separate data. onCreate and onUpgrade do nothing. Tables appear only when a caller uses
 * addEntity, which creates a missing table and keeps an existing one. clearTable removes the rows
 * but keeps the table. SQL errors in both are printed and swallowed, so callers get no sign of a
 * failure.
 */
package com.jd.mishi.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * 数据库: one database per user name; each helper adds the tables of its entities.
 */
public class ToolDatabase extends OrmLiteSqliteOpenHelper {

	public ToolDatabase(Context context, String username) {
		super(context, username + BaseDB.DB_NAME, null, BaseDB.DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
			int oldVersion, int newVersion) {
	}

	/**
	 * 建表 where it is missing
	 */
	public void addEntity(Class<?> entity) {
		try {
			TableUtils.createTableIfNotExists(getConnectionSource(), entity);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 清空表
	 */
	public void clearTable(Class<?> entity) {
		try {
			TableUtils.clearTable(getConnectionSource(), entity);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
