/*
 * Stand-in for the Aliyun OSS Android SDK, which no registry here serves. Written for this project
 * from its callers (user.AliyunUploader, user.OssProgressCallback), under the names they use: only
 * the members they call. Uploads go to a local folder standing in for the bucket; no network.
 */
package com.alibaba.sdk.android.oss.a;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

/**
 * The outcome of an asynchronous request, delivered on the main thread: success, or failure.
 */
public interface a_2<R, S> {
    void a(R request, S result);

    void a(R request, ClientException clientException, ServiceException serviceException);
}
