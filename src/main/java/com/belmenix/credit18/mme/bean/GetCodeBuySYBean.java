/*
 * Holds a reply to a quick-pay SMS request: status and message strings plus an info object whose
 * nested InfoBean carries payOrderId and orderId. Nothing is validated, so info and its ids may be
 * null.
 */
package com.belmenix.credit18.mme.bean;

/**
 * 使用权快捷支付短信（支付单号在 info 字段）
 */
public class GetCodeBuySYBean {

    private String status;
    private String message;
    private InfoBean info;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * A static nested type, so it can be built without an outer instance. It holds two ids side by
     * side.
     */
    public static class InfoBean {

        private String payOrderId;
        private String orderId;

        public String getPayOrderId() {
            return payOrderId;
        }

        public void setPayOrderId(String payOrderId) {
            this.payOrderId = payOrderId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}
