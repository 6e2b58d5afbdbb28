/*
 * Stand-in for the Aliyun OSS Android SDK, which no registry here serves. Written for this project
 * from its callers (user.AliyunUploader, user.OssProgressCallback), under the names they use: only
 * the members they call. Uploads go to a local folder standing in for the bucket; no network.
 */
package com.alibaba.sdk.android.oss.a;

/**
 * Upload progress: bytes sent so far and in all.
 */
public interface b {
    void a(Object request, long currentSize, long totalSize);
}
