// Stand-in for the Umeng share SDK (com.umeng.socialize, not served here): shares the media to the chosen
// platform and reports through the listener on the main thread: onStart, then onResult, or onError when the
// platform is unset, unconfigured (PlatformConfig) or not installed, or the media can't be read.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity activity;
    private UMImage media;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        final SHARE_MEDIA target = platform;
        final UMShareListener callback = listener;
        final String error;
        if (target == null) {
            error = "no share platform";
        } else if (!PlatformConfig.isConfigured(target)) {
            error = target + " is not configured";
        } else if (!UMShareAPI.isInstalled(activity, target)) {
            error = target + " is not installed";
        } else if (media == null || !media.isReadable()) {
            error = "nothing to share";
        } else {
            error = null;
        }
        if (callback == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> callback.onStart(target));
        main.post(() -> {
            if (error == null) {
                callback.onResult(target);
            } else {
                callback.onError(target, new IllegalStateException(error));
            }
        });
    }
}
