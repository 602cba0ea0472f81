/*
 * Reply with an int status, a message and a list of entries, each with an int type, money and info
 * as text, and a create_time string.
 */
package com.solvero.jiaxiao.model;

import java.util.List;

public class TouchBalanceModel {

    private int status;
    private String msg;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int type;
        /**
         * Money is text, so summing entries means parsing each one first.
         */
        private String money;
        private String info;
        private String create_time;

        public int getType() {
            return type;
        }

        public String getMoney() {
            return money;
        }

        public String getInfo() {
            return info;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
