package com.solvero.jiaxiao.viewplayer.photodraweeview;

import android.view.View;

/**
 * Interface definition for a callback to be invoked when the ImageView is tapped with a single tap.
 * This callback is different that {@link OnPhotoTapListener} as the user can tap outside of the photo on the ImageView and you will
 * receive a callback.
 */
public interface OnViewTapListener {

    void onViewTap(View view, float x, float y);
}
