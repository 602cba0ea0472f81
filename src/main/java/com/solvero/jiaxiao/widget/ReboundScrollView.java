/*
 * While the view is at its top and the finger moves down, or at its bottom and the finger moves
 * up, the only child moves by half the finger's travel and the event is consumed. Otherwise the
 * child returns to 0 and the platform ScrollView scrolls. On release or cancel the child animates
 * back to 0 over 300 ms.
 */
package com.solvero.jiaxiao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 说明：滚到顶或底后还能再拉出一段，松手弹回
 */
public class ReboundScrollView extends ScrollView {
    private float startY;

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View child = getChildAt(0);
        if (child != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dy = ev.getY() - startY;
                    // The view is at its bottom once scrollY reaches the child's height minus the
                    // view's height. && binds before ||, so each edge is paired with its own
                    // direction.
                    if (getScrollY() == 0 && dy > 0 || getScrollY() >= child.getHeight() - getHeight() && dy < 0) {
                        child.setTranslationY(dy / 2);
                        return true;
                    }
                    child.setTranslationY(0);
                    // Resetting startY measures any later over-pull from where the edge was
                    // reached, not from the down point, so the stretch starts at zero.
                    startY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    child.animate().translationY(0).setDuration(300);
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
