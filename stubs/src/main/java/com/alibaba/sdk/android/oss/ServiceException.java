/*
 * Stand-in for the Aliyun OSS Android SDK, which no registry here serves. Written for this project
 * from its callers (user.AliyunUploader, user.OssProgressCallback), under the names they use: only
 * the members they call. Uploads go to a local folder standing in for the bucket; no network.
 */
package com.alibaba.sdk.android.oss;

/**
 * A failure reported by the storage service. The local stand-in has no service, so none is made.
 */
public class ServiceException extends Exception {
    private final String errorCode;
    private final String requestId;
    private final String hostId;

    public ServiceException(String errorCode, String requestId, String hostId, String rawMessage) {
        super(rawMessage);
        this.errorCode = errorCode;
        this.requestId = requestId;
        this.hostId = hostId;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getHostId() {
        return hostId;
    }

    public String getRawMessage() {
        return getMessage();
    }
}
