/*
 * Uploads audio or pictures to Qiniu storage and hands back their public urls. init fixes the mime
 * type and suffix and builds the SDK UploadManager. withToken fetches the token, domain and prefix
 * once per manager and caches them. upload consults the upload history, names the file and calls
 * the SDK. These fields are shared by every upload of the instance, so whichever of initAudio or
 * initImage runs first decides the type of later uploads until init is called again.
 */
package com.solsaro.ui.upload;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.solsaro.constant.Urls;
import com.solsaro.dao.daoHelpers.UploadHistoryDaoHelper;
import com.solsaro.publics.R;
import com.solsaro.ui.gallery.MediaInfo;
import com.solsaro.util.HttpClient;
import com.solsaro.util.Md5Generator;
import com.solsaro.util.VolleyResultAction;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

/**
 * 七牛上传: asks the server for an upload token (Urls.QINIU_UPLOAD_TOKEN: token, domain, prefix),
 * then posts files through the Qiniu SDK to the upload host named by R.string.x_upload_address.
 * A file's key is prefix + user id/ + MD5 of its content + suffix; callers get domain + key, which is also
 * recorded in the upload history, so a file uploaded before is not sent again.
 * uploadAudio/uploadImage report to the UpCompletionHandler; uploadImageByQueue uploads the local
 * pictures one after another (pictures already on the server keep their url) and reports to the
 * QiniuUploadListener. A failed token request goes to the UpCompletionHandler when one is set.
 */
public class QiniuUploadManager {

    private Context mContext;
    private UploadHistoryDaoHelper mUploadHistoryDaoHelper;
    private String mUserId;
    private UpCompletionHandler mUpHandler;
    private QiniuUploadListener mUploadListener;
    private UploadManager mUploadManager;
    private String mMimeType;
    private String mSuffix;
    private String mToken;
    private String mDomain;
    private String mPrefix;

    public QiniuUploadManager(Context context, UploadHistoryDaoHelper uploadHistoryDaoHelper, String userId) {
        // Keeps the application context, so a manager kept by a screen does not hold that screen.
        mContext = context.getApplicationContext();
        mUploadHistoryDaoHelper = uploadHistoryDaoHelper;
        mUserId = userId;
    }

    public void setUpHandler(UpCompletionHandler upHandler) {
        mUpHandler = upHandler;
    }

    public void setUploadListener(QiniuUploadListener uploadListener) {
        mUploadListener = uploadListener;
    }

    /**
     * 语音 (RadioRecord records MPEG-4/AAC)
     */
    public void initAudio() {
        init("audio/mp4", ".m4a");
    }

    /**
     * 图片
     */
    public void initImage() {
        init("image/jpeg", ".jpg");
    }

    private void init(String mimeType, String suffix) {
        mMimeType = mimeType;
        mSuffix = suffix;
        // The same host serves as both the main and the backup address of the zone.
        ServiceAddress host = new ServiceAddress(mContext.getString(R.string.x_upload_address));
        // every file goes as one form upload, whatever its size
        Configuration config = new Configuration.Builder()
                .zone(new Zone(host, host))
                .putThreshhold(Integer.MAX_VALUE)
                .build();
        mUploadManager = new UploadManager(config);
    }

    public void uploadAudio(final String filePath) {
        // Initialises only when nothing has yet, so after initImage this call still uploads with
        // image/jpeg and .jpg.
        if (mUploadManager == null) {
            initAudio();
        }
        uploadSingle(filePath);
    }

    public void uploadImage(final String filePath) {
        if (mUploadManager == null) {
            initImage();
        }
        uploadSingle(filePath);
    }

    private void uploadSingle(final String filePath) {
        withToken(new Runnable() {
            @Override
            public void run() {
                upload(filePath, mUpHandler);
            }
        });
    }

    public void uploadImageByQueue(final ArrayList<MediaInfo> list) {
        if (mUploadManager == null) {
            initImage();
        }
        if (mUploadListener != null) {
            mUploadListener.onLoadingStarted();
        }
        // The list is copied so later changes to the caller's list cannot shift the indices the
        // callbacks write to.
        final ArrayList<MediaInfo> queue = new ArrayList<MediaInfo>(list);
        withToken(new Runnable() {
            @Override
            public void run() {
                // keys has one slot per item, filled by index. An empty list reports
                // onLoadingComplete with an empty array as soon as a token is known.
                uploadNext(queue, new String[queue.size()], 0, new ArrayList<String>());
            }
        });
    }

