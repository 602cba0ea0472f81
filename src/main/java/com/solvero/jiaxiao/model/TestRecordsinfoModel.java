/*
 * A Serializable record with a setter for every field, so it is filled one field at a time and can
 * be passed as a Serializable extra or written by Java serialization.
 */
package com.solvero.jiaxiao.model;

import java.io.Serializable;

/**
 * One finished exam as kept on the device, not read from JSON.
 */
public class TestRecordsinfoModel implements Serializable {

    private int km_type;
    private String time;
    /**
     * timestamp is kept apart from the text in time; nothing keeps the two in step, so each setter
     * must be called.
     */
    private long timestamp;
    /**
     * right_num, wrong_num and not_done are separate counts; score is stored on its own, not
     * derived from them.
     */
    private int right_num;
    private int wrong_num;
    private int not_done;
    private int score;

    public int getKm_type() {
        return km_type;
    }

    public void setKm_type(int km_type) {
        this.km_type = km_type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getRight_num() {
        return right_num;
    }

    public void setRight_num(int right_num) {
        this.right_num = right_num;
    }

    public int getWrong_num() {
        return wrong_num;
    }

    public void setWrong_num(int wrong_num) {
        this.wrong_num = wrong_num;
    }

    public int getNot_done() {
        return not_done;
    }

    public void setNot_done(int not_done) {
        this.not_done = not_done;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
