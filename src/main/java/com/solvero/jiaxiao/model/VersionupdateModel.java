/*
 * Reply with an int status and a data object holding two address strings, an int update_type and
 * update_content text.
 */
package com.solvero.jiaxiao.model;

public class VersionupdateModel {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * version_address and new_version_address are separate fields; nothing here chooses
         * between them.
         */
        private String version_address;
        private int update_type;
        private String update_content;
        private String new_version_address;

        public String getVersion_address() {
            return version_address;
        }

        public int getUpdate_type() {
            return update_type;
        }

        public String getUpdate_content() {
            return update_content;
        }

        public String getNew_version_address() {
            return new_version_address;
        }
    }
}
