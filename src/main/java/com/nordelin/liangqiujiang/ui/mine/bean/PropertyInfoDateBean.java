/*
 * Models the date-range options of the balance log: a status plus a list of id and name pairs.
 */
package com.nordelin.liangqiujiang.ui.mine.bean;

import java.util.List;

/**
 * 资产明细时间范围 /api/user/getBalanceLogLevel
 */
public class PropertyInfoDateBean {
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
        /**
         * Each id pairs with a displayed name. PropertyInfoDateAdapter reads only the name.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
