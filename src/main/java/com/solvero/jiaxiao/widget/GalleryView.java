package com.solvero.jiaxiao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The horizontal strip of learner stories on the school home.
 */
public class GalleryView extends Gallery {

    public GalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
