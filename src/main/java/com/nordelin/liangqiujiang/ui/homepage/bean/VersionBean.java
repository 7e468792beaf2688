/*
 * Gson target for the update reply: a status and a data object with an int version_code and a
 * download_url string.
 */
package com.nordelin.liangqiujiang.ui.homepage.bean;

/**
 * 版本更新 /api/update/update
 */
public class VersionBean {
    private StatusBean status;
    private DataBean data;

    public StatusBean getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class StatusBean extends com.nordelin.liangqiujiang.app.Bean.StatusBean {
    }

    public static class DataBean {
        /**
         * Reads as 0 when the key is missing.
         */
        private int version_code;
        private String download_url;

        public int getVersion_code() {
            return version_code;
        }

        public String getDownload_url() {
            return download_url;
        }
    }
}
