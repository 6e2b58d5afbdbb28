/*
 * Stand-in for the Aliyun OSS Android SDK, which no registry here serves. Written for this project
 * from its callers (user.AliyunUploader, user.OssProgressCallback), under the names they use: only
 * the members they call. Uploads go to a local folder standing in for the bucket; no network.
 */
package com.alibaba.sdk.android.oss.common.a;

/**
 * Temporary (STS) credentials.
 */
public class e {
    final String accessKeyId;
    final String accessKeySecret;
    final String securityToken;
    final String expiration;

    public e(String accessKeyId, String accessKeySecret, String securityToken, String expiration) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
        this.expiration = expiration;
    }

    /**
     * Whether every part of the credentials is present.
     */
    public boolean isComplete() {
        return accessKeyId != null && accessKeySecret != null && securityToken != null && expiration != null;
    }
}
