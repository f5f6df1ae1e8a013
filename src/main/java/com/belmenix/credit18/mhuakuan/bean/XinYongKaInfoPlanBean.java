/*
 * Holds one page of an installment plan reply: a top-level status, message, repayment total and
 * page count, a summary InfoBean, and a list of ListBean rows. Cj1CardPlanFragment fetches it one
 * page at a time. It counts the page as data only when status is "9999" and list is non-empty,
 * then stamps each row with its channel type and appends the row to its own list. Each row bundles
 * three consume legs and one repayment leg, plus a UI-only expand flag. All amounts, times and
 * counts are strings, so nothing here is parsed or summed.
 */
package com.belmenix.credit18.mhuakuan.bean;

import java.util.List;

/**
 * 计划明细（每期的消费与分期）
 */
public class XinYongKaInfoPlanBean {

    /**
     * The fragment compares status with "9999" as text; it never reads message.
     */
    private String status;
    private String message;
    /**
     * The top-level repayment_money sits beside a per-row field with the same name in ListBean;
     * they are separate values, and neither is derived from the other here.
     */
    private String repayment_money;
    /**
     * all_page is text and the fragment never reads it; paging stops instead when a page comes
     * back with another status or with an empty or null list.
     */
    private String all_page;
    /**
     * Plan-wide summary; null until set, and the fragment does not read it.
     */
    private InfoBean info;
    /**
     * Holds only the rows of this page; the fragment copies the row references into its own
     * growing list, so replacing this list afterwards does not change what is shown.
     */
    private List<ListBean> list;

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

    public String getRepayment_money() {
        return repayment_money;
    }

    public void setRepayment_money(String repayment_money) {
        this.repayment_money = repayment_money;
    }

    public String getAll_page() {
        return all_page;
    }

