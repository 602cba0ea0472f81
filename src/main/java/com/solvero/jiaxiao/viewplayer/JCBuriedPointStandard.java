/*
 * Extends JCBuriedPoint with three click callbacks, each receiving the URL plus varargs extras.
 */
package com.solvero.jiaxiao.viewplayer;

public interface JCBuriedPointStandard extends JCBuriedPoint {
    void onClickBlank(String url, Object... objects);

    void onClickBlankFullscreen(String url, Object... objects);

    void onClickStartThumb(String url, Object... objects);
}
