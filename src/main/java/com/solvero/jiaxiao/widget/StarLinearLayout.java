/*
 * Builds a horizontal row of five star glyphs and colors them so that the first count stars take
 * the lit color and the rest the unlit one. The constructor creates the stars and clears them, and
 * setSatr recolors them.
 */
package com.solvero.jiaxiao.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of five stars, the first ones lit for a coach's score.
 */
public class StarLinearLayout extends LinearLayout {
    private static final int MAX = 5;

    public StarLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < MAX; i++) {
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(14);
            addView(star);
        }
        setSatr(0);
    }

    /**
     * Counts above five light every star, and zero or negative counts light none; for example, 3
     * lights children 0 to 2.
     */
    public void setSatr(int count) {
        for (int i = 0; i < MAX; i++) {
            ((TextView) getChildAt(i)).setTextColor(i < count ? Color.parseColor("#FFA800") : Color.parseColor("#DDDDDD"));
        }
    }
}
