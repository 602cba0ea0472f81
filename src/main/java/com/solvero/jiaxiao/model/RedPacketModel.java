/*
 * Reply with a String status and a data object holding a list of packets, each with an order
 * number, an int state and money as text.
 */
package com.solvero.jiaxiao.model;

import java.util.List;

public class RedPacketModel {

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

        /**
         * May be null when the reply lacks it; an empty list and a missing field differ, so
         * callers must check for both.
         */
        private List<AllRedPacketBean> allRedPacket;

        public List<AllRedPacketBean> getAllRedPacket() {
            return allRedPacket;
        }

        public static class AllRedPacketBean {

            private String order_sn;
            private int redpacket_state;
            private String money;

            public String getOrder_sn() {
                return order_sn;
            }

            public int getRedpacket_state() {
                return redpacket_state;
            }

            public String getMoney() {
                return money;
            }
        }
    }
}
