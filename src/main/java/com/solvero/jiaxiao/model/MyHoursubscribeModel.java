/*
 * Reply with an int status, a message and a data object that carries a tips string and two lists:
 * entries with order, schedule and coach fields, and per-lesson hour counts. Apart from setIs_sign
 * there are only getters, so the other values are fixed once reflection-based parsing fills them.
 * Each level can be null when the reply lacks it, so getData() and then getList() or
 * getLessonHourList() must each be checked in turn.
 */
package com.solvero.jiaxiao.model;

import java.io.Serializable;
import java.util.List;

public class MyHoursubscribeModel {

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
     * Not Serializable itself, unlike ListBean, so single list entries can be put in an Intent or
     * Bundle as Serializable but this whole object cannot.
     */
    public static class DataBean {

        private String tips;
        private List<ListBean> list;
        private List<LessonHourListBean> lessonHourList;

        public String getTips() {
            return tips;
        }

        public List<ListBean> getList() {
            return list;
        }

        public List<LessonHourListBean> getLessonHourList() {
            return lessonHourList;
        }

        /**
         * Serializable so one entry can be passed as an Intent or Bundle extra; coach_score is a
         * float while the other coach fields are strings.
         */
        public static class ListBean implements Serializable {

            private String order_sn;
            private int order_state;
            private int is_sign;
            private String schedule_date_time;
            private String lesson_time;
            private String km_type;
            private String coach_name;
            private String coach_image;
            private float coach_score;
            private String coach_phone;
            private String car_num;

            public String getOrder_sn() {
                return order_sn;
            }

            public int getOrder_state() {
                return order_state;
            }

            public int getIs_sign() {
                return is_sign;
            }

            /**
             * The only setter in the class; it lets code change is_sign on an entry that has
             * already been parsed, and it changes only this object.
             */
            public void setIs_sign(int is_sign) {
                this.is_sign = is_sign;
            }

            public String getSchedule_date_time() {
                return schedule_date_time;
            }

            public String getLesson_time() {
                return lesson_time;
            }

            public String getKm_type() {
                return km_type;
            }

            public String getCoach_name() {
                return coach_name;
            }

            public String getCoach_image() {
                return coach_image;
            }

            public float getCoach_score() {
                return coach_score;
            }

            public String getCoach_phone() {
                return coach_phone;
            }

            public String getCar_num() {
                return car_num;
            }
        }

        /**
         * Nothing here derives percent or percentStr from the hour counts, or checks that
         * used_hour plus remind_hour equals all_hour, so the values shown are whatever the reply
         * holds.
         */
        public static class LessonHourListBean {

            private String lesson_name;
            private int all_hour;
            private int used_hour;
            private int remind_hour;
            private int percent;
            private String percentStr;

            public String getLesson_name() {
                return lesson_name;
            }

            public int getAll_hour() {
                return all_hour;
            }

            public int getUsed_hour() {
                return used_hour;
            }

            public int getRemind_hour() {
                return remind_hour;
            }

            public int getPercent() {
                return percent;
            }

            public String getPercentStr() {
                return percentStr;
            }
        }
    }
}
