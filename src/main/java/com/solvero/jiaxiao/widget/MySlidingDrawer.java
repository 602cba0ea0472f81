/*
 * On each ACTION_DOWN, decides whether this gesture may drag the drawer and keeps that choice
 * until the next down. Dragging is allowed when no handle id is set or the touch falls on the
 * handle view. It is refused when the touch falls on any touchable id. Only an allowed gesture
 * asks the platform drawer to intercept.
 */
package com.solvero.jiaxiao.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SlidingDrawer;

/**
 * 说明：抽屉只由把手中 handleId 那块拉动，touchableIds 的控件自己接收触摸
 */
public class MySlidingDrawer extends SlidingDrawer {
    private int mHandleId;
    private int[] mTouchableIds = new int[0];
    private boolean mDrag;

    public MySlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHandleId(int handleId) {
        mHandleId = handleId;
    }

    public void setTouchableIds(int[] touchableIds) {
        mTouchableIds = touchableIds;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A handle id of 0 means any point may start a drag.
            mDrag = mHandleId == 0 || isOn(mHandleId, event);
            for (int id : mTouchableIds) {
                mDrag = mDrag && !isOn(id, event);
            }
        }
        return mDrag && super.onInterceptTouchEvent(event);
    }

    private boolean isOn(int id, MotionEvent event) {
        View view = findViewById(id);
        // A missing or hidden view counts as not touched. So a hidden handle blocks dragging, and
        // a hidden touchable view does not free its area.
        if (view == null || !view.isShown()) {
            return false;
        }
        Rect rect = new Rect();
        view.getDrawingRect(rect);
        // Converts the view's local rectangle into this drawer's coordinates, which is the frame
        // event.getX and event.getY use here.
        offsetDescendantRectToMyCoords(view, rect);
        return rect.contains((int) event.getX(), (int) event.getY());
    }
}
