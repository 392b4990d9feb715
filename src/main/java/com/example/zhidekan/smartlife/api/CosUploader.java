/*
 * Wraps one shared COS service for image uploads. init builds an HTTPS client for the ap-hongkong
 * region whose temporary keys come from a GET request to the cloud API base URL, then sends an
 * asynchronous create-bucket request. upload2 reuses that service through a fresh TransferManager
 * and reports the object's access URL, or a failure, through the caller's ResultCallback. The
 * service field is set only by init, so init must run before upload2. Upload and bucket results
 * arrive on SDK listener callbacks, not on the calling thread.
 */
package com.example.zhidekan.smartlife.api;

import android.content.Context;

import com.example.zhidekan.smartlife.file.LogUtils2;
import com.example.zhidekan.smartlife.config.AppState;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.bucket.PutBucketRequest;
import com.tencent.cos.xml.model.bucket.PutBucketResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.qcloud.core.auth.SessionCredentialProvider;
import com.tencent.qcloud.core.http.HttpRequest;

import java.net.MalformedURLException;
import java.net.URL;

public class CosUploader {
    private static final String TAG = "QCloudCtrl";
    /**
     * Created lazily in getInstance; the one uploader holds the single service that init builds.
     */
    private static CosUploader instance;
    private CosXmlService cosService;

    private CosUploader() {
    }

    /**
     * The outer null test skips the lock once the instance exists; the inner test stops two racing
     * first callers from each building an instance.
     */
    public static CosUploader getInstance() {
        if (instance == null) {
            synchronized (CosUploader.class) {
                if (instance == null) instance = new CosUploader();
            }
        }
        return instance;
    }

    /**
     * Each call builds a new service, replaces the previous one and sends another create-bucket
     * request.
     */
    public void init(Context context) {
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setRegion("ap-hongkong")
                .isHttps(true)
                .setDebuggable(true).builder();

        URL url = null;
        // If the base URL is malformed, the error is only printed and a null url is still passed to the
        // credential provider below.
        try {
            // The cloud API base URL is also used as the endpoint that hands out the temporary
            // keys.
            url = new URL(CloudApi.getInstance().getBaseUrl());
            LogUtils2.debug(TAG, "====url" + url);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // 鉴权设置：临时密钥
        SessionCredentialProvider credentialProvider = new SessionCredentialProvider(new HttpRequest.Builder<String>()
                .url(url).addHeader("appid", "YOUR_APP_ID").method("GET").build());

        cosService = new CosXmlService(context, serviceConfig, credentialProvider);

        // The bucket request is asynchronous, so init returns before its outcome, which is only
        // logged.
        putBucket(cosService);

    }

    /**
     * Both outcomes are only logged; either exception may be null, so each one is checked before
     * its message is read.
     */
    private void putBucket(CosXmlService cosService) {
        PutBucketRequest putBucketRequest = new PutBucketRequest("YOUR_BUCKET_NAME");
        cosService.putBucketAsync(putBucketRequest, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                LogUtils2.log(TAG, "todo Put Bucket success: " + ((PutBucketResult) result).httpMessage);
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException,
                               CosXmlServiceException serviceException) {
                LogUtils2.log(TAG, "todo Put Bucket failed  "
                        + "clientException: " + (clientException != null ? clientException.getMessage() : null) +
                        "  serviceException: " + (serviceException != null ? serviceException.getMessage() : null));
            }
        });
    }

    /**
     * imgName becomes the object key in the bucket and localPath is the file read. On success the
     * callback gets SUCCESS carrying the access URL as its message. On failure it gets FAIL, after
     * the client exception is logged, or the service message when there is no client exception.
     */
    public void upload2(String imgName, String localPath, AppState.ResultCallback callback) {
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        TransferManager transferManager = new TransferManager(cosService, transferConfig);
        String cosPath = imgName;
        String srcPath = localPath;
        COSXMLUploadTask cosxmlUploadTask = transferManager.upload("YOUR_BUCKET_NAME", cosPath, srcPath, null);
        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                COSXMLUploadTask.COSXMLUploadTaskResult cRsult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                LogUtils2.log(TAG, "upload success: " + cRsult.accessUrl);
                callback.onResult(AppState.ResultStatus.SUCCESS.setMessage(cRsult.accessUrl));
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                LogUtils2.log(TAG, "upload failed: " + (clientException != null ? clientException.toString() : serviceException.getMessage()));
                callback.onResult(AppState.ResultStatus.FAIL);
            }
        });
    }

    /**
     * Attaches listeners that only log progress, the final result and each state change.
     */
    private void setupUploadListeners(COSXMLUploadTask cosxmlUploadTask) {

        cosxmlUploadTask.setCosXmlProgressListener((complete, target) -> {
            // Percent done, for example 512 of 2048 bytes gives 1.0f*512/2048*100 = 25.0; the 1.0f
            // makes this float division, so the result is not truncated to 0.
            float progress = 1.0f * complete / target * 100;
            LogUtils2.log(TAG, "progress: " + progress);
        });

        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                COSXMLUploadTask.COSXMLUploadTaskResult cRsult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                LogUtils2.log(TAG, "Success: " + cRsult.printResult());
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                LogUtils2.log(TAG, "Failed: " + (clientException != null ? clientException.toString() : serviceException.getMessage()));
            }
        });

        cosxmlUploadTask.setTransferStateListener(state -> LogUtils2.log(TAG, "Task state: " + state.name()));
    }
}
