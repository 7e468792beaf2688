/*
 * Gson fills these fields from the reply's status object; absent keys leave false, null or 0.
 */
package com.nordelin.liangqiujiang.app.Bean;

/**
 * 接口返回状态：success 成功与否，message 提示，code 错误码（12 = 余额不足）
 */
public class StatusBean {
    private boolean success;
    private String message;
    private int code;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
