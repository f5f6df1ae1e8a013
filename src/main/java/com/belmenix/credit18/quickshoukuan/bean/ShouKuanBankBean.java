/*
 * Parsed form of the card list reply: status, message and a list of cards, each with an id, bank
 * name and number. The list screen treats only status "9999" with a non-null list as data. It
 * sends a card's id as "cardid" when ordering and passes bank_num to the masking helper.
 */
package com.belmenix.credit18.quickshoukuan.bean;

import java.util.List;

/**
 * 收款可选的信用卡
 */
public class ShouKuanBankBean {

    private String status;
    private String message;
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

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One selectable card. Every field is a string, matching the reply's keys by setter name.
     */
    public static class ListBean {

        private String id;
        private String bank_name;
        private String bank_num;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public String getBank_num() {
            return bank_num;
        }

        public void setBank_num(String bank_num) {
            this.bank_num = bank_num;
        }
    }
}
