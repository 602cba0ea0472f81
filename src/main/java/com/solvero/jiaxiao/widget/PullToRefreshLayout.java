/*
 * Keeps a state (idle, refreshing, loading) and a pull direction. A vertical move that decide()
 * accepts is intercepted. onTouchEvent then moves the content through pull(). On release the
 * content either snaps back or, if pulled at least one bar height, enters REFRESHING or LOADING,
 * stays one bar away and calls the listener. No new pull starts until the state is idle again; the
 * caller's finish call shows a result and resets after 500 ms.
 */
package com.solvero.jiaxiao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Wraps one scrolling child: pulled down at its top it refreshes, pulled up at its end it loads
 * more. The caller ends each with refreshFinish / loadmoreFinish (0 success, 1 failure, 2 no more).
 */
public class PullToRefreshLayout extends FrameLayout {
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;
    private final TextView head, foot;
    private final int barHeight, touchSlop;
    private OnRefreshListener listener;
    private int state = IDLE;
    private int direction; // 1 pulling down, -1 pulling up, 0 none
    private float downY;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The bars are added in the constructor, before the layout's own child. That child
        // therefore draws above them, and content() finds it as the last child.
        head = bar(context, Gravity.TOP);
        foot = bar(context, Gravity.BOTTOM);
    }

    private TextView bar(Context context, int gravity) {
        TextView bar = new TextView(context);
        bar.setGravity(Gravity.CENTER);
        bar.setVisibility(INVISIBLE);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight, gravity));
        return bar;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** The scrolling child from the layout; the two bars sit behind it. */
    private View content() {
        return getChildAt(getChildCount() - 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            direction = 0;
        }
        // Only moves are intercepted, and only once decide() has chosen a direction. DOWN is
        // recorded but passed on, so the child still receives taps and scrolls.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && decide(ev.getY());
    }

    /** At rest, a pull past the touch slop where the content can scroll no further starts a pull. */
    private boolean decide(float y) {
        if (state == IDLE && direction == 0) {
            float dy = y - downY;
            // canScrollVertically(-1) false means the content is at its top, so a pull down there
            // starts a refresh. The mirror case at its end starts a load. The direction is set at
            // most once per gesture.
            if (dy > touchSlop && !content().canScrollVertically(-1)) {
                direction = 1;
            } else if (dy < -touchSlop && !content().canScrollVertically(1)) {
                direction = -1;
            }
        }
        return direction != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                direction = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                decide(ev.getY());
                pull(ev.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release while refreshing or loading changes nothing; only refreshFinish or
                // loadmoreFinish ends that state.
                if (state != IDLE) return true;
                decide(ev.getY());
                // A cancel always snaps back. A release snaps back unless the content moved at
                // least one bar height. Because the content moves half the finger's travel, the
                // finger must travel two bar heights: 120dp with 60dp bars.
                if (pull(ev.getY()) < barHeight || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    reset();
                } else if (direction == 1) {
                    start(REFRESHING, head, "正在刷新...");
                    if (listener != null) listener.onRefresh(this);
                } else {
                    start(LOADING, foot, "正在加载...");
                    if (listener != null) listener.onLoadMore(this);
                }
                direction = 0;
                return true;
        }
        return false;
    }

    /** Moves the content by half the finger's way in the pulled direction; returns that offset. */
    private float pull(float y) {
        if (state != IDLE || direction == 0) return 0;
        // Halving damps the pull, and max(0, …) stops the content from moving against the pull.
        // Example: pulling down 150 px and then back up 200 px gives offset 0, not −25.
        float offset = Math.max(0, (y - downY) * direction / 2);
        TextView bar = direction == 1 ? head : foot;
        bar.setVisibility(VISIBLE);
        if (direction == 1) {
            bar.setText(offset < barHeight ? "下拉刷新" : "释放立即刷新");
        } else {
            bar.setText(offset < barHeight ? "上拉加载更多" : "释放立即加载");
        }
        content().setTranslationY(offset * direction);
        return offset;
    }

    private void start(int newState, TextView bar, String text) {
        state = newState;
        bar.setText(text);
        // Holds the content one bar height away so the active bar stays visible: moved down for a
        // refresh, up for a load.
        content().setTranslationY(newState == REFRESHING ? barHeight : -barHeight);
    }

    private void reset() {
        state = IDLE;
        head.setVisibility(INVISIBLE);
        foot.setVisibility(INVISIBLE);
        content().setTranslationY(0);
    }

    private void finish(int ofState, TextView bar, String text) {
        // A finish call that does not match the current state does nothing; for example,
        // refreshFinish during a load is ignored.
        if (state != ofState) return;
        bar.setText(text);
        // The result text stays visible for 500 ms before reset(). Until then the state stays
        // active, so no new pull can start.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                reset();
            }
        }, 500);
    }

    public void refreshFinish(int result) {
        finish(REFRESHING, head, result == 0 ? "刷新成功" : "刷新失败");
    }

    public void loadmoreFinish(int result) {
        // Any result other than 0 or 2 reads as a failure; refreshFinish treats every non-zero
        // result as a failure.
        finish(LOADING, foot, result == 0 ? "加载成功" : result == 2 ? "没有更多数据了" : "加载失败");
    }

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
