/*
 * Gson target for tips lists. Each entry has author details, the int fields limit, star, _continue
 * and price, a string rate, and a list of items with pt, n, a and b. FreeTips passes the list to
 * TipsTypeAdapter after a successful status.
 */
package com.nordelin.liangqiujiang.ui.homepage.bean;

import java.util.List;

/**
 * 情报列表（各情报列表接口共用）
 */
public class RecommenBean {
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
        private String esoterica_id;
        private String author;
        private String nickname;
        private String head_img_url;
        private int limit;
        private int star;
        /**
         * Gson maps this field from the JSON key "_continue", so the underscore must stay.
         */
        private int _continue;
        /**
         * rate is a string while the counters beside it are ints, so it is not checked as a number
         * during parsing.
         */
        private String rate;
        private int price;
        /**
         * Null when the entry has no item key; an empty JSON array gives an empty list.
         */
        private List<ItemBean> item;

        public String getEsoterica_id() {
            return esoterica_id;
        }

        public String getAuthor() {
            return author;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead_img_url() {
            return head_img_url;
        }

        public int getLimit() {
            return limit;
        }

        public int getStar() {
            return star;
        }

        public int get_continue() {
            return _continue;
        }

        public String getRate() {
            return rate;
        }

        public int getPrice() {
            return price;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        public static class ItemBean {
            private String pt;
            private String n;
            private String a;
            private String b;

            public String getPt() {
                return pt;
            }

            public String getN() {
                return n;
            }

            public String getA() {
                return a;
            }

            public String getB() {
                return b;
            }
        }
    }
}
