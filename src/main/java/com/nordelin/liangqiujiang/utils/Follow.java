package com.nordelin.liangqiujiang.utils;

public interface Follow {
    void addFollow(Boolean b, int follow_userId);

    void delFollow(Boolean b, int follow_userId);
}
