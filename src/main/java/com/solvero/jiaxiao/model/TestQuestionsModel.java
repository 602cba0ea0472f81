/*
 * Reply with an int status, a message and a list of questions. Each question keeps fields from the
 * reply, fixed once parsed, next to fields that have setters: for_wrong, optional, strchoose and
 * the four is_ flags, which code can change after parsing. Those setters touch only the object in
 * memory.
 */
package com.solvero.jiaxiao.model;

import java.util.List;

public class TestQuestionsModel {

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

        private int id;
        /**
         * question_type and img_type are ints taken as given; nothing here maps them to any
         * behavior.
         */
        private int question_type;
        private String question;
        private String option_a;
        private String option_b;
        private String option_c;
        private String option_d;
        /**
         * answer is a string; no check ties it to option_a through option_d or to the is_ flags.
         */
        private String answer;
        private String explain;
        private int img_type;
        private String new_image;
        private int for_wrong;
        private String optional;
        private String strchoose;
        /**
         * Four independent booleans, one per option; nothing stops more than one of them from
         * being true at the same time.
         */
        private boolean is_A;
        private boolean is_B;
        private boolean is_C;
        private boolean is_D;

        public int getId() {
            return id;
        }

        public int getQuestion_type() {
            return question_type;
        }

        public String getQuestion() {
            return question;
        }

        public String getOption_a() {
            return option_a;
        }

        public String getOption_b() {
            return option_b;
        }

        public String getOption_c() {
            return option_c;
        }

        public String getOption_d() {
            return option_d;
        }

        public String getAnswer() {
            return answer;
        }

        public String getExplain() {
            return explain;
        }

        public int getImg_type() {
            return img_type;
        }

        public String getNew_image() {
            return new_image;
        }

        public int getFor_wrong() {
            return for_wrong;
        }

        /**
         * for_wrong is a plain int set by the caller; no range is enforced.
         */
        public void setFor_wrong(int for_wrong) {
            this.for_wrong = for_wrong;
        }

        public String getOptional() {
            return optional;
        }

        public void setOptional(String optional) {
            this.optional = optional;
        }

        public String getStrchoose() {
            return strchoose;
        }

        /**
         * strchoose and optional are free text held side by side; nothing here keeps them in step.
         */
        public void setStrchoose(String strchoose) {
            this.strchoose = strchoose;
        }

        public boolean getIs_A() {
            return is_A;
        }

        public void setIs_A(boolean is_A) {
            this.is_A = is_A;
        }

        public boolean getIs_B() {
            return is_B;
        }

        public void setIs_B(boolean is_B) {
            this.is_B = is_B;
        }

        public boolean getIs_C() {
            return is_C;
        }

        public void setIs_C(boolean is_C) {
            this.is_C = is_C;
        }

        public boolean getIs_D() {
            return is_D;
        }

        public void setIs_D(boolean is_D) {
            this.is_D = is_D;
        }
    }
}
