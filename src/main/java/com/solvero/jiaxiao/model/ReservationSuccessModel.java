/*
 * Reply with only an int status and a message, with no data payload.
 */
package com.solvero.jiaxiao.model;

public class ReservationSuccessModel {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
