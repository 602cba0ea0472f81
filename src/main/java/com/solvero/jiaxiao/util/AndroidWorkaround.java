/*
 * Reads whether the system shows a navigation bar, and on every layout pass sizes the root's first
 * child to end at the bottom of the visible window frame.
 */
package com.solvero.jiaxiao.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 有虚拟导航栏时，让根布局的高度只占可见区域
 */
public class AndroidWorkaround {

    public static boolean checkDeviceHasNavigationBar(Activity activity) {
        Resources res = activity.getResources();
        // Looks up the framework bool by name; 0 means it wasn't found, which reads as no
        // navigation bar.
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    public static void assistActivity(final View content) {
        // content must be a ViewGroup with at least one child; otherwise the cast or the listener
        // setup fails.
        final View child = ((ViewGroup) content).getChildAt(0);
        child.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                child.getWindowVisibleDisplayFrame(r);
                int[] location = new int[2];
                content.getLocationOnScreen(location);
                // Visible bottom minus content's top on screen: a bottom of 1800 and a top of 72
                // give a height of 1728.
                int height = r.bottom - location[1];
                ViewGroup.LayoutParams params = child.getLayoutParams();
                // Setting the height only when it changes stops requestLayout from firing this
                // listener again without end.
                if (height > 0 && params.height != height) {
                    params.height = height;
                    child.requestLayout();
                }
            }
        });
    }
}
