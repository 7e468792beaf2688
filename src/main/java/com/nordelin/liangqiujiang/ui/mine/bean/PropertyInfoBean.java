/*
 * Models the balance-log response: a status plus a list of entries. Each entry has a name,
 * creation time and income, all typed as strings.
 */
package com.nordelin.liangqiujiang.ui.mine.bean;

import java.util.List;

/**
 * 资产明细 /api/user/getBalanceLog
 */
public class PropertyInfoBean {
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
        private String name;
        private String createtime;
        /**
         * Income is a String, so any arithmetic on it needs parsing first.
         */
        private String income;

        public String getName() {
            return name;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getIncome() {
            return income;
        }
    }
}
