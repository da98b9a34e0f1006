/*
 * A Serializable base model whose public _id is reachable directly or through its getter and
 * setter.
 */
package com.jd.mishi.app.bean;

import java.io.Serializable;

/**
 * modle基类
 */
public class BaseModel implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 数据库主键
	 */
	public int _id;

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

}
