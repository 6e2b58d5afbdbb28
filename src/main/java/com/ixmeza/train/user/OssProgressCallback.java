package com.ixmeza.train.user;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;

/**
 * Stateless singleton shared by all uploads, forwarding progress to AliyunUploader.onProgress.
 */
final class OssProgressCallback implements com.alibaba.sdk.android.oss.a.b {

    private static final OssProgressCallback instance;

    static {
        instance = new OssProgressCallback();
    }

    private OssProgressCallback() {
    }

    public static com.alibaba.sdk.android.oss.a.b getInstance() {
        return instance;
    }

    @Override
    public void a(Object request, long currentSize,
                  long totalSize) {
        // The cast assumes this callback is only set on a PutObjectRequest.
        AliyunUploader.onProgress((PutObjectRequest) request, currentSize, totalSize);
    }
}
