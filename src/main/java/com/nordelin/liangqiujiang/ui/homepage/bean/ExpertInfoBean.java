/*
 * Gson target for one expert's profile: a status and a single data object, not a list. The object
 * holds _id, nickname, _desc, head_img_url and the int is_attention.
 */
package com.nordelin.liangqiujiang.ui.homepage.bean;

/**
 * 专家信息 /api/esoterica/getSportteryInfo
 */
public class ExpertInfoBean {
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
        private String _id;
        private String nickname;
        private String _desc;
        private String head_img_url;
        /**
         * An int, so a missing key reads as 0.
         */
        private int is_attention;

        public String get_id() {
            return _id;
        }

        public String getNickname() {
            return nickname;
        }

        public String get_desc() {
            return _desc;
        }

        public String getHead_img_url() {
            return head_img_url;
        }

        public int getIs_attention() {
            return is_attention;
        }

        /**
         * The only setter in the bean, so is_attention can be changed in memory after parsing
         * without a new request.
         */
        public void setIs_attention(int is_attention) {
            this.is_attention = is_attention;
        }
    }
}
