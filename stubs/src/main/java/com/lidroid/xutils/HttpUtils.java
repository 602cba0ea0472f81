// Stands in for xUtils' HttpUtils: a small replacement written from the app's calls; OkHttp does the download.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class HttpUtils {
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Downloads url into target on a background thread. autoResume continues a partial target
     * (Range request); autoRename moves the file to the name the server gives in Content-Disposition.
     */
    public void download(String url, String target, boolean autoResume, final boolean autoRename,
                         final RequestCallBack<File> callBack) {
        // Returns nothing and calls only onSuccess or onFailure, unlike xUtils, whose download
        // returns an HttpHandler that can cancel the request and which also reports onStart and
        // onLoading progress.
        final File file = new File(target);
        final long start = autoResume && file.exists() ? file.length() : 0;
        Request.Builder request = new Request.Builder().url(url);
        if (start > 0) {
            request.header("Range", "bytes=" + start + "-");
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                fail(callBack, new HttpException(e), e.getMessage());
            }

            @Override
            public void onResponse(Response response) {
                if (!response.isSuccessful()) {
                    fail(callBack, new HttpException(response.code() + " " + response.message()), response.message());
                    return;
                }
                try {
                    InputStream in = response.body().byteStream();
                    FileOutputStream out = new FileOutputStream(file, response.code() == 206);
                    try {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                } catch (IOException e) {
                    fail(callBack, new HttpException(e), e.getMessage());
                    return;
                }
                File result = file;
                String disposition = response.header("Content-Disposition");
                int i = disposition == null ? -1 : disposition.indexOf("filename=");
                if (autoRename && i >= 0) {
                    String name = disposition.substring(i + 9).split(";")[0].replace("\"", "").trim();
                    result = new File(file.getParentFile(), new File(name).getName());
                    file.renameTo(result);
                }
                final ResponseInfo<File> info = new ResponseInfo<>(result);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(info);
                    }
                });
            }
        });
    }

    private void fail(final RequestCallBack<File> callBack, final HttpException error, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, msg);
            }
        });
    }
}
