/*
 * Holds a preview response: status and message, plus an InfoBean that pairs a RepaymentInfoBean
 * summary with a list of CjPreviewOnceBean rows. Unlike CjPlanBean, none of these types is
 * Serializable, so an instance cannot be put into an Intent extra as a Serializable.
 */
package com.belmenix.credit18.mhuakuan.cj.bean;

import java.util.List;

public class CjPreviewBean {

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

    public static class InfoBean {

        private RepaymentInfoBean repayment_info;
        /**
         * The rows use the top-level CjPreviewOnceBean type, which has the same seven fields as
         * CjPlanBean.InfoBean.ListBean; the list is null until set.
         */
        private List<CjPreviewOnceBean> list;

        public RepaymentInfoBean getRepayment_info() {
            return repayment_info;
        }

        public void setRepayment_info(RepaymentInfoBean repayment_info) {
            this.repayment_info = repayment_info;
        }

        public List<CjPreviewOnceBean> getList() {
            return list;
        }

        public void setList(List<CjPreviewOnceBean> list) {
            this.list = list;
        }

        /**
         * Holds four summary amounts as Strings. all_fee_money, card_min_money and repayment_money
         * also appear in CjPlanBean.InfoBean, but pay_money has no counterpart there.
         */
        public static class RepaymentInfoBean {

            private String pay_money;
            private String repayment_money;
            private String all_fee_money;
            private String card_min_money;

            public String getPay_money() {
                return pay_money;
            }

            public void setPay_money(String pay_money) {
                this.pay_money = pay_money;
            }

            public String getRepayment_money() {
                return repayment_money;
            }

            public void setRepayment_money(String repayment_money) {
                this.repayment_money = repayment_money;
            }

            public String getAll_fee_money() {
                return all_fee_money;
            }

            public void setAll_fee_money(String all_fee_money) {
                this.all_fee_money = all_fee_money;
            }

            public String getCard_min_money() {
                return card_min_money;
            }

            public void setCard_min_money(String card_min_money) {
                this.card_min_money = card_min_money;
            }
        }
    }
}
