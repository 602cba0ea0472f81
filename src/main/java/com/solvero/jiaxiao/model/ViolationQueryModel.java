/*
 * Reply whose data is a single String rather than an object; any structure inside it is left to
 * the caller to parse.
 */
package com.solvero.jiaxiao.model;

public class ViolationQueryModel {

    private int status;
    private String msg;
    private String data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
