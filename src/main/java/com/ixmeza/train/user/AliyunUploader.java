/*
 * Uploads a local file to Aliyun OSS with short-lived STS credentials and reports the outcome back
 * to a ProfileActivity. fetchTokenAndUpload asks the server for credentials on an IO thread,
 * stores them as JSON in preferences and passes that same JSON to uploadFile. uploadFile parses
 * the JSON into a credential provider, builds an OSSClient and puts the file under a random .jpg
 * key. On success it deletes the local file and hands the key to the activity; on failure it
 * dismisses the activity's loading state and shows a toast. isTokenValid checks the Expiration of
 * such stored JSON against the current clock.
 */
package com.ixmeza.train.user;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.ixmeza.train.util.ApiClient;
import com.ixmeza.train.util.FileUtils;
import com.ixmeza.train.util.LogUtils;
import com.ixmeza.train.util.PrefsUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 阿里云上传文件工具类
 */
public class AliyunUploader {

    /**
     * Receives every UI callback from this class: errors, toasts, loading dismissal and the
     * uploaded object key.
     */
    private final ProfileActivity activity;

    public AliyunUploader(ProfileActivity activity) {
        this.activity = activity;
    }

    //上传进度回调
    static void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
        Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
    }

    /**
     * filePath is what the SDK reads the upload from, while file is only what gets deleted once
     * the upload succeeds.
     */
    void fetchTokenAndUpload(final File file, final String filePath) {
        // The STS request runs on an IO thread and its results arrive on the main thread, so the
        // activity methods called below can touch views.
        ApiClient.createService(ClassApi.class)
                .getSts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HashMap<String, String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed STS request ends the flow here, and no upload is attempted.
                        activity.showError(e);
                    }

                    @Override
                    public void onNext(HashMap<String, String> credentials) {
                        // A null body ends the flow with a failure toast and no upload.
                        if (credentials != null) {
                            // Logs only the key names, not the credential values.
                            LogUtils.logDebug("AliyunOSSUtil.class", "GetTST", credentials.keySet().toString());
                            // Re-serialized so that the stored copy and the argument to uploadFile
                            // share one JSON shape with the keys AccessKeyId, AccessKeySecret,
                            // SecurityToken and Expiration.
                            String json = new Gson().toJson(credentials);
                            PrefsUtils.putString(activity, "aliyun_sts", json);
                            uploadFile(json, file, filePath);
                        } else {
                            activity.dismissLoading();
                            activity.showToast("上传失败");
                        }
                    }
                });
    }

    void uploadFile(final String token, final File file, final String filePath) {
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();
        // Keys missing from the JSON come back as null.
        HashMap<String, String> map = new Gson().fromJson(token, type);
        final String accessKeyId = map.get("AccessKeyId");
        final String accessKeySecret = map.get("AccessKeySecret");
        final String securityToken = map.get("SecurityToken");
        final String expiration = map.get("Expiration");
        LogUtils.logDebug("AliyunOSSUtil.class", "kv=====", expiration);
        // The SDK asks this provider for credentials when it signs requests. It returns a token
        // built from the four values captured above, or null if building the token throws.
        OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                OSSFederationToken federationToken = null;
                try {
                    federationToken = new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    LogUtils.logDebug("AliyunOSSUtil.class", "TOKEN", "错误");
                }
                return federationToken;
            }
        };
        OSSClient oss = new OSSClient(activity.getApplicationContext(), getEndpoint(), credentialProvider, null);
        // A fresh UUID on each call gives each upload its own object key. ".jpg" is appended
        // whatever the file's actual type.
        final String pictureNamePre = UUID.randomUUID().toString() + ".jpg";
        LogUtils.logDebug("AliyunOSSUtil.class", "UUID", pictureNamePre);
        // Uploads to a fixed bucket and reads the content from filePath rather than from file.
        PutObjectRequest putObjectRequest = new PutObjectRequest("example-bucket", pictureNamePre, filePath);
        // 设置进度回调
        putObjectRequest.setProgressCallback(OssProgressCallback.getInstance());

        // asyncPutObject returns at once, and the result arrives later in one of the callbacks
        // below.
        oss.asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtils.logDebug("AliyunOSSUtil.class", "upload callback", String.format("上传成功id=%s  ETag=%s RequestId=%s", result.getServerCallbackReturnBody(), result.getETag(), result.getRequestId()));
                //上传成功后删除本地文件
                FileUtils.deleteFile(file);
                // The activity receives only the bare object key, not the bucket or the endpoint.
                activity.uploadAvatarUrl(pictureNamePre);
            }


            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                LogUtils.logDebug("AliyunOSSUtil.class", "clientException", "" + clientException);
                LogUtils.logDebug("AliyunOSSUtil.class", "serviceException", "" + serviceException);
                LogUtils.logDebug("AliyunOSSUtil.class", "serviceException", "" + request.getObjectKey());
                // Loading is dismissed before any toast. When both exceptions are set, both toasts
                // are shown, with the service one last.
                activity.dismissLoading();
                // 请求异常
                if (clientException != null) {
                    activity.showToast(activity.getErrorMessage(clientException));
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    activity.showToast("服务器异常");
                    LogUtils.logError("AliyunOSSUtil.class", "ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * The storage endpoint; a stored "oss_endpoint" preference points uploads at another server.
     */
    private String getEndpoint() {
        String endpoint = PrefsUtils.getString(activity, "oss_endpoint");
        // Only an empty stored value falls back to the built-in endpoint; any non-empty value is
        // used as it is.
        return endpoint.isEmpty() ? "oss-cn-hangzhou.aliyuncs.com" : endpoint;
    }

    //校验Token是否尚未过期
    boolean isTokenValid(String json) {
        // Null or empty JSON means no cached credentials, which is treated the same as expired.
        if (TextUtils.isEmpty(json)) return false;
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();
        HashMap<String, String> map = new Gson().fromJson(json, type);
        String endTime = map.get("Expiration");
        // The pattern accepts UTC timestamps with a literal Z and no fractional seconds; any other
        // shape throws ParseException and yields false.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.CHINA);
        // The trailing Z marks UTC.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        long result = 0;
        try {
            result = simpleDateFormat.parse(endTime).getTime() - System.currentTimeMillis();
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        // Remaining time is in ms. An expiration 5 minutes ahead gives 300000, so true; one
        // already past gives a negative value, so false; exactly now gives 0 and still counts as
        // valid.
        return result >= 0;
    }


}
