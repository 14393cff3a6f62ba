/*
 * Callbacks for an upload's start, cancellation, failure and completion.
 */
package com.solsaro.ui.upload;

public interface QiniuUploadListener {

    void onLoadingStarted();

    void onLoadingCancelled();

    void onLoadingFailed(String[] failedKey);

    void onLoadingComplete(String[] keys);
}
