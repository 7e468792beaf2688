/*
 * Models the payment-provider response: a status plus a list whose entries each carry only an
 * integer provider_id.
 */
package com.nordelin.liangqiujiang.ui.mine.bean;

import java.util.List;

/**
 * 支付方式 /api/payOrder/getPayOrderProvider
 */
public class PayMethodBean {
    private StatusBean status;
    private List<DatalistBean> datalist;

    public StatusBean getStatus() {
        return status;
    }

    public List<DatalistBean> getDatalist() {
        return datalist;
    }

    /**
     * Empty subclass; all status fields come from the shared app StatusBean.
     */
    public static class StatusBean extends com.nordelin.liangqiujiang.app.Bean.StatusBean {
    }

    public static class DatalistBean {
        private int provider_id;

        public int getProvider_id() {
            return provider_id;
        }
    }
}
