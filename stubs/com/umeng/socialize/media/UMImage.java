// Stand-in for the Umeng share SDK (com.umeng.socialize, not served here): an image to share, from a file or a
// resource, with an optional thumbnail.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {
    private final File file;
    private final int resId;
    private UMImage thumb;

    public UMImage(Context context, File file) {
        this.file = file;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.file = null;
        this.resId = resId;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    /**
     * Whether there is something to send: an existing file, or a resource id.
     */
    public boolean isReadable() {
        return file != null ? file.isFile() : resId != 0;
    }
}
