package com.solvero.jiaxiao.widget;

/**
 * Told by ScheduleLayout when a day is tapped and when the month shown changes; month is 0-based.
 */
public interface OnCalendarClickListener {
    void onClickDate(int year, int month, int day, int eventType);

    void onPageChange(int year, int month, int day, int eventType);
}
