/*
 * Gson target for an expert's past picks: a status and a list of groups. Each group has a string t
 * and a list of items holding the strings a and b.
 */
package com.nordelin.liangqiujiang.ui.homepage.bean;

import java.util.List;

/**
 * 专家历史推荐 /api/esoterica/getEsotericaWithAuthorityPrev
 */
public class ExpertHistoryBean {
    private StatusBean status;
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
        private String t;
        /**
         * Nested list: each group carries its own item list, which Gson leaves null when the key
         * is absent.
         */
        private List<ItemBean> item;

        public String getT() {
            return t;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        public static class ItemBean {
            private String a;
            private String b;

            public String getA() {
                return a;
            }

            public String getB() {
                return b;
            }
        }
    }
}
