// Stands in for the parallaxbacklayout library's @ParallaxBack: a small replacement written from the app's calls.
package com.github.anzewei.parallaxbacklayout;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks an activity that can be swiped back from its left edge. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ParallaxBack {
    Layout layout();

    enum Layout {
        PARALLAX
    }
}
