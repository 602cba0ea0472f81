/*
 * Reply with an int status, a message and a list of entries, each holding a name, a tel number and
 * an address as strings.
 */
package com.solvero.jiaxiao.model;

import java.util.List;

public class StudyProcessModel {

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

        private String name;
        /**
         * tel is text, so leading zeros and separators are kept as they are.
         */
        private String tel;
        private String address;

        public String getName() {
            return name;
        }

        public String getTel() {
            return tel;
        }

        public String getAddress() {
            return address;
        }
    }
}
