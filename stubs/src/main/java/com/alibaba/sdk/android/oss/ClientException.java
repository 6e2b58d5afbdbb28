/*
 * Stand-in for the Aliyun OSS Android SDK, which no registry here serves. Written for this project
 * from its callers (user.AliyunUploader, user.OssProgressCallback), under the names they use: only
 * the members they call. Uploads go to a local folder standing in for the bucket; no network.
 */
package com.alibaba.sdk.android.oss;

/**
 * A failure on the client's side: no credentials, or no file to upload.
 */
public class ClientException extends Exception {
    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
