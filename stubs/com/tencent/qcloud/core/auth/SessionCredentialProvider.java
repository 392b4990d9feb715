// Stand-in for the Tencent Cloud core SDK (com.tencent.qcloud.core, not served here), as the COS stand-in uses it:
// temporary credentials fetched with the given request. The local COS stand-in checks none, so the request is kept
// and never sent.
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.http.HttpRequest;

public class SessionCredentialProvider implements QCloudCredentialProvider {
    private final HttpRequest<String> request;

    public SessionCredentialProvider(HttpRequest<String> request) {
        this.request = request;
    }
}
