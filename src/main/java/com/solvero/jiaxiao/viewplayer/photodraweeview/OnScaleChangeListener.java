package com.solvero.jiaxiao.viewplayer.photodraweeview;

/**
 * Interface definition for a callback to be invoked when ImageView is Scaling.
 */
public interface OnScaleChangeListener {

    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
