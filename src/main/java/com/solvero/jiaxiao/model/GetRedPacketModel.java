/*
 * Reply with a String status, a message and a data object holding money as text; with only
 * getters, its fields are set only by reflection-based parsing.
 */
package com.solvero.jiaxiao.model;

public class GetRedPacketModel {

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

        private String money;

        public String getMoney() {
            return money;
        }
    }
}
