/*
 * Callback pair for adding or removing a follow at a list position.
 */
package com.nordelin.liangqiujiang.utils;

public interface Follow {
    void addFollow(Boolean b, int position);

    void delFollow(Boolean b, int position);
}
