// Stand-in for the Umeng share SDK (com.umeng.socialize, not served here): keeps the app id and key given for
// each share platform; a platform with none can't be shared to.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<SHARE_MEDIA, String[]> configs = new EnumMap<>(SHARE_MEDIA.class);

    public static synchronized void setWeixin(String appId, String appSecret) {
        configs.put(SHARE_MEDIA.WEIXIN, new String[]{appId, appSecret});
    }

    public static synchronized void setQQZone(String appId, String appKey) {
        configs.put(SHARE_MEDIA.QQ, new String[]{appId, appKey});
    }

    static synchronized boolean isConfigured(SHARE_MEDIA platform) {
        return configs.containsKey(platform);
    }
}
