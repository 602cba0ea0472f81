package com.solvero.jiaxiao.model;

/**
 * getPayInfo: the amount to pay for an order, read by PaymentActivity.
 */
public class PaymentModel {

    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private float price;

        public float getPrice() {
            return price;
        }
    }
}
