/*
 * Models the order-list response: a status plus a list of orders. Each order has a number, title,
 * creation time, an int fee and two integer ids. Order entries are Serializable, so one can travel
 * in an Intent or Bundle. status_id is the only field that can be changed after parsing.
 */
package com.nordelin.liangqiujiang.ui.mine.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的订单 /api/payOrder/getPayOrderList
 */
public class OrderBean {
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

    public static class DatalistBean implements Serializable {
        private String order_number;
        private String title;
        private String createtime;
        private int fee;
        private int os_id;
        private int status_id;

        public String getOrder_number() {
            return order_number;
        }

        public String getTitle() {
            return title;
        }

        public String getCreatetime() {
            return createtime;
        }

        public int getFee() {
            return fee;
        }

        public int getOs_id() {
            return os_id;
        }

        public int getStatus_id() {
            return status_id;
        }

        /**
         * The only setter in the bean. It changes this local copy, and nothing here sends the new
         * value anywhere.
         */
        public void setStatus_id(int status_id) {
            this.status_id = status_id;
        }
    }
}
