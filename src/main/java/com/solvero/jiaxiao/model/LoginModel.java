/*
 * Holds a two-level tree of plain values: an int status, a message string and one DataBean of
 * student, school and account fields. Each field has a getter and a setter that store and return
 * it unchanged, with no checks, so values come out exactly as they were set. Neither class
 * implements Serializable, so Java object serialization of an instance throws
 * NotSerializableException.
 */
package com.solvero.jiaxiao.model;

public class LoginModel {

    /**
     * Defaults to 0 until setStatus is called, so an unset status reads the same as an explicit 0.
     */
    private int status;
    /**
     * Null until setData is called; every student field below is reached through it, so callers
     * must check it first.
     */
    private DataBean data;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested class, so it can be created and filled without a LoginModel instance; numeric
     * fields start at 0 and strings at null.
     */
    public static class DataBean {

        private int student_id;
        private int identity_type;
        private String identity_value;
        private int school_id;
        private String school_name;
        private int class_id;
        private String student_name;
        private String student_pwd;
        private String student_salt;
        private String student_phone;
        private int login_times;
        /**
         * A long, while update_time below is an int. An int stops at 2147483647, so copying
         * last_login into update_time needs an explicit narrowing cast that drops the high bits of
         * larger values.
         */
        private long last_login;
        private String ip;
        private int update_time;
        private String authxcid;
        private String true_name;
        private String area2_name;
        private String student_image_new;
        /**
         * A float holds about 7 significant decimal digits, so a value such as 12345.67 is kept
         * only approximately, and 0.1f is not exactly 0.1. freeze_predeposit below has the same
         * type and the same limits.
         */
        private float available_predeposit;
        private float freeze_predeposit;
        private String order_sn;
        private int study_state;
        private String uploadPrefix;
        /**
         * Stored as float, while school_id and class_id are int. Comparing an int id with one of
         * these converts the int to float, which is exact only for magnitudes up to 16777216.
         */
        private float areaid_1;
        private float areaid_2;
        private float areaid_3;
        private String school_image;

        public float getAreaid_1() {
            return areaid_1;
        }

        public void setAreaid_1(float areaid_1) {
            this.areaid_1 = areaid_1;
        }

        public float getAreaid_2() {
            return areaid_2;
        }

        public void setAreaid_2(float areaid_2) {
            this.areaid_2 = areaid_2;
        }

        public float getAreaid_3() {
            return areaid_3;
        }

        public void setAreaid_3(float areaid_3) {
            this.areaid_3 = areaid_3;
        }

        public String getAuthxcid() {
            return authxcid;
        }

        public void setAuthxcid(String authxcid) {
            this.authxcid = authxcid;
        }

        public float getAvailable_predeposit() {
            return available_predeposit;
        }

        public void setAvailable_predeposit(float available_predeposit) {
            this.available_predeposit = available_predeposit;
        }

        public int getClass_id() {
            return class_id;
        }

        public void setClass_id(int class_id) {
            this.class_id = class_id;
        }

        public float getFreeze_predeposit() {
            return freeze_predeposit;
        }

        public void setFreeze_predeposit(float freeze_predeposit) {
            this.freeze_predeposit = freeze_predeposit;
        }

        public int getIdentity_type() {
            return identity_type;
        }

        public void setIdentity_type(int identity_type) {
            this.identity_type = identity_type;
        }

        public String getIdentity_value() {
            return identity_value;
        }

        public void setIdentity_value(String identity_value) {
            this.identity_value = identity_value;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        /**
         * Returns the primitive long, so a value that was never set reads 0.
         */
        public long getLast_login() {
            return last_login;
        }

        public void setLast_login(long last_login) {
            this.last_login = last_login;
        }

        public int getLogin_times() {
            return login_times;
        }

        public void setLogin_times(int login_times) {
            this.login_times = login_times;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public int getSchool_id() {
            return school_id;
        }

        public void setSchool_id(int school_id) {
            this.school_id = school_id;
        }

        public String getSchool_image() {
            return school_image;
        }

        public void setSchool_image(String school_image) {
            this.school_image = school_image;
        }

        public String getStudent_image_new() {
            return student_image_new;
        }

        public void setStudent_image_new(String student_image_new) {
            this.student_image_new = student_image_new;
        }

        public String getSchool_name() {
            return school_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public int getStudent_id() {
            return student_id;
        }

        public void setStudent_id(int student_id) {
            this.student_id = student_id;
        }

        public String getStudent_name() {
            return student_name;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }

        public String getStudent_phone() {
            return student_phone;
        }

        public void setStudent_phone(String student_phone) {
            this.student_phone = student_phone;
        }

        public String getArea2_name() {
            return area2_name;
        }

        public void setArea2_name(String area2_name) {
            this.area2_name = area2_name;
        }

        public String getStudent_pwd() {
            return student_pwd;
        }

        public void setStudent_pwd(String student_pwd) {
            this.student_pwd = student_pwd;
        }

        public String getStudent_salt() {
            return student_salt;
        }

        public void setStudent_salt(String student_salt) {
            this.student_salt = student_salt;
        }

        public int getStudy_state() {
            return study_state;
        }

        public void setStudy_state(int study_state) {
            this.study_state = study_state;
        }

        public String getTrue_name() {
            return true_name;
        }

        public void setTrue_name(String true_name) {
            this.true_name = true_name;
        }

        public int getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(int update_time) {
            this.update_time = update_time;
        }

        public String getUploadPrefix() {
            return uploadPrefix;
        }

        public void setUploadPrefix(String uploadPrefix) {
            this.uploadPrefix = uploadPrefix;
        }
    }
}
