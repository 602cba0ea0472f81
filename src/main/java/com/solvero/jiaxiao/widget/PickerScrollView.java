/*
 * Draws up to five rows around mCurrentSelected, each shifted by the drag distance moveLen and
 * shrinking in size and alpha away from the centre. Touch moves add to moveLen and step the
 * selection each time it passes half a row. On release, a short tap picks the row under the
 * finger, moveLen snaps to zero and the listener gets the selected Pickers. setData resets the
 * selection to the first entry, and the getters read the current selection.
 */
package com.solvero.jiaxiao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.solvero.jiaxiao.model.Pickers;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of Pickers: the selected entry sits in the middle, two neighbours above and below.
 * Dragging turns the wheel one entry per row height; tapping a neighbour selects it.
 */
public class PickerScrollView extends View {
    /**
     * Number of rows drawn on each side of the selected one; it also sets the default height of
     * five rows.
     */
    private static final int SIDE_ROWS = 2;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float rowHeight;
    private final int touchSlop;
    private List<Pickers> mDataList = new ArrayList<>();
    private int mCurrentSelected;
    private float downY, lastY, moveLen;
    private onSelectListener mSelectListener;

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Rows are 40dp tall: at density 3 that is 120 px, so the preferred height is 600 px.
        rowHeight = 40 * getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<Pickers> datas) {
        mDataList = datas;
        mCurrentSelected = 0;
        invalidate();
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public String getSelected() {
        // Returns null for an empty list.
        return mDataList.isEmpty() ? null : mDataList.get(mCurrentSelected).getShowConetnt();
    }

    public String getSelected_id() {
        return mDataList.isEmpty() ? null : mDataList.get(mCurrentSelected).getShowId();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows of height; resolveSize lowers that to an AT_MOST limit or replaces it
        // with an EXACTLY size.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (rowHeight * (2 * SIDE_ROWS + 1)), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        for (int i = -SIDE_ROWS; i <= SIDE_ROWS; i++) {
            int index = mCurrentSelected + i;
            if (index < 0 || index >= mDataList.size()) continue;
            float y = centerY + i * rowHeight + moveLen;
            // Scale falls linearly with distance from the centre over three row heights, with a
            // floor of 0.4. One row away gives 1 − 1/3 ≈ 0.67; two rows away gives 0.33, which is
            // raised to 0.4.
            float scale = Math.max(0.4f, 1 - Math.abs(y - centerY) / (rowHeight * (SIDE_ROWS + 1)));
            paint.setTextSize(rowHeight * 0.5f * scale);
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            paint.setAlpha((int) (255 * scale));
            canvas.drawText(mDataList.get(index).getShowConetnt(), getWidth() / 2f,
                    y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Each move adds the distance since the last event, so moveLen carries only what
                // is left after earlier steps.
                moveLen += event.getY() - lastY;
                lastY = event.getY();
                // Each full row dragged turns the wheel by one entry, stopping at either end.
                while (moveLen > rowHeight / 2 && mCurrentSelected > 0) {
                    // Each step subtracts a whole row, which keeps moveLen within about half a row
                    // of rest. Example with 120 px rows: a 70 px drag down moves the selection
                    // back one entry and leaves moveLen at −50.
                    mCurrentSelected--;
                    moveLen -= rowHeight;
                }
                while (moveLen < -rowHeight / 2 && mCurrentSelected < mDataList.size() - 1) {
                    mCurrentSelected++;
                    moveLen += rowHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // A release within the touch slop of the down point counts as a tap. The offset
                // from the centre is rounded to whole rows: with 120 px rows, a tap 130 px below
                // the centre gives round(1.08) = 1, which selects the next entry, clamped to the
                // list.
                if (Math.abs(event.getY() - downY) < touchSlop) {
                    int index = mCurrentSelected + Math.round((event.getY() - getHeight() / 2f) / rowHeight);
                    mCurrentSelected = Math.max(0, Math.min(mDataList.size() - 1, index));
                }
                // Snaps the wheel back to rest on the selection and drops any partial drag.
                moveLen = 0;
                invalidate();
                // The listener is told on every release, tap or drag, even when the selection did
                // not change.
                if (mSelectListener != null && !mDataList.isEmpty()) {
                    mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface onSelectListener {
        void onSelect(Pickers pickers);
    }
}
