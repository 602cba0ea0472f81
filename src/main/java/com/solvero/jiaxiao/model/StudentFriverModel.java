/*
 * Reply with an int status, a message and a list of entries, each with an image, a title and an
 * html_url string.
 */
package com.solvero.jiaxiao.model;

import java.util.List;

public class StudentFriverModel {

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

        /**
         * All three fields are plain strings with no check, and any of them may be null.
         */
        private String image;
        private String title;
        private String html_url;

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getHtml_url() {
            return html_url;
        }
    }
}
