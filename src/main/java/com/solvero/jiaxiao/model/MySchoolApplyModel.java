/*
 * Reply with a String status and a data object that wraps a single enroll order, read as
 * getData().getEnrollOrder(); either step can return null, so check both before using the order's
 * fields.
 */
package com.solvero.jiaxiao.model;

public class MySchoolApplyModel {

    /**
     * This status is a String, unlike the int status of most other replies, so comparing it needs
     * equals rather than ==.
     */
    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private EnrollOrderBean enrollOrder;

        public EnrollOrderBean getEnrollOrder() {
            return enrollOrder;
        }

        public static class EnrollOrderBean {

            private String school_name;
            private String full_name;
            private String phone;
            private String area2_name;
            private String license_type_des;
            private String class_name;
            /**
             * Money is text, not a number; callers that calculate with it must parse it and handle
             * a value in a format that fails to parse.
             */
            private String money;
            private int from_source;

            public String getSchool_name() {
                return school_name;
            }

            public String getFull_name() {
                return full_name;
            }

            public String getPhone() {
                return phone;
            }

            public String getArea2_name() {
                return area2_name;
            }

            public String getLicense_type_des() {
                return license_type_des;
            }

            public String getClass_name() {
                return class_name;
            }

            public String getMoney() {
                return money;
            }

            public int getFrom_source() {
                return from_source;
            }
        }
    }
}
