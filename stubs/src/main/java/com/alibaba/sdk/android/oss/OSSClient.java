/*
 * Stand-in for the Aliyun OSS Android SDK, which no registry here serves. Written for this project
 * from its callers (user.AliyunUploader, user.OssProgressCallback), under the names they use: only
 * the members they call. Uploads go to a local folder standing in for the bucket; no network.
 */
package com.alibaba.sdk.android.oss;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.a.a_2;
import com.alibaba.sdk.android.oss.common.a.d;
import com.alibaba.sdk.android.oss.common.a.e;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stores uploads under the app's files folder, in oss/<bucket>/<key>, standing in for the bucket.
 */
public class OSSClient {
    private final File root;
    private final d credentialProvider;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * endpoint and configuration are not used by the local stand-in.
     */
    public OSSClient(Context context, String endpoint, d credentialProvider, Object configuration) {
        this.root = new File(context.getFilesDir(), "oss");
        this.credentialProvider = credentialProvider;
    }

    /**
     * Copies the file on a background thread, reporting progress, then answers on the main
     * thread with the ETag (MD5 of the content) and a request id (SHA-1 of key and content).
     */
    public void asyncPutObject(final PutObjectRequest request, final a_2<PutObjectRequest, PutObjectResult> callback) {
        new Thread(() -> {
            try {
                PutObjectResult result = put(request);
                mainHandler.post(() -> callback.a(request, result));
            } catch (ClientException e) {
                mainHandler.post(() -> callback.a(request, e, null));
            }
        }).start();
    }

    private PutObjectResult put(PutObjectRequest request) throws ClientException {
        e token = credentialProvider.a();
        if (token == null || !token.isComplete()) {
            throw new ClientException("No valid credentials", null);
        }
        File source = new File(String.valueOf(request.getUploadFilePath()));
        File target = new File(new File(root, request.getBucketName()), request.d());
        target.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            sha1.update(request.d().getBytes("UTF-8"));
            long total = source.length();
            long sent = 0;
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                md5.update(buffer, 0, n);
                sha1.update(buffer, 0, n);
                sent += n;
                if (request.getProgressCallback() != null) {
                    request.getProgressCallback().a(request, sent, total);
                }
            }
            return new PutObjectResult(hex(sha1.digest()), hex(md5.digest()), request.d());
        } catch (IOException | NoSuchAlgorithmException ex) {
            throw new ClientException("Cannot upload " + source, ex);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02X", b));
        }
        return text.toString();
    }
}
