// Stand-in for the Tencent COS SDK (com.tencent.cos.xml, not served here): an object store on this machine,
// whose buckets are folders under the app's cache dir. Bytes sent so far of the whole.
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
