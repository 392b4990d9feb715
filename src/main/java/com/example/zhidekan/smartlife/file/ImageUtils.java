/*
 * Reads a Bitmap from a content Uri and encodes a Bitmap as single-line Base64 JPEG.
 */
package com.example.zhidekan.smartlife.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片解码与 Base64 编码
 */
public class ImageUtils {

    /**
     * 从 Uri 读出图片；不能解码时为 null
     */
    public static Bitmap decodeUri(Context context, Uri uri) throws IOException {
        // try-with-resources closes the stream even if decoding fails; errors from opening the Uri
        // reach the caller as IOException.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /**
     * 压成 JPEG 后的 Base64 文本（不换行）；bitmap 为 null 时为 null
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 keeps the most detail and produces the largest output; JPEG drops any alpha
        // channel.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
