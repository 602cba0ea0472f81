/*
 * Response with an int status and a list of discover items, each with an id, image, title, class
 * name, html_address, recommend and new-top flags held as ints, a love count, hits and is_love.
 * Only love_counts, hits and is_love have setters, so those three can be changed in place on an
 * item already shown while the rest stay as received.
 */
package com.solvero.jiaxiao.model;

import java.util.List;

public class DiscoverListTypeModel {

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
        private String image;
        private String title;
        private String class_name;
        private String html_address;
        private int is_recommend;
        private int is_new_top;
        private int love_counts;
        private int hits;
        /**
         * A boxed Boolean, so it can be null as well as true or false; unboxing a null value
         * throws.
         */
        private Boolean is_love;

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getHtml_address() {
            return html_address;
        }

        public int getIs_recommend() {
            return is_recommend;
        }

        public int getIs_new_top() {
            return is_new_top;
        }

        public int getLove_counts() {
            return love_counts;
        }

        public void setLove_counts(int love_counts) {
            this.love_counts = love_counts;
        }

        public int getHits() {
            return hits;
        }

        public void setHits(int hits) {
            this.hits = hits;
        }

        public Boolean getIs_love() {
            return is_love;
        }

        public void setIs_love(Boolean is_love) {
            this.is_love = is_love;
        }
    }
}
