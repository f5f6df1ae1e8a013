/*
 * Holds an identity verification reply: status, message and an ImageBean under the key image. That
 * object carries two ID card image strings, realname, idcard and bank_num. Although it is named
 * image, the nested object also holds text identity fields, so reading a name or number goes
 * through getImage() first.
 */
package com.belmenix.credit18.mme.bean;

/**
 * 身份证照片与实名信息（在 image 字段）
 */
public class ShenFenRenZhengBean {

    private String status;
    private String message;
    /**
     * A null image leaves every identity field unreachable, so guard getImage() before reading any
     * of them.
     */
    private ImageBean image;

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

    public ImageBean getImage() {
        return image;
    }

    public void setImage(ImageBean image) {
        this.image = image;
    }

    public static class ImageBean {

        private String idcard_positive;
        private String idcard_opposite;
        private String realname;
        /**
         * The ID number and bank card number are strings, so leading zeros or letters are kept as
         * given.
         */
        private String idcard;
        private String bank_num;

        public String getIdcard_positive() {
            return idcard_positive;
        }

        public void setIdcard_positive(String idcard_positive) {
            this.idcard_positive = idcard_positive;
        }

        public String getIdcard_opposite() {
            return idcard_opposite;
        }

        public void setIdcard_opposite(String idcard_opposite) {
            this.idcard_opposite = idcard_opposite;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getBank_num() {
            return bank_num;
        }

        public void setBank_num(String bank_num) {
            this.bank_num = bank_num;
        }
    }
}
