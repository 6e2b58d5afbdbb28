/*
 * Stand-in for the Aliyun OSS Android SDK, which no registry here serves. Written for this project
 * from its callers (user.AliyunUploader, user.OssProgressCallback), under the names they use: only
 * the members they call. Uploads go to a local folder standing in for the bucket; no network.
 */
package com.alibaba.sdk.android.oss.model;

/**
 * A finished upload: the request id, the stored object's ETag and its key.
 */
public class PutObjectResult {
    private final String requestId;
    private final String eTag;
    private final String objectKey;

    public PutObjectResult(String requestId, String eTag, String objectKey) {
        this.requestId = requestId;
        this.eTag = eTag;
        this.objectKey = objectKey;
    }

    public String a() {
        return requestId;
    }

    public String b() {
        return eTag;
    }

    public String c() {
        return objectKey;
    }
}
