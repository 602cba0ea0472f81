/*
 * Serializable response holding an int status, a message and a list of saved bank cards, each with
 * an id, bank, log, card number and account holder name. Because the model and its nested card
 * type are both Serializable, they can be put into an Intent extra or a Bundle.
 */
package com.solvero.jiaxiao.model;

import java.io.Serializable;
import java.util.List;

public class BankCardModel implements Serializable {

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

    public static class DataBean implements Serializable {

        private int id;
        private String bank;
        private String log;
        private String card_num;
        private String account_name;

        public int getId() {
            return id;
        }

        public String getBank() {
            return bank;
        }

        public String getLog() {
            return log;
        }

        public String getCard_num() {
            return card_num;
        }

        public String getAccount_name() {
            return account_name;
        }
    }
}
