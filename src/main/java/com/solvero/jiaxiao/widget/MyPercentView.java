/*
 * Draws a faint full ring and, on top of it, an arc in the set colour that runs clockwise from the
 * top. setAngel turns a score into the arc's sweep and setColor sets its colour; each setter
 * triggers a redraw.
 */
package com.solvero.jiaxiao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 说明：成绩圆环，分数（满分100）画成圆环上的弧
 */
public class MyPercentView extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();
    private int color = Color.WHITE;
    private int angel;

    public MyPercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setAngel(int score) {
        // The integer maths truncates: a score of 75 gives 270 degrees, and 33 gives 11880/100 =
        // 118.
        angel = score * 360 / 100;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        paint.setStrokeWidth(stroke);
        // The oval is inset by the full stroke width so that a stroke centred on the oval's edge
        // stays inside the view.
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(0x33FFFFFF);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(color);
        canvas.drawArc(oval, -90, angel, false, paint);
    }
}
