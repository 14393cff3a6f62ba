/*
 * Holds three boolean prompt flags in one lazily created shared instance; every flag starts false
 * and changes only through its setter.
 */
package com.getui.receiver;

/**
 * 推送过来的参数
 */
public class PushPrameters {

    private boolean mNoticePromat;
    private boolean mEnrollPromat;
    private boolean mRequestPromat;


    /**
     * Created on the first getInstance call; the public constructor still allows separate
     * instances that do not share these flags.
     */
    private static PushPrameters mInstance;

    public PushPrameters() {

    }

    public static PushPrameters getInstance() {
        if (mInstance == null) {
            mInstance = new PushPrameters();
        }
        return mInstance;
    }

    public boolean getmNoticePromat() {
        return mNoticePromat;
    }

    public void setmNoticePromat(boolean mNoticePromat) {
        this.mNoticePromat = mNoticePromat;
    }

    public boolean getmEnrollPromat() {
        return mEnrollPromat;
    }

    public void setmEnrollPromat(boolean mEnrollPromat) {
        this.mEnrollPromat = mEnrollPromat;
    }

    public boolean getmRequestPromat() {
        return mRequestPromat;
    }

    public void setmRequestPromat(boolean mRequestPromat) {
        this.mRequestPromat = mRequestPromat;
    }


}
