package com.solvero.jiaxiao.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * The list of a day's lesson slots under the month in ScheduleLayout.
 */
public class ScheduleRecyclerView extends RecyclerView {

    public ScheduleRecyclerView(Context context) {
        super(context);
    }
}
