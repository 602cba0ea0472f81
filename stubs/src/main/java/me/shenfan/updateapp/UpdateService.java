// Stands in for the updateapp library's UpdateService: a small replacement written from the app's calls
// (MainActivity's optional update). OkHttp does the download.
package me.shenfan.updateapp;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Downloads one file per start, in order, into the store dir under external storage, then offers
 * it for install. Reports the end in a notification and, if asked, in a broadcast.
 */
@SuppressWarnings("deprecation")
public class UpdateService extends IntentService {
    public static final String ACTION = "me.shenfan.UPDATE_APP";

    public UpdateService() {
        super("UpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("url");
        File dir = new File(Environment.getExternalStorageDirectory(), intent.getStringExtra("storeDir"));
        File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
        boolean ok = download(url, dir, file);
        notifyResult(intent, ok);
        if (intent.getBooleanExtra("isSendBroadcast", false)) {
            sendBroadcast(new Intent(ACTION).putExtra("success", ok).putExtra("path", file.getPath()));
        }
        if (ok) {
            install(file);
        }
    }

    private boolean download(String url, File dir, File file) {
        File part = new File(dir, file.getName() + ".part");
        try {
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            if (!response.isSuccessful()) {
                return false;
            }
            dir.mkdirs();
            InputStream in = response.body().byteStream();
            FileOutputStream out = new FileOutputStream(part);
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
            return part.renameTo(file);
        } catch (IOException e) {
            e.printStackTrace();
            part.delete();
            return false;
        }
    }

    private void notifyResult(Intent intent, boolean ok) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("update", "update", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, "update");
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(intent.getIntExtra("icoSmallResId", android.R.drawable.stat_sys_download_done))
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), intent.getIntExtra("icoResId", 0)))
                .setContentTitle(ok ? "下载完成" : "下载失败")
                .setDefaults(intent.getIntExtra(ok ? "successFlag" : "errorFlag", 0));
        manager.notify(0, builder.build());
    }

    /** As MainActivity.installApk does: a VIEW intent for the package; a FileProvider uri on Android 7+. */
    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    public static class Builder {
        private final Intent intent = new Intent();

        private Builder(String url) {
            intent.putExtra("url", url);
        }

        public static Builder create(String url) {
            return new Builder(url);
        }

        /** Directory under external storage; "" is its root. */
        public Builder setStoreDir(String storeDir) {
            intent.putExtra("storeDir", storeDir);
            return this;
        }

        public Builder setIsSendBroadcast(boolean isSendBroadcast) {
            intent.putExtra("isSendBroadcast", isSendBroadcast);
            return this;
        }

        /** Notification defaults (sound, vibration, ...) when the download succeeds. */
        public Builder setDownloadSuccessNotificationFlag(int flag) {
            intent.putExtra("successFlag", flag);
            return this;
        }

        public Builder setDownloadErrorNotificationFlag(int flag) {
            intent.putExtra("errorFlag", flag);
            return this;
        }

        public Builder setIcoResId(int icoResId) {
            intent.putExtra("icoResId", icoResId);
            return this;
        }

        public Builder setIcoSmallResId(int icoSmallResId) {
            intent.putExtra("icoSmallResId", icoSmallResId);
            return this;
        }

        /** Queues the download. */
        public Builder build(Context context) {
            context.startService(new Intent(intent).setClass(context, UpdateService.class));
            return this;
        }
    }
}
