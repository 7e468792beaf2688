/*
 * Models the recharge-level response: a status plus a list of levels. Each level pairs a string
 * level_id with an integer level_count.
 */
package com.nordelin.liangqiujiang.ui.mine.bean;

import java.util.List;

/**
 * 充值档位 /api/payOrder/getPayOrderLevel
 */
public class PayLevelBean {
    private StatusBean status;
    private List<DatalistBean> datalist;

    public StatusBean getStatus() {
        return status;
    }

    public List<DatalistBean> getDatalist() {
        return datalist;
    }

    /**
     * Empty subclass reusing the shared status fields.
     */
    public static class StatusBean extends com.nordelin.liangqiujiang.app.Bean.StatusBean {
    }

    public static class DatalistBean {
        private String level_id;
        private int level_count;

        public String getLevel_id() {
            return level_id;
        }

        public int getLevel_count() {
            return level_count;
        }
    }
}
