/*
 * Holds the current month's performance reply: status, message and a single InfoBean with a title,
 * income_money, broker and VIP counts and amounts, member_num and trade_money. It is the
 * single-period form of MoreDetailsBean's rows, which add year and month to the same fields. All
 * values are strings and nothing is computed here, so income_money is not derived from the other
 * amounts in this class.
 */
package com.belmenix.credit18.mme.bean;

/**
 * 本月业绩
 */
public class MyIncomeBean {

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
     * Info is one object, not a list. Calls like getInfo().getTitle() throw a NullPointerException
     * when info is null, so check it first.
     */
    public static class InfoBean {

        private String title;
        /**
         * Overall income as text. Compare amounts only after parsing, since as text "9.5" sorts
         * above "10.0".
         */
        private String income_money;
        private String broker_num;
        private String broker_money;
        private String vip_num;
        private String vip_money;
        private String member_num;
        private String trade_money;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIncome_money() {
            return income_money;
        }

        public void setIncome_money(String income_money) {
            this.income_money = income_money;
        }

        public String getBroker_num() {
            return broker_num;
        }

        public void setBroker_num(String broker_num) {
            this.broker_num = broker_num;
        }

        public String getBroker_money() {
            return broker_money;
        }

        public void setBroker_money(String broker_money) {
            this.broker_money = broker_money;
        }

        public String getVip_num() {
            return vip_num;
        }

        public void setVip_num(String vip_num) {
            this.vip_num = vip_num;
        }

        public String getVip_money() {
            return vip_money;
        }

        public void setVip_money(String vip_money) {
            this.vip_money = vip_money;
        }

        public String getMember_num() {
            return member_num;
        }

        public void setMember_num(String member_num) {
            this.member_num = member_num;
        }

        public String getTrade_money() {
            return trade_money;
        }

        public void setTrade_money(String trade_money) {
            this.trade_money = trade_money;
        }
    }
}
