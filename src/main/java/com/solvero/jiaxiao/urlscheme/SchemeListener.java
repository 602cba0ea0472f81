/*
 * Callbacks that SchemeHelper.analyze makes once it has parsed a link.
 */
package com.solvero.jiaxiao.urlscheme;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * SchemeHelper解析链接后的回调
 */
public interface SchemeListener {
    /** 打开链接指向的页面 */
    void jump(Intent intent);

    /** 切换首页底部菜单 */
    void navigation(int id);

    /** 切换到第index个Fragment */
    Fragment toFragment(int index);

    /**
     * Used as the package context when the target activity Intent is built.
     */
    Context getCurrentContext();
}
