/*
 * Reply whose data gathers one object holding an image and some content, plus six lists whose
 * entries carry images, links, coach details, video fields, or titles with HTML addresses. The
 * outer class is not Serializable, but the data object and every nested bean are, so the whole
 * data tree or any single entry can be passed as a Serializable extra. Any of the lists may be
 * null when the reply lacks it.
 */
package com.solvero.jiaxiao.model;

import java.io.Serializable;
import java.util.List;

public class SchoolZoneModel {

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

    /**
     * Serializable down to every leaf; adding a nested field whose type isn't Serializable would
     * make writing this object out fail with NotSerializableException.
     */
    public static class DataBean implements Serializable {

        /**
         * A single object, unlike the six fields after it, which are all lists.
         */
        private JxjjBean jxjj;
        private List<GgListBean> ggList;
        private List<LbtListBean> lbtList;
        private List<JxfcListBean> jxfcList;
        private List<JlfcListBean> jlfcList;
        private List<XcspListBean> xcspList;
        private List<XcqsListBean> xcqsList;

        public JxjjBean getJxjj() {
            return jxjj;
        }

        public List<GgListBean> getGgList() {
            return ggList;
        }

        public List<LbtListBean> getLbtList() {
            return lbtList;
        }

        public List<JxfcListBean> getJxfcList() {
            return jxfcList;
        }

        public List<JlfcListBean> getJlfcList() {
            return jlfcList;
        }

        public List<XcspListBean> getXcspList() {
            return xcspList;
        }

        public List<XcqsListBean> getXcqsList() {
            return xcqsList;
        }

        public static class JxjjBean implements Serializable {

            private String image;
            private String content;

            public String getImage() {
                return image;
            }

            public String getContent() {
                return content;
            }
        }

        /**
         * Holds only two ints, read through their getters; nothing here interprets module_id or
         * is_hided.
         */
        public static class GgListBean implements Serializable {

            private int module_id;
            private int is_hided;

            public int getModule_id() {
                return module_id;
            }

            public int getIs_hided() {
                return is_hided;
            }
        }

        /**
         * image_url and link_url are kept as given, with no check that either one is present.
         */
        public static class LbtListBean implements Serializable {

            private String image_url;
            private String link_url;

            public String getImage_url() {
                return image_url;
            }

            public String getLink_url() {
                return link_url;
            }
        }

        public static class JxfcListBean implements Serializable {

            private String image;

            public String getImage() {
                return image;
            }
        }

        /**
         * coach_score is a float and coach_year is an int, so formatting them for display is left
         * to the caller.
         */
        public static class JlfcListBean implements Serializable {

            private String coach_name;
            private String wallImage;
            private float coach_score;
            private int coach_year;

            public String getCoach_name() {
                return coach_name;
            }

            public String getWallImage() {
                return wallImage;
            }

            public float getCoach_score() {
                return coach_score;
            }

            public int getCoach_year() {
                return coach_year;
            }
        }

        /**
         * Has the same five fields as VideoModel.DataBean but is a separate type, so an entry
         * can't be passed where that class is expected without copying its fields.
         */
        public static class XcspListBean implements Serializable {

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

        /**
         * html_address is held as text; nothing here checks that it is a valid address.
         */
        public static class XcqsListBean implements Serializable {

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