    private void uploadNext(final ArrayList<MediaInfo> queue, final String[] keys, final int index,
                            final ArrayList<String> failed) {
        if (index == queue.size()) {
            if (mUploadListener == null) {
                return;
            }
            // On any failure only the failed urls are reported; the urls already gathered in keys
            // are not passed on.
            if (failed.isEmpty()) {
                mUploadListener.onLoadingComplete(keys);
            } else {
                mUploadListener.onLoadingFailed(failed.toArray(new String[failed.size()]));
            }
            return;
        }
        final MediaInfo media = queue.get(index);
        // Type 0 items are already on the server, so their url is kept and no request is made.
        if (media.type == 0) {// 已在服务器上
            keys[index] = media.url;
            uploadNext(queue, keys, index + 1, failed);
            return;
        }
        // Items go one at a time, because the next upload starts only inside this callback.
        upload(media.filePath, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // A cancelled upload ends the queue, with neither onLoadingComplete nor
                // onLoadingFailed.
                if (info.isCancelled()) {
                    if (mUploadListener != null) {
                        mUploadListener.onLoadingCancelled();
                    }
                    return;
                }
                if (info.isOK()) {
                    keys[index] = key;
                } else {
                    // key here is the url built by upload. A failed item leaves its slot in keys
                    // null.
                    failed.add(key);
                }
                uploadNext(queue, keys, index + 1, failed);
            }
        });
    }

    /**
     * Uploads one file, or hands back the recorded key of the same content at once.
     */
    private void upload(final String filePath, final UpCompletionHandler handler) {
        // When a url is recorded for this path, the network is skipped and the url is handed back
        // at once, on the calling thread, with a status 200 ResponseInfo.
        String recorded = mUploadHistoryDaoHelper != null ? mUploadHistoryDaoHelper.getUploadedFileKey(filePath) : null;
        if (recorded != null) {
            if (handler != null)
                handler.complete(recorded, new ResponseInfo(200, "upload-history", null, null, null, null, null, -1, 0, 0, null), null);
            return;
        }
        File file = new File(filePath);
        // Example: prefix "img/", user "42", content MD5 "abc" and suffix ".jpg" give the key
        // "img/42/abc.jpg". A missing file uses its file name in place of the MD5.
        final String key = (mPrefix == null ? "" : mPrefix) + (TextUtils.isEmpty(mUserId) ? "" : mUserId + "/")
                + (file.exists() ? Md5Generator.calculateMD5(file) : file.getName()) + mSuffix;
        mUploadManager.put(file, key, mToken, new UpCompletionHandler() {
            @Override
            public void complete(String k, ResponseInfo info, JSONObject response) {
                // The key returned by the SDK is preferred, falling back to the one sent. With
                // domain "d", the example key becomes the url "d/img/42/abc.jpg".
                String url = toUrl(k != null ? k : key);
                // Only successful uploads are recorded, keyed by local path, so a retry of a
                // failed file uploads it again.
                if (info.isOK() && mUploadHistoryDaoHelper != null) {
                    mUploadHistoryDaoHelper.saveUploadedFile(filePath, url);
                }
                if (handler != null) {
                    handler.complete(url, info, response);
                }
            }
        }, new UploadOptions(null, mMimeType, false, null, null));
    }

    /**
     * Joins domain and key with exactly one slash; an empty domain returns the bare key.
     */
    private String toUrl(String key) {
        if (TextUtils.isEmpty(mDomain)) {
            return key;
        }
        return mDomain.endsWith("/") ? mDomain + key : mDomain + "/" + key;
    }

    /**
     * Runs next once a token is known; a failed request ends the upload.
     */
    private void withToken(final Runnable next) {
        // Once obtained, the token is reused for every later upload of this manager.
        if (mToken != null) {
            next.run();
            return;
        }
        HttpClient.getInstance().get(Urls.QINIU_UPLOAD_TOKEN, new VolleyResultAction() {
            @Override
            public void requestSuccess(Object response) {
                try {
                    JSONObject obj = new JSONObject(response.toString());
                    // With a null fallback, a missing token field leaves mToken null. A parse
                    // error also clears it, and domain and prefix then keep their earlier values.
                    mToken = obj.optString("token", null);
                    mDomain = obj.optString("domain", "");
                    mPrefix = obj.optString("prefix", "");
                } catch (Exception e) {
                    mToken = null;
                }
                // An empty token counts as missing and is cleared, so the next upload asks the
                // server again.
                if (TextUtils.isEmpty(mToken)) {
                    mToken = null;
                    tokenFailed("no upload token");
                } else {
                    next.run();
                }
            }

            @Override
            public void requestError(VolleyError error) {
                // Both kinds of failure go through tokenFailed, and next never runs.
                tokenFailed(error == null ? "token request failed" : error.toString());
            }
        }, null);
    }

    private void tokenFailed(String message) {
        // The failure goes to mUpHandler whenever it is set, even during uploadImageByQueue, whose
        // listener then gets no result after onLoadingStarted.
        if (mUpHandler != null) {
            mUpHandler.complete(null, ResponseInfo.invalidToken(message), null);
        } else if (mUploadListener != null) {
            // Without an UpCompletionHandler, the queue listener gets an empty list of failed
            // urls.
            mUploadListener.onLoadingFailed(new String[0]);
        }
    }
}
