// Stands in for the parallaxbacklayout library's ParallaxHelper: a small replacement written from the app's calls.
package com.github.anzewei.parallaxbacklayout;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;

import java.util.HashMap;
import java.util.Map;

/** Wraps the window content of @ParallaxBack activities in a ParallaxBackLayout. */
public class ParallaxHelper implements Application.ActivityLifecycleCallbacks {
    private static ParallaxHelper instance;
    private final Map<Activity, ParallaxBackLayout> layouts = new HashMap<>();

    public static synchronized ParallaxHelper getInstance() {
        if (instance == null) {
            instance = new ParallaxHelper();
        }
        return instance;
    }

    /** The activity's layout; with create, wraps the decor's content in a new one if it has none yet. */
    public static ParallaxBackLayout getParallaxBackLayout(Activity activity, boolean create) {
        Map<Activity, ParallaxBackLayout> layouts = getInstance().layouts;
        ParallaxBackLayout layout = layouts.get(activity);
        if (layout == null && create) {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            View content = decor.getChildAt(0);
            layout = new ParallaxBackLayout(activity);
            decor.removeView(content);
            layout.addView(content);
            decor.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layouts.put(activity, layout);
        }
        return layout;
    }

    /**
     * Only wraps the content of annotated activities; it does not keep the stack of open
     * activities that the library uses to draw the activity below during a swipe.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        if (activity.getClass().isAnnotationPresent(ParallaxBack.class)) {
            getParallaxBackLayout(activity, true);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        layouts.remove(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
