/*
 * Reply with an int status, a message and a list of entries, each with a default image, time,
 * title, description and video_url as strings.
 */
package com.solvero.jiaxiao.model;

import java.io.Serializable;
import java.util.List;

public class VideoModel {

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

    /**
     * Serializable so one entry can be passed as an extra, although the outer reply is not; time
     * is text, not a number.
     */
    public static class DataBean implements Serializable {

        private String default_image;
        private String time;
        private String title;
        private String description;
        private String video_url;

        public String getDefault_image() {
            return default_image;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getVideo_url() {
            return video_url;
        }
    }
}
