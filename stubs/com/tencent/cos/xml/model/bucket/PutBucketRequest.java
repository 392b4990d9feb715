// Stand-in for the Tencent COS SDK (com.tencent.cos.xml, not served here): an object store on this machine,
// whose buckets are folders under the app's cache dir. Asks for a bucket to be made.
package com.tencent.cos.xml.model.bucket;

import com.tencent.cos.xml.model.CosXmlRequest;

public class PutBucketRequest extends CosXmlRequest {
    public PutBucketRequest(String bucket) {
        super(bucket);
    }
}
