/*
 * Holds two ints, a status and a ranking, with no message or data wrapper.
 */
package com.solvero.jiaxiao.model;

public class GradeRankingModel {

    private int status;
    private int ranking;

    public int getStatus() {
        return status;
    }

    public int getRanking() {
        return ranking;
    }
}
