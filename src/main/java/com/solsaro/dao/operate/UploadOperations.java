package com.solsaro.dao.operate;

import android.content.Context;
import android.text.TextUtils;

import com.solsaro.dao.parent.DaoSession;
import com.solsaro.dao.parent.UploadMedia;
import com.solsaro.dao.parent.UploadMediaDao;
import com.solsaro.ui.BaseApplication;
import com.solsaro.util.Md5Generator;

import java.io.File;

public class UploadOperations {

    private static UploadOperations sInstance;
    private DaoSession mDaoSession;
    private UploadMediaDao mUploadMediaDao;

    private UploadOperations() {
    }

    /**
     * Builds the singleton on first call. The context is not read; the DAO comes from the
     * application's shared session.
     */
    public static UploadOperations getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UploadOperations();
            sInstance.mDaoSession = BaseApplication.getInstance().getDaoSession();
            sInstance.mUploadMediaDao = sInstance.mDaoSession.getUploadMediaDao();
        }

        return sInstance;
    }

    public String getUploadedFileKey(String filePath) {
        String key = null;
        // Returns null for an empty path, a missing file, or content that has no saved record.
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            // The lookup key is the MD5 of the file content, so identical bytes under another path
            // find the same upload key.
            UploadMedia uploadMedia = mUploadMediaDao.load(Md5Generator.calculateMD5(new File(filePath)));

            if (uploadMedia != null) {
                key = uploadMedia.getKey();
            }
        }

        return key;
    }

    public void saveUploadedFile(String filePath, String key) {
        // The record is keyed by content MD5, so saving the same content again replaces the
        // earlier entry.
        UploadMedia uploadMedia = new UploadMedia(filePath, Md5Generator.calculateMD5(new File(filePath)), key, 1);
        mUploadMediaDao.insertOrReplace(uploadMedia);
    }
}
