// Stand-in for the Tencent COS SDK (com.tencent.cos.xml, not served here): an object store on this machine,
// whose buckets are folders under the app's cache dir. The answer to a request.
package com.tencent.cos.xml.model;

public abstract class CosXmlResult {
    public int httpCode;
    public String httpMessage;
    public String accessUrl;

    public String printResult() {
        return httpCode + " " + httpMessage + (accessUrl != null ? " " + accessUrl : "");
    }
}
