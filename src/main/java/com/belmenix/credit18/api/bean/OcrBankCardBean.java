/*
 * Receives the bank card recognition response. Gson fills the fields by matching the JSON keys
 * showapi_res_code, showapi_res_error and showapi_res_body, whose nested card_num and bank_name
 * hold the recognised card number and bank.
 */
package com.belmenix.credit18.api.bean;

/**
 * 银行卡识别返回
 */
public class OcrBankCardBean {

    /**
     * Kept as a String, so compare it as text; Gson converts a numeric JSON value to its text
     * form.
     */
    private String showapi_res_code;
    private String showapi_res_error;
    private BodyBean showapi_res_body;

    public String getShowapi_res_code() {
        return showapi_res_code;
    }

    public void setShowapi_res_code(String showapi_res_code) {
        this.showapi_res_code = showapi_res_code;
    }

    public String getShowapi_res_error() {
        return showapi_res_error;
    }

    public void setShowapi_res_error(String showapi_res_error) {
        this.showapi_res_error = showapi_res_error;
    }

    public BodyBean getShowapi_res_body() {
        return showapi_res_body;
    }

    public void setShowapi_res_body(BodyBean showapi_res_body) {
        this.showapi_res_body = showapi_res_body;
    }

    /**
     * Field names must stay the same as the JSON keys, because Gson maps them by name with no
     * annotations.
     */
    public static class BodyBean {

        private String card_num;
        private String bank_name;

        public String getCard_num() {
            return card_num;
        }

        public void setCard_num(String card_num) {
            this.card_num = card_num;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }
    }
}
