// Stand-in for the Tencent COS SDK (com.tencent.cos.xml, not served here): an object store on this machine,
// whose buckets are folders under the app's cache dir. A request on one bucket.
package com.tencent.cos.xml.model;

public abstract class CosXmlRequest {
    protected final String bucket;

    protected CosXmlRequest(String bucket) {
        this.bucket = bucket;
    }

    public String getBucket() {
        return bucket;
    }
}
