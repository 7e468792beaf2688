/*
 * Holds the app's custom permission name for JPush messages.
 */
package com.nordelin.liangqiujiang;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.nordelin.liangqiujiang.permission.JPUSH_MESSAGE";
    }
}
