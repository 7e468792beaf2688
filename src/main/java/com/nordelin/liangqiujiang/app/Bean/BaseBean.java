/*
 * Gson target for replies that carry only a status object.
 */
package com.nordelin.liangqiujiang.app.Bean;

/**
 * 只有状态的通用返回
 */
public class BaseBean {
    private StatusBean status;

    public StatusBean getStatus() {
        return status;
    }
}
