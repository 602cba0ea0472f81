/*
 * Reply whose data is a bare float rather than an object; if the reply has no data field, it reads
 * as 0.0.
 */
package com.solvero.jiaxiao.model;

public class MyPurseSumMoel {

    private int status;
    private String msg;
    private float data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public float getData() {
        return data;
    }
}
