/*
 * Serializable response for the discover screen: an int status, a message, and data holding a list
 * of classes, each an id and a name, and a list of banners, each an image, a title and an
 * html_address. Every nested type is Serializable too, since serializing the model writes each
 * object it reaches and fails on one that is not.
 */
package com.solvero.jiaxiao.model;

import java.io.Serializable;
import java.util.List;

public class DiscoverListModel implements Serializable {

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

    public static class DataBean implements Serializable {

        private List<ClassListBean> class_list;
        private List<BannerListBean> banner_list;

        public List<ClassListBean> getClass_list() {
            return class_list;
        }

        public List<BannerListBean> getBanner_list() {
            return banner_list;
        }

        public static class ClassListBean implements Serializable {

            private int id;
            private String class_name;

            public int getId() {
                return id;
            }

            public String getClass_name() {
                return class_name;
            }
        }

        public static class BannerListBean implements Serializable {

            private String image;
            private String title;
            private String html_address;

            public String getImage() {
                return image;
            }

            public String getTitle() {
                return title;
            }

            public String getHtml_address() {
                return html_address;
            }
        }
    }
}
