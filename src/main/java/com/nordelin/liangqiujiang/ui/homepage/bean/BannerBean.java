/*
 * Gson target for the banner reply: a status plus a list of entries, each with an icon, a title
 * and a url, all read as strings.
 */
package com.nordelin.liangqiujiang.ui.homepage.bean;

import java.util.List;

/**
 * 首页轮播图 /api/banner/home
 */
public class BannerBean {
    private StatusBean status;
    private List<DatalistBean> datalist;

    public StatusBean getStatus() {
        return status;
    }

    public List<DatalistBean> getDatalist() {
        return datalist;
    }

    /**
     * Empty subclass, so the status fields map through the shared StatusBean.
     */
    public static class StatusBean extends com.nordelin.liangqiujiang.app.Bean.StatusBean {
    }

    public static class DatalistBean {
        private String icon;
        private String title;
        private String url;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
