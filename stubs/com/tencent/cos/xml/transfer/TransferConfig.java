// Stand-in for the Tencent COS SDK (com.tencent.cos.xml, not served here): an object store on this machine,
// whose buckets are folders under the app's cache dir. Transfer settings (none that a local copy needs).
package com.tencent.cos.xml.transfer;

public class TransferConfig {
    private TransferConfig() {
    }

    public static class Builder {
        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
