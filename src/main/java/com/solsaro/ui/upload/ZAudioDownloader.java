package com.solsaro.ui.upload;

import com.solsaro.ui.gallery.TaskState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 语音下载: fetches a voice file into a local path in the background. While a path is being
 * fetched it is a key of loadingQueue; a path whose file is already there is not fetched again.
 */
public class ZAudioDownloader {

    public static Map<String, Integer> loadingQueue = Collections.synchronizedMap(new HashMap<String, Integer>());

    public void loadFile(final String localPath, final String url) {
        if (localPath == null || url == null || loadingQueue.containsKey(localPath)) {
            return;
        }
        final File file = new File(localPath);
        if (file.exists() && file.length() > 0) {
            return;
        }
        loadingQueue.put(localPath, TaskState.ISRUNING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                File tmp = new File(localPath + ".tmp");
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(30000);
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(tmp);
                    try {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                        }
                    } finally {
                        out.close();
                        in.close();
                        conn.disconnect();
                    }
                    tmp.renameTo(file);
                } catch (Exception e) {
                    e.printStackTrace();
                    tmp.delete();
                } finally {
                    loadingQueue.remove(localPath);
                }
            }
        }).start();
    }
}
