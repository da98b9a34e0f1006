/*
 * Holds the custom permission name string used for receiving JPush messages.
 */
package com.jd.mishi.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        /**
         * 接收推送消息权限定义
         */
        public static final String JPUSH_MESSAGE = "com.jd.mishi.app.permission.JPUSH_MESSAGE";
    }
}
