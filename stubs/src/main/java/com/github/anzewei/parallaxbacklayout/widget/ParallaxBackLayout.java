// Stands in for the parallaxbacklayout library's ParallaxBackLayout: a small replacement written from the app's calls.
package com.github.anzewei.parallaxbacklayout.widget;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds an activity's content. Dragging right moves the content with the finger; released past
 * the threshold fraction of the width, it slides out and the activity finishes, otherwise it slides back.
 */
public class ParallaxBackLayout extends FrameLayout {
    private final Activity activity;
    private final int edgeSize;
    private final int touchSlop;
    private int edgeMode;
    private float scrollThreshold = 0.5f;
    private float downX;
    private float downY;
    private boolean tracking;

    public ParallaxBackLayout(Activity activity) {
        super(activity);
        this.activity = activity;
        edgeSize = (int) (24 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    /** 0: the drag must start at the left edge; any other value: anywhere. */
    public void setEdgeMode(int edgeMode) {
        this.edgeMode = edgeMode;
    }

    public void setScrollThresHold(float threshold) {
        scrollThreshold = threshold;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            tracking = edgeMode != 0 || downX <= edgeSize;
            return false;
        }
        float dx = ev.getX() - downX;
        return tracking && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getChildAt(0);
        if (!tracking || content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(Math.max(0, ev.getX() - downX));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                if (content.getTranslationX() > getWidth() * scrollThreshold) {
                    content.animate().translationX(getWidth()).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            activity.finish();
                            activity.overridePendingTransition(0, 0);
                        }
                    });
                } else {
                    content.animate().translationX(0);
                }
                break;
        }
        return true;
    }
}
