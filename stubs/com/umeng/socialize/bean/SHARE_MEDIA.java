// Stand-in for the Umeng share SDK (com.umeng.socialize, not served here): the share platforms the app uses.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    QQ
}
