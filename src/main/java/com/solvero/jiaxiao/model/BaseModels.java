/*
 * Response with only a string status and a message, and no data.
 */
package com.solvero.jiaxiao.model;

public class BaseModels {

    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
