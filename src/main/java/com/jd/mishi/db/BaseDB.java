/*
 * Shared base holding the database helper and the database name and version.
 */
package com.jd.mishi.db;

public class BaseDB {
	public ToolDatabase dbHelper;	//数据库类
	public static final String DB_NAME = "cimchatdb" ;	//数据库名字
	public static final int DB_VERSION = 1 ;	//数据库版本
}
