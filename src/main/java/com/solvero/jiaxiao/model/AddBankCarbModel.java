/*
 * Response with an int status and a list of banks, each given as an id and a bank name.
 */
package com.solvero.jiaxiao.model;

import java.util.List;

public class AddBankCarbModel {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String bankName;

        public int getId() {
            return id;
        }

        public String getBankName() {
            return bankName;
        }
    }
}
