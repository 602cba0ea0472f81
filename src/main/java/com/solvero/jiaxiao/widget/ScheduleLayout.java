/*
 * The constructor stacks the month grid above the ScheduleRecyclerView and draws the grid once for
 * the current date. showMonth rebuilds all 42 day cells from selected on each call. A cell's click
 * listener updates selected, rebuilds the grid and only then notifies the listener, calling
 * onPageChange first when the tapped day lies outside the month shown. today is read once and used
 * only for highlighting.
 */
package com.solvero.jiaxiao.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * The lesson calendar: six weeks around the selected day's month (Sunday first, as in
 * WeekBarView) above the list of that day's slots. Tapping a day selects it, turning to its
 * month if it lies in the next or previous one, and calls onClickDate(year, month0, day, 1).
 */
public class ScheduleLayout extends LinearLayout {
    private final LinearLayout monthView;
    private final ScheduleRecyclerView rvScheduleList;
    /**
     * Captured at construction, so the today highlight does not move if the view stays alive past
     * midnight.
     */
    private final Calendar today = Calendar.getInstance();
    private final Calendar selected = Calendar.getInstance();
    private OnCalendarClickListener mOnCalendarClickListener;

    public ScheduleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        monthView = new LinearLayout(context);
        monthView.setOrientation(VERTICAL);
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        rvScheduleList = new ScheduleRecyclerView(context);
        // A height of 0 with weight 1 gives the list whatever height the grid leaves.
        addView(rvScheduleList, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        showMonth();
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        mOnCalendarClickListener = listener;
    }

    public ScheduleRecyclerView getSchedulerRecyclerView() {
        return rvScheduleList;
    }

    private void showMonth() {
        monthView.removeAllViews();
        Calendar day = (Calendar) selected.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        // Steps back to the Sunday on or before the 1st: if the 1st is a Wednesday (DAY_OF_WEEK
        // 4), it moves 1 − 4 = −3 days. Six rows of seven days then cover 42 days, which fits any
        // month from any starting weekday, since at most 6 + 31 = 37 are needed.
        day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
        int rowHeight = (int) (40 * getResources().getDisplayMetrics().density);
        for (int week = 0; week < 6; week++) {
            LinearLayout row = new LinearLayout(getContext());
            for (int i = 0; i < 7; i++) {
                // Each cell gets its own clone because day keeps advancing, while each cell's
                // click listener must keep its own date.
                row.addView(dayView((Calendar) day.clone()), new LayoutParams(0, rowHeight, 1));
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            monthView.addView(row);
        }
    }

    private TextView dayView(final Calendar date) {
        TextView text = new TextView(getContext());
        text.setText(String.valueOf(date.get(Calendar.DAY_OF_MONTH)));
        text.setGravity(Gravity.CENTER);
        // The selected style takes priority over today's, and both take priority over black for
        // days in the month and grey for days outside it.
        if (sameDay(date, selected)) {
            text.setTextColor(Color.WHITE);
            text.setBackgroundColor(Color.parseColor("#FF7A00"));
        } else if (sameDay(date, today)) {
            text.setTextColor(Color.parseColor("#FF7A00"));
        } else {
            text.setTextColor(date.get(Calendar.MONTH) == selected.get(Calendar.MONTH) ? Color.BLACK : Color.LTGRAY);
        }
        text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The month test runs before selected is overwritten; afterwards it would always
                // be false.
                boolean otherMonth = date.get(Calendar.MONTH) != selected.get(Calendar.MONTH);
                // Copies only the instant, so selected keeps its own Calendar; showMonth then
                // draws the grid around the new month.
                selected.setTimeInMillis(date.getTimeInMillis());
                showMonth();
                int year = date.get(Calendar.YEAR), month = date.get(Calendar.MONTH), dayOfMonth = date.get(Calendar.DAY_OF_MONTH);
                if (mOnCalendarClickListener != null) {
                    if (otherMonth) mOnCalendarClickListener.onPageChange(year, month, dayOfMonth, 1);
                    mOnCalendarClickListener.onClickDate(year, month, dayOfMonth, 1);
                }
            }
        });
        return text;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        // Comparing year and day of year instead of instants ignores the time of day.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
