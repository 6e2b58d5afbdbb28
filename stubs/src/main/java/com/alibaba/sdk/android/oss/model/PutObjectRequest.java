/*
 * Stand-in for the Aliyun OSS Android SDK, which no registry here serves. Written for this project
 * from its callers (user.AliyunUploader, user.OssProgressCallback), under the names they use: only
 * the members they call. Uploads go to a local folder standing in for the bucket; no network.
 */
package com.alibaba.sdk.android.oss.model;

import com.alibaba.sdk.android.oss.a.b;

/**
 * Uploads the file at uploadFilePath as objectKey in bucketName.
 */
public class PutObjectRequest {
    private final String bucketName;
    private final String objectKey;
    private final String uploadFilePath;
    private b progressCallback;

    public PutObjectRequest(String bucketName, String objectKey, String uploadFilePath) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadFilePath = uploadFilePath;
    }

    public void setProgressCallback(b progressCallback) {
        this.progressCallback = progressCallback;
    }

    public b getProgressCallback() {
        return progressCallback;
    }

    public String getBucketName() {
        return bucketName;
    }

    /**
     * The object key.
     */
    public String d() {
        return objectKey;
    }

    public String getUploadFilePath() {
        return uploadFilePath;
    }
}
