/*
 * Parsed form of the collection channel reply: status, message, and an info object wrapping the
 * list of channels. Each channel carries a type, a name, a usage flag, a rate, a fixed fee per
 * order and a description, all as strings. The rate must be numeric, because the channel adapter
 * renders it through the BigDecimal constructor.
 */
package com.belmenix.credit18.quickshoukuan.bean;

import java.util.List;

/**
 * 收款通道
 */
public class ShouKuanPipeBean {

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

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String type;
            private String name;
            private String is_use;
            /**
             * Rate in hundredths of a percent: "60" means 0.60%. The adapter shifts the decimal
             * point two places left to display it.
             */
            private String collection_points_rate;
            /**
             * Fixed fee per order, appended to the rate text as given, followed by 元/笔.
             */
            private String collection_cash_money;
            private String desc;
            //到账金额，按输入的金额在本地算出
            private String getMoney;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIs_use() {
                return is_use;
            }

            public void setIs_use(String is_use) {
                this.is_use = is_use;
            }

            public String getCollection_points_rate() {
                return collection_points_rate;
            }

            public void setCollection_points_rate(String collection_points_rate) {
                this.collection_points_rate = collection_points_rate;
            }

            public String getCollection_cash_money() {
                return collection_cash_money;
            }

            public void setCollection_cash_money(String collection_cash_money) {
                this.collection_cash_money = collection_cash_money;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getGetMoney() {
                return getMoney;
            }

            public void setGetMoney(String getMoney) {
                this.getMoney = getMoney;
            }
        }
    }
}
