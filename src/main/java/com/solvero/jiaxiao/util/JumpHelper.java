/*
 * Routes a navigation string to a screen. jumpUrl URL-decodes the string first. It sends http and
 * https addresses to WebViewActivity, hands URL schemes to a SchemeHelper that calls back into
 * this class as its SchemeListener, and otherwise treats the string as a fully qualified class
 * name to start. Every branch copies the optional bundle and the isNeedLogin flag onto the intent.
 * Screens are started through jump, which lets a BaseActivity context apply its login handling.
 */
package com.solvero.jiaxiao.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solvero.jiaxiao.activity.BaseActivity;
import com.solvero.jiaxiao.activity.WebViewActivity;
import com.solvero.jiaxiao.urlscheme.SchemeHelper;
import com.solvero.jiaxiao.urlscheme.SchemeListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class JumpHelper implements SchemeListener {
    private Context mContext;
    private SchemeHelper schemeHelper;

    public JumpHelper(Context mContext)
    {
        this.mContext = mContext;
        // The helper gets this instance as its listener, so its callbacks reach jump and
        // getCurrentContext below.
        schemeHelper = new SchemeHelper(this);
    }

    /**
     * Null or empty input returns silently. A bad encoding only prints a stack trace, so no screen
     * opens.
     */
    public void jumpUrl(String jumpurl, String title, boolean isNeedLogin, Bundle bundle) {
        if (jumpurl == null || "".equals(jumpurl)) {
            return;
        }
        try {
            // Decoding comes before classification, so an encoded "http%3A%2F%2Fa.com" is
            // recognised as an http address.
            String url = URLDecoder.decode(jumpurl, "UTF-8");
            if (isHttpUrl(url)) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                intent.putExtra("isNeedLogin", isNeedLogin);
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                jump(intent);
            } else if (SchemeHelper.isUrlScheme(url)) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                intent.putExtra("isNeedLogin", isNeedLogin);
                // Nothing is started directly here; the intent is passed to the scheme helper
                // along with the login flag.
                schemeHelper.analyze(intent);
            } else {
                // For "com.x.FooActivity?id=3" the query is stripped and FooActivity is started;
                // an unknown class gives null and nothing opens.
                Class clazz = obtainClassByName(url);
                if (clazz != null) {
                    Intent intent = new Intent(mContext, clazz);
                    if (bundle != null) {
                        intent.putExtras(bundle);
                    }
                    intent.putExtra("isNeedLogin", isNeedLogin);
                    jump(intent);
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public static boolean isHttpUrl(String murl) {
        murl = murl == null ? null : murl.toLowerCase();
        return murl != null && (murl.startsWith("http://") || murl.startsWith("https://"));
    }

    /**
     * clsName must be non-null; a missing class prints its stack trace and returns null.
     */
    public static Class obtainClassByName(String clsName) {
        int i = clsName.indexOf("?");
        clsName = i != -1 ? clsName.substring(0, i) : clsName;
        Class mClass = null;
        try {
            mClass = Class.forName(clsName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return mClass;
    }

    @Override
    public void jump(Intent intent) {
        // Only BaseActivity contexts go through jumpActivityForLogin; any other context starts the
        // intent directly.
        if (mContext instanceof BaseActivity)
            ((BaseActivity) mContext).jumpActivityForLogin(intent);
        else
        mContext.startActivity(intent);
    }

    /**
     * No-op, and toFragment below always returns null, so scheme targets needing these get nothing
     * from this listener.
     */
    @Override
    public void navigation(int type) {

    }

    @Override
    public Fragment toFragment(int type) {
        return null;
    }

    @Override
    public Context getCurrentContext() {
        return mContext;
    }
}
