// Stand-in for the Tencent COS SDK (com.tencent.cos.xml, not served here): an object store on this machine,
// whose buckets are folders under the app's cache dir. One upload: the file is copied into the bucket's folder
// and its file URL is the object's accessUrl. A listener set after the task has ended still gets its outcome.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class COSXMLUploadTask {
    private final CosXmlService service;
    private final File source;
    private final File bucketDir;
    private final File target;
    private final CosXmlRequest request;

    private CosXmlResultListener resultListener;
    private CosXmlProgressListener progressListener;
    private TransferStateListener stateListener;
    private TransferState state = TransferState.WAITING;
    private CosXmlResult result;
    private CosXmlClientException clientException;
    private CosXmlServiceException serviceException;

    COSXMLUploadTask(CosXmlService service, String bucket, String cosPath, String srcPath) {
        this.service = service;
        this.source = new File(srcPath);
        this.bucketDir = service.bucketDir(bucket);
        this.target = new File(bucketDir, cosPath);
        this.request = new CosXmlRequest(bucket) {
        };
    }

    public synchronized void setCosXmlResultListener(CosXmlResultListener listener) {
        resultListener = listener;
        if (state == TransferState.COMPLETED || state == TransferState.FAILED) {
            report();
        }
    }

    public synchronized void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public synchronized void setTransferStateListener(TransferStateListener listener) {
        stateListener = listener;
    }

    void run() {
        setState(TransferState.IN_PROGRESS);
        if (!bucketDir.isDirectory()) {
            finish(null, null, new CosXmlServiceException(404, "NoSuchBucket"));
            return;
        }
        long total = source.length();
        long done = 0;
        target.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                progress(done, total);
            }
        } catch (IOException e) {
            finish(null, new CosXmlClientException("upload of " + source + " failed", e), null);
            return;
        }
        service.log("uploaded " + source + " to " + target);
        COSXMLUploadTaskResult uploaded = new COSXMLUploadTaskResult();
        uploaded.httpCode = 200;
        uploaded.httpMessage = "OK";
        uploaded.accessUrl = target.toURI().toString();
        finish(uploaded, null, null);
    }

    private synchronized void progress(long done, long total) {
        if (progressListener != null) {
            progressListener.onProgress(done, total);
        }
    }

    private synchronized void setState(TransferState newState) {
        state = newState;
        if (stateListener != null) {
            stateListener.onStateChanged(newState);
        }
    }

    private synchronized void finish(CosXmlResult result, CosXmlClientException client, CosXmlServiceException server) {
        this.result = result;
        this.clientException = client;
        this.serviceException = server;
        setState(result != null ? TransferState.COMPLETED : TransferState.FAILED);
        report();
    }

    private void report() {
        if (resultListener == null) {
            return;
        }
        if (result != null) {
            resultListener.onSuccess(request, result);
        } else {
            resultListener.onFail(request, clientException, serviceException);
        }
    }

    public static class COSXMLUploadTaskResult extends CosXmlResult {
    }
}