    public void setAll_page(String all_page) {
        this.all_page = all_page;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Seven plan-wide figures held as strings, with no relation enforced between them; for
     * example, pay_fee_num and left_pay_fee_num are never checked against each other.
     */
    public static class InfoBean {

        private String has_pay_money;
        private String has_repayment_money;
        /**
         * The counts are strings too, so comparing them as text puts "10" before "9"; parse them
         * before comparing.
         */
        private String pay_fee_num;
        private String left_pay_fee_num;
        private String pay_fee;
        private String left_pay_fee;
        private String refund_money;

        public String getHas_pay_money() {
            return has_pay_money;
        }

        public void setHas_pay_money(String has_pay_money) {
            this.has_pay_money = has_pay_money;
        }

        public String getHas_repayment_money() {
            return has_repayment_money;
        }

        public void setHas_repayment_money(String has_repayment_money) {
            this.has_repayment_money = has_repayment_money;
        }

        public String getPay_fee_num() {
            return pay_fee_num;
        }

        public void setPay_fee_num(String pay_fee_num) {
            this.pay_fee_num = pay_fee_num;
        }

        public String getLeft_pay_fee_num() {
            return left_pay_fee_num;
        }

        public void setLeft_pay_fee_num(String left_pay_fee_num) {
            this.left_pay_fee_num = left_pay_fee_num;
        }

        public String getPay_fee() {
            return pay_fee;
        }

        public void setPay_fee(String pay_fee) {
            this.pay_fee = pay_fee;
        }

        public String getLeft_pay_fee() {
            return left_pay_fee;
        }

        public void setLeft_pay_fee(String left_pay_fee) {
            this.left_pay_fee = left_pay_fee;
        }

        public String getRefund_money() {
            return refund_money;
        }

        public void setRefund_money(String refund_money) {
            this.refund_money = refund_money;
        }
    }

    /**
     * One plan row. Its fields come in groups of time, money, fee_money, order_no, loanno and
     * deal_info: one group each for the first, second and third legs and one for the repayment
     * leg. A leg that has no value simply stays null. The fragment overwrites pipeType after every
     * fetch, and open starts false and changes on taps.
     */
    public static class ListBean {

        /**
         * Text only; the fragment finds rows by list position, never by id.
         */
        private String id;
        private String money;
        private String desc;
        /**
         * Row status is separate from the reply's top-level status and plays no part in paging.
         */
        private String status;
        private String pay_type;
        /**
         * First leg group; the second and third groups below repeat it field for field, so a
         * change to one group likely needs the same change in the others.
         */
        private String first_time;
        private String first_money;
        private String first_fee_money;
        private String first_order_no;
        private String first_loanno;
        private String first_deal_info;
        private String second_time;
        private String second_money;
        private String second_fee_money;
        private String second_order_no;
        private String second_loanno;
        private String second_deal_info;
        private String third_time;
        private String third_money;
        private String third_fee_money;
        private String third_order_no;
        private String third_loanno;
        private String third_deal_info;
        /**
         * The repayment group has the same six fields as the legs, and its repayment_money belongs
         * to this row, unlike the reply-wide value above.
         */
        private String repayment_time;
        private String repayment_money;
        private String repayment_fee_money;
        private String repayment_order_no;
        private String repayment_loanno;
        private String repayment_deal_info;
        /**
         * Cj1CardPlanFragment sets this to its type argument on every row it appends, overwriting
         * any parsed value, so all rows in one list carry the same channel.
         */
        private String pipeType;
        /**
         * Expand state, false on a new object; the fragment flips it when llTitle is tapped. A
         * reload from page 1 brings fresh row objects, so every row starts collapsed again.
         */
        private boolean open;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public String getFirst_time() {
            return first_time;
        }

        public void setFirst_time(String first_time) {
            this.first_time = first_time;
        }

        public String getFirst_money() {
            return first_money;
        }

        public void setFirst_money(String first_money) {
            this.first_money = first_money;
        }

        public String getFirst_fee_money() {
            return first_fee_money;
        }

        public void setFirst_fee_money(String first_fee_money) {
            this.first_fee_money = first_fee_money;
        }

        public String getFirst_order_no() {
            return first_order_no;
        }

        public void setFirst_order_no(String first_order_no) {
            this.first_order_no = first_order_no;
        }

        public String getFirst_loanno() {
            return first_loanno;
        }

        public void setFirst_loanno(String first_loanno) {
            this.first_loanno = first_loanno;
        }

        public String getFirst_deal_info() {
            return first_deal_info;
        }

        public void setFirst_deal_info(String first_deal_info) {
            this.first_deal_info = first_deal_info;
        }

        public String getSecond_time() {
            return second_time;
        }

        public void setSecond_time(String second_time) {
            this.second_time = second_time;
        }

        public String getSecond_money() {
            return second_money;
        }

        public void setSecond_money(String second_money) {
            this.second_money = second_money;
        }

        public String getSecond_fee_money() {
            return second_fee_money;
        }

        public void setSecond_fee_money(String second_fee_money) {
            this.second_fee_money = second_fee_money;
        }

        public String getSecond_order_no() {
            return second_order_no;
        }

        public void setSecond_order_no(String second_order_no) {
            this.second_order_no = second_order_no;
        }

        public String getSecond_loanno() {
            return second_loanno;
        }

        public void setSecond_loanno(String second_loanno) {
            this.second_loanno = second_loanno;
        }

        public String getSecond_deal_info() {
            return second_deal_info;
        }

        public void setSecond_deal_info(String second_deal_info) {
            this.second_deal_info = second_deal_info;
        }

        public String getThird_time() {
            return third_time;
        }

        public void setThird_time(String third_time) {
            this.third_time = third_time;
        }

        public String getThird_money() {
            return third_money;
        }

        public void setThird_money(String third_money) {
            this.third_money = third_money;
        }

        public String getThird_fee_money() {
            return third_fee_money;
        }

        public void setThird_fee_money(String third_fee_money) {
            this.third_fee_money = third_fee_money;
        }

        public String getThird_order_no() {
            return third_order_no;
        }

        public void setThird_order_no(String third_order_no) {
            this.third_order_no = third_order_no;
        }

        public String getThird_loanno() {
            return third_loanno;
        }

        public void setThird_loanno(String third_loanno) {
            this.third_loanno = third_loanno;
        }

        public String getThird_deal_info() {
            return third_deal_info;
        }

        public void setThird_deal_info(String third_deal_info) {
            this.third_deal_info = third_deal_info;
        }

        public String getRepayment_time() {
            return repayment_time;
        }

        public void setRepayment_time(String repayment_time) {
            this.repayment_time = repayment_time;
        }

        public String getRepayment_money() {
            return repayment_money;
        }

        public void setRepayment_money(String repayment_money) {
            this.repayment_money = repayment_money;
        }

        public String getRepayment_fee_money() {
            return repayment_fee_money;
        }

        public void setRepayment_fee_money(String repayment_fee_money) {
            this.repayment_fee_money = repayment_fee_money;
        }

        public String getRepayment_order_no() {
            return repayment_order_no;
        }

        public void setRepayment_order_no(String repayment_order_no) {
            this.repayment_order_no = repayment_order_no;
        }

        public String getRepayment_loanno() {
            return repayment_loanno;
        }

        public void setRepayment_loanno(String repayment_loanno) {
            this.repayment_loanno = repayment_loanno;
        }

        public String getRepayment_deal_info() {
            return repayment_deal_info;
        }

        public void setRepayment_deal_info(String repayment_deal_info) {
            this.repayment_deal_info = repayment_deal_info;
        }

        public String getPipeType() {
            return pipeType;
        }

        public void setPipeType(String pipeType) {
            this.pipeType = pipeType;
        }

        public boolean isOpen() {
            return open;
        }

        /**
         * Changes only this object; the fragment calls notifyDataSetChanged afterwards so the row
         * redraws.
         */
        public void setOpen(boolean open) {
            this.open = open;
        }
    }
}
