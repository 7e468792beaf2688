/*
 * Read-only model of the create-order and re-pay responses. It holds a status plus one data object
 * with the prepay id, nonce, timestamp and signature, all kept as strings.
 */
package com.nordelin.liangqiujiang.ui.mine.bean;

/**
 * 下单/继续支付 /api/payOrder/payOrderRequest、/api/payOrder/rePay
 */
public class CreateOrderBean {
    private StatusBean status;
    private DataBean data;

    public StatusBean getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Empty subclass, so this response reuses the shared app status fields under its own bean
     * name.
     */
    public static class StatusBean extends com.nordelin.liangqiujiang.app.Bean.StatusBean {
    }

    public static class DataBean {
        private String prepay_id;
        private String nonce_str;
        private String timestamp;
        private String sign;

        public String getPrepay_id() {
            return prepay_id;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
