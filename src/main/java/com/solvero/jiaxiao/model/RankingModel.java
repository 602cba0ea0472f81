/*
 * Reply whose data is a list of rows, each holding a ranking, a student name and image, an int
 * score and used_time as text.
 */
package com.solvero.jiaxiao.model;

import java.util.List;

public class RankingModel {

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
         * The position comes from the reply; nothing here sorts the rows or checks that the
         * rankings follow the list order.
         */
        private int ranking;
        private String student_name;
        private String student_image;
        private int score;
        private String used_time;

        public int getRanking() {
            return ranking;
        }

        public String getStudent_name() {
            return student_name;
        }

        public String getStudent_image() {
            return student_image;
        }

        public int getScore() {
            return score;
        }

        public String getUsed_time() {
            return used_time;
        }
    }
}
