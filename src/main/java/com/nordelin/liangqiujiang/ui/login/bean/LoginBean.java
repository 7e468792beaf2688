/*
 * Gson target for the login reply: a status and a data object with sessionkey, mobile, nickname
 * and the ints active_day and sex.
 */
package com.nordelin.liangqiujiang.ui.login.bean;

/**
 * 登录 /api/user/login（反馈也用它解析）
 */
public class LoginBean {
    private StatusBean status;
    /**
     * Null when the reply carries no data key.
     */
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
        private String sessionkey;
        private String mobile;
        private String nickname;
        private int active_day;
        /**
         * sex is an int, so a missing key reads as 0.
         */
        private int sex;

        public String getSessionkey() {
            return sessionkey;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public int getActive_day() {
            return active_day;
        }

        public int getSex() {
            return sex;
        }
    }
}
