// Stand-in for the Tencent Cloud core SDK (com.tencent.qcloud.core, not served here), as the COS stand-in uses it:
// what supplies request credentials. The local COS stand-in checks none, so nothing is asked of it.
package com.tencent.qcloud.core.auth;

public interface QCloudCredentialProvider {
}
