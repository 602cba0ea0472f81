package com.solvero.jiaxiao.urlscheme;

import android.content.Intent;
import android.net.Uri;

/**
 * 说明：应用内链接解析
 * jiaxiao://activity/类名?参数=值  打开页面（整数参数按int传递）
 * jiaxiao://navigation/序号        切换底部菜单
 * jiaxiao://fragment/序号          切换Fragment
 */
public class SchemeHelper {
    public static final String SCHEME = "jiaxiao://";
    private SchemeListener listener;

    public SchemeHelper(SchemeListener listener) {
        this.listener = listener;
    }

    public static boolean isUrlScheme(String url) {
        return url != null && url.toLowerCase().startsWith(SCHEME);
    }

    /**
     * 启动时带入的链接，没有则返回null
     */
    public static Intent invokeSchemeToIntent(Intent intent) {
        if (intent == null || !isUrlScheme(intent.getDataString())) {
            return null;
        }
        Intent scheme = new Intent(Intent.ACTION_VIEW, intent.getData());
        if (intent.getExtras() != null) {
            scheme.putExtras(intent.getExtras());
        }
        return scheme;
    }

    public void analyze(Intent intent) {
        Uri uri = intent.getData();
        // The intent itself must not be null; a link with no path segment is ignored.
        if (uri == null || !isUrlScheme(uri.toString()) || uri.getLastPathSegment() == null) {
            return;
        }
        String path = uri.getLastPathSegment();
        if ("navigation".equals(uri.getHost())) {
            listener.navigation(Integer.parseInt(path));
        } else if ("fragment".equals(uri.getHost())) {
            listener.toFragment(Integer.parseInt(path));
        } else if ("activity".equals(uri.getHost())) {
            Intent target = new Intent();
            target.setClassName(listener.getCurrentContext(), "com.solvero.jiaxiao.activity." + path);
            if (intent.getExtras() != null) {
                target.putExtras(intent.getExtras());
            }
            // Runs after putExtras, so a query key replaces an extra of the same name.
            for (String key : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(key);
                // One to nine digits, optionally negative, always fit an int: tab=2 becomes the
                // int 2, while 10000000000 and 3.5 stay strings.
                if (value.matches("-?\\d{1,9}")) {
                    target.putExtra(key, Integer.parseInt(value));
                } else {
                    target.putExtra(key, value);
                }
            }
            listener.jump(target);
        }
    }
}
