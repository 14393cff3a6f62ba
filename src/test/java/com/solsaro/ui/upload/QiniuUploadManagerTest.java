/*
 * Logs in against the local server over plain HTTP, then uploads a temporary picture through
 * QiniuUploadManager. It checks that the returned url serves the same bytes and is kept in the
 * upload history under the file's path. With the server stopped, a queue of one picture already on
 * the server and the same local file must still complete, and both urls must come back. Completion
 * on both paths is found by polling an array slot that a callback fills.
 */
package com.solsaro.ui.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.solsaro.AppTestBase;
import com.solsaro.dao.daoHelpers.UploadHistoryDaoHelper;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.gallery.MediaInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public class QiniuUploadManagerTest extends AppTestBase {

    @Before
    public void login() throws Exception {
        // A form-encoded POST to the teacher login; the token in its JSON answer is handed to
        // BaseApplication.setUserToken before any upload starts.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "v1/auth/login/teacher").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = c.getOutputStream();
        out.write("username=13800000001&password=7c823c1ddd340d38026b9262b73043c4591dd1b0".getBytes("UTF-8"));
        out.close();
        BaseApplication.setUserToken(new JSONObject(new String(read(c.getInputStream()), "UTF-8")).getString("token"));
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads until read returns -1; a count of 0 keeps the loop going and writes nothing.
        for (int n = in.read(buf); n >= 0; n = in.read(buf)) {
            b.write(buf, 0, n);
        }
        in.close();
        return b.toByteArray();
    }

    private static void waitFor(final Object[] box) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls slot 0 only, so a callback must fill any other slots before slot 0.
                return box[0] != null;
            }
        });
    }

    @Test
    public void anUploadReachesTheServerAndIsRecordedSoItIsNotSentAgain() throws Exception {
        File file = File.createTempFile("pic", ".jpg");
        byte[] data = "picture bytes".getBytes("UTF-8");
        FileOutputStream fo = new FileOutputStream(file);
        fo.write(data);
        fo.close();
        UploadHistoryDaoHelper history = new UploadHistoryDaoHelper(BaseApplication.getDaoSession());

        QiniuUploadManager qiniu = new QiniuUploadManager(RuntimeEnvironment.getApplication(), history, "t0001");
        final Object[] done = new Object[2];
        qiniu.setUpHandler(new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // info is stored before key because waitFor watches slot 0; the other order could
                // let the test read a null info.
                done[1] = info;
                done[0] = key;
            }
        });
        qiniu.initImage();
        qiniu.uploadImage(file.getAbsolutePath());
        waitFor(done);

        String url = (String) done[0];
        assertTrue(String.valueOf(done[1]), ((ResponseInfo) done[1]).isOK());
        // The reported key is a full url under the server's files path and keeps the .jpg ending.
        assertTrue(url, url.startsWith(server.baseUrl() + "files/") && url.endsWith(".jpg"));
        assertArrayEquals(data, read(new URL(url).openStream()));
        assertEquals(url, history.getUploadedFileKey(file.getAbsolutePath()));

        // with the server gone, the queue still completes: the recorded key stands for the same
        // file and a picture already on the server keeps its url
        server.stop();
        final Object[] keys = new Object[1];
        qiniu.setUploadListener(new QiniuUploadListener() {
            public void onLoadingStarted() {
            }

            public void onLoadingCancelled() {
                // Each outcome writes a different value into the same slot, so waitFor ends on any
                // of them and the array assertion then tells them apart.
                keys[0] = "cancelled";
            }

            public void onLoadingFailed(String[] failedKey) {
                keys[0] = "failed";
            }

            public void onLoadingComplete(String[] k) {
                keys[0] = k;
            }
        });
        MediaInfo onServer = new MediaInfo();
        onServer.type = 0;
        // An item that already has a url and type 0 is expected back with that url unchanged.
        onServer.url = "http://127.0.0.1:8765/files/old.jpg";
        ArrayList<MediaInfo> queue = new ArrayList<MediaInfo>();
        queue.add(onServer);
        queue.add(new MediaInfo(file.getAbsolutePath()));
        qiniu.uploadImageByQueue(queue);
        waitFor(keys);
        // The server is already stopped, and keys come back in queue order: the url already on the
        // server first, then the url recorded for the local file.
        assertArrayEquals(new String[]{onServer.url, url}, (String[]) keys[0]);
    }
}
