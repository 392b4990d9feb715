// Stand-in for the Tencent COS SDK (com.tencent.cos.xml, not served here): an object store on this machine,
// whose buckets are folders under the app's cache dir (cos/<region>/<bucket>). Requests run one at a time on a
// worker thread, and results reach the listeners there.
package com.tencent.cos.xml;

import android.content.Context;
import android.util.Log;

import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.bucket.PutBucketRequest;
import com.tencent.cos.xml.model.bucket.PutBucketResult;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CosXmlService {
    private final File root;
    private final CosXmlServiceConfig config;
    private final QCloudCredentialProvider credentialProvider;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        this.config = config;
        this.credentialProvider = credentialProvider;
        this.root = new File(new File(context.getCacheDir(), "cos"), config.region);
    }

    /**
     * Creates the bucket's folder; a bucket that already exists gives BucketAlreadyOwnedByYou, as COS does.
     */
    public void putBucketAsync(final PutBucketRequest request, final CosXmlResultListener listener) {
        execute(() -> {
            File bucket = bucketDir(request.getBucket());
            if (bucket.isDirectory()) {
                listener.onFail(request, null, new CosXmlServiceException(409, "BucketAlreadyOwnedByYou"));
            } else if (!bucket.mkdirs()) {
                listener.onFail(request, null, new CosXmlServiceException(500, "InternalError"));
            } else {
                log("put bucket " + bucket);
                listener.onSuccess(request, new PutBucketResult(200, "OK"));
            }
        });
    }

    public File bucketDir(String bucket) {
        return new File(root, bucket);
    }

    public void execute(Runnable task) {
        worker.execute(task);
    }

    public void log(String message) {
        if (config.debuggable) {
            Log.d("CosStandIn", message);
        }
    }
}
