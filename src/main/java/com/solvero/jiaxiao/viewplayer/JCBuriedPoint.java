package com.solvero.jiaxiao.viewplayer;

/**
 * 视频播放埋点回调，JCBuriedPointStandard在此基础上增加点击事件
 */
public interface JCBuriedPoint {
}
