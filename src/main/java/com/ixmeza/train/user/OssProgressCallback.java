/*
 * Shares one stateless progress listener, created when the class is loaded, across every upload
 * request. Each progress event is forwarded to AliyunUploader.onProgress, which logs the
 * transferred and total byte counts.
 */
package com.ixmeza.train.user;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

final class OssProgressCallback implements OSSProgressCallback<PutObjectRequest> {

    private static final OssProgressCallback instance;

    static {
        instance = new OssProgressCallback();
    }

    private OssProgressCallback() {
    }

    public static OSSProgressCallback<PutObjectRequest> getInstance() {
        return instance;
    }

    @Override
    public void onProgress(PutObjectRequest request, long currentSize,
                           long totalSize) {
        AliyunUploader.onProgress(request, currentSize, totalSize);
    }
}
