/*
 * Gson target for expert lists: a status and entries holding _id, nickname and head_img_url.
 * ExpertAdapter reads the nickname and the avatar address.
 */
package com.nordelin.liangqiujiang.ui.homepage.bean;

import java.util.List;

/**
 * 专家列表 /api/entry/getSpecialists 等
 */
public class ExpertBean {
    private StatusBean status;
    /**
     * Null when the reply has no datalist key, because Gson leaves missing fields unset.
     */
    private List<DatalistBean> datalist;

    public StatusBean getStatus() {
        return status;
    }

    public List<DatalistBean> getDatalist() {
        return datalist;
    }

    public static class StatusBean extends com.nordelin.liangqiujiang.app.Bean.StatusBean {
    }

    public static class DatalistBean {
        private String _id;
        private String nickname;
        private String head_img_url;

        public String get_id() {
            return _id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead_img_url() {
            return head_img_url;
        }
    }
}
