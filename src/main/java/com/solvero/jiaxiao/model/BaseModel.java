/*
 * Response whose status is a string rather than an int, with a message and data carrying an
 * order_sn and an out_trade_no value.
 */
package com.solvero.jiaxiao.model;

public class BaseModel {

    private String status;
    private String msg;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String order_sn;
        private String out_trade_no;

        public String getOrder_sn() {
            return order_sn;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }
    }
}
