package com.jd.mishi.app.constant;

/**
 * 客户端数据存储 枚举
 */
public enum DateEnum {
	
}
