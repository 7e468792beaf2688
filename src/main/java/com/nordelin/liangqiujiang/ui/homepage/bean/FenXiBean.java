/*
 * Gson target for the news list: a status and entries whose fields are all strings, kept exactly
 * as the server sends them.
 */
package com.nordelin.liangqiujiang.ui.homepage.bean;

import java.util.List;

/**
 * 资讯列表 /api/news/getNews
 */
public class FenXiBean {
    private StatusBean status;
    /**
     * News passes this list to AnalyAdapter when the status reports success. It is null when the
     * key is missing.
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

    /**
     * Field names must match the JSON keys exactly, since Gson maps by name and no annotations
     * rename them.
     */
    public static class DatalistBean {
        private String news_id;
        private String news_title;
        private String editor_create;
        private String news_provenance;
        private String news_conver;
        private String provenance_url;

        public String getNews_id() {
            return news_id;
        }

        public String getNews_title() {
            return news_title;
        }

        public String getEditor_create() {
            return editor_create;
        }

        public String getNews_provenance() {
            return news_provenance;
        }

        public String getNews_conver() {
            return news_conver;
        }

        public String getProvenance_url() {
            return provenance_url;
        }
    }
}
