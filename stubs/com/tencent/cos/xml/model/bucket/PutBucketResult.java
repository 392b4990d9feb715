// Stand-in for the Tencent COS SDK (com.tencent.cos.xml, not served here): an object store on this machine,
// whose buckets are folders under the app's cache dir. A bucket was made.
package com.tencent.cos.xml.model.bucket;

import com.tencent.cos.xml.model.CosXmlResult;

public class PutBucketResult extends CosXmlResult {
    public PutBucketResult(int httpCode, String httpMessage) {
        this.httpCode = httpCode;
        this.httpMessage = httpMessage;
    }
}
