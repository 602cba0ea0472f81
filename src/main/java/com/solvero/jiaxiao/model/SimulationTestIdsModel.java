/*
 * Reply with an int status and data as a list of Integer values; unboxing a null element throws
 * NullPointerException.
 */
package com.solvero.jiaxiao.model;

import java.util.List;

public class SimulationTestIdsModel {

    private int status;
    private List<Integer> data;

    public int getStatus() {
        return status;
    }

    public List<Integer> getData() {
        return data;
    }
}
