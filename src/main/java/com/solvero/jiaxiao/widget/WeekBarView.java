/*
 * Builds a horizontal bar of seven weekday labels, Sunday first, centered and in one fixed color.
 */
package com.solvero.jiaxiao.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The weekday names over ScheduleLayout's month, Sunday first like its columns.
 */
public class WeekBarView extends LinearLayout {

    public WeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView text = new TextView(context);
            text.setText(name);
            text.setGravity(Gravity.CENTER);
            text.setTextColor(Color.parseColor("#666666"));
            // Width 0 with weight 1 gives each label an equal seventh of the bar, so the labels
            // line up over seven equal columns.
            addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
