/*
 * Remembers the key each uploaded file got, looked up by the MD5 of the file's contents, so bytes
 * already uploaded can reuse their key even under another path.
 */
package com.solsaro.dao.daoHelpers;

import android.text.TextUtils;

import com.solsaro.dao.parent.DaoSession;
import com.solsaro.dao.parent.UploadMedia;
import com.solsaro.dao.parent.UploadMediaDao;
import com.solsaro.util.Md5Generator;

import java.io.File;

import javax.inject.Inject;

public class UploadHistoryDaoHelper {

    private DaoSession mDaoSession;
    private UploadMediaDao mUploadMediaDao;

    /**
     * The DAO comes from the session Dagger hands it.
     */
    @Inject
    public UploadHistoryDaoHelper(DaoSession daoSession) {
        this.mDaoSession = daoSession;
        this.mUploadMediaDao = this.mDaoSession.getUploadMediaDao();
    }

    public String getUploadedFileKey(String filePath) {
        String key = null;
        // An empty path or a file that does not exist yields null without hashing.
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            UploadMedia uploadMedia = mUploadMediaDao.load(Md5Generator.calculateMD5(new File(filePath)));

            // No entry for this content hash also yields null.
            if (uploadMedia != null) {
                key = uploadMedia.getKey();
            }
        }

        return key;
    }

    public void saveUploadedFile(String filePath, String key) {
        // Entries are found by content hash, so saving the same bytes again replaces the earlier
        // key.
        UploadMedia uploadMedia = new UploadMedia(filePath, Md5Generator.calculateMD5(new File(filePath)), key, 1);
        mUploadMediaDao.insertOrReplace(uploadMedia);
    }
}
