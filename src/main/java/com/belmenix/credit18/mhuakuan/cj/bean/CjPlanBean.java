/*
 * Holds a plan response: a status and message, plus an InfoBean with fee and amount totals and a
 * list of ListBean rows. Each row carries a total, up to three step amounts, a fee, a repayment
 * amount and a repayment time. Every type implements Serializable, so a whole response can go into
 * an Intent or Bundle extra; Java serialization then also needs the runtime List implementation to
 * be serializable. All values, amounts and times included, are Strings, so parsing and formatting
 * are left to the code that reads them.
 */
package com.belmenix.credit18.mhuakuan.cj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * With no declared serialVersionUID, the runtime derives one from the class shape. Adding,
 * removing or renaming a field therefore makes earlier serialized instances fail to read back.
 * Accessors mirror the snake_case field names, e.g. getRepayment_fee_money.
 */
public class CjPlanBean implements Serializable {

    /**
     * status and message sit beside info at the top level, the same pair that LuodiPlanInfoBean
     * and CjPreviewBean carry.
     */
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
     * Carries the same eight string totals as LuodiPlanInfoBean, where they sit flat beside status
     * and message, plus the row list. The two types share no supertype, so code that handles both
     * must read each field separately.
     */
    public static class InfoBean implements Serializable {

        private String repayment_fee_money;
        private String repayment_money;
        private String all_fee_money;
        private String card_min_money;
        private String pay_fee_one;
        private String repay_fee_money;
        private String pay_fee_money;
        private String repay_cost;
        /**
         * getList returns whatever was last set and is null by default, so check it before
         * iterating.
         */
        private List<ListBean> list;

        public String getRepayment_fee_money() {
            return repayment_fee_money;
        }

        public void setRepayment_fee_money(String repayment_fee_money) {
            this.repayment_fee_money = repayment_fee_money;
        }

        public String getRepayment_money() {
            return repayment_money;
        }

        public void setRepayment_money(String repayment_money) {
            this.repayment_money = repayment_money;
        }

        public String getPay_fee_money() {
            return pay_fee_money;
        }

        public void setPay_fee_money(String pay_fee_money) {
            this.pay_fee_money = pay_fee_money;
        }

        public String getPay_fee_one() {
            return pay_fee_one;
        }

        public void setPay_fee_one(String pay_fee_one) {
            this.pay_fee_one = pay_fee_one;
        }

        public String getRepay_fee_money() {
            return repay_fee_money;
        }

        public void setRepay_fee_money(String repay_fee_money) {
            this.repay_fee_money = repay_fee_money;
        }

        public String getRepay_cost() {
            return repay_cost;
        }

        public void setRepay_cost(String repay_cost) {
            this.repay_cost = repay_cost;
        }

        public String getCard_min_money() {
            return card_min_money;
        }

        public void setCard_min_money(String card_min_money) {
            this.card_min_money = card_min_money;
        }

        public String getAll_fee_money() {
            return all_fee_money;
        }

        public void setAll_fee_money(String all_fee_money) {
            this.all_fee_money = all_fee_money;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Has the same seven fields as the top-level CjPreviewOnceBean but is a distinct type, and
         * unlike it, it is Serializable.
         */
        public static class ListBean implements Serializable {
            private String pay_money;
            private String first_pay_money;
            private String second_pay_money;
            private String third_pay_money;
            private String fee_money;
            private String repayment_money;
            /**
             * repayment_time is stored as text, and no format is enforced here.
             */
            private String repayment_time;

            public String getPay_money() {
                return pay_money;
            }

            public void setPay_money(String pay_money) {
                this.pay_money = pay_money;
            }

            public String getFirst_pay_money() {
                return first_pay_money;
            }

            public void setFirst_pay_money(String first_pay_money) {
                this.first_pay_money = first_pay_money;
            }

            public String getSecond_pay_money() {
                return second_pay_money;
            }

            public void setSecond_pay_money(String second_pay_money) {
                this.second_pay_money = second_pay_money;
            }

            public String getThird_pay_money() {
                return third_pay_money;
            }

            public void setThird_pay_money(String third_pay_money) {
                this.third_pay_money = third_pay_money;
            }

            public String getFee_money() {
                return fee_money;
            }

            public void setFee_money(String fee_money) {
                this.fee_money = fee_money;
            }

            public String getRepayment_money() {
                return repayment_money;
            }

            public void setRepayment_money(String repayment_money) {
                this.repayment_money = repayment_money;
            }

            public String getRepayment_time() {
                return repayment_time;
            }

            public void setRepayment_time(String repayment_time) {
                this.repayment_time = repayment_time;
            }
        }
    }
}
