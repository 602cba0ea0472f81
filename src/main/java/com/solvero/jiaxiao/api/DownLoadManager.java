/*
 * Downloads a URL to a file named fileName in the external storage root. It copies 1 KB at a time
 * and reports the running byte count to the progress dialog. Any network or file error is thrown
 * to the caller.
 */
package com.solvero.jiaxiao.api;

import android.os.Environment;

import com.solvero.jiaxiao.view.MyProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件到外部存储根目录，并在进度框中显示进度
 */
public class DownLoadManager {

    public static File getFileFromServer(String path, MyProgressDialog pd, String fileName) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
        conn.setConnectTimeout(5000);
        // The dialog's maximum is the reported content length in bytes, so progress and maximum
        // use the same unit.
        pd.setMax(conn.getContentLength());
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        InputStream is = conn.getInputStream();
        FileOutputStream fos = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                pd.setProgress(total);
            }
        } finally {
            fos.close();
            is.close();
        }
        return file;
    }
}
