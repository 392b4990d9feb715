/*
 * Glide bitmap transformation that center-crops the source to a square and rounds its corners. It
 * paints a rounded rectangle as a mask, then draws the source with SRC_ATOP so only pixels inside
 * the mask remain; the radius is part of the disk cache key.
 */
package com.example.zhidekan.smartlife.camera.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RoundedCornerTransformation extends BitmapTransformation {

    private float radius;
    /**
     * Only key 0 is ever used, holding one reusable RectF; it and the paint are shared by every
     * transform call on this instance.
     */
    private SparseArray<RectF> rectCache;
    private Paint paint;

    public RoundedCornerTransformation(float radius) {
        this.radius = radius;
        rectCache = new SparseArray<>();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        // The pool and the requested size are not used; the result is as wide as the source's
        // shorter side.
        Bitmap bitmap = transform(source);
        return bitmap;
    }

    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap bitmap = null;

        if (width != height) {
            int length = Math.min(width, height);
            // Crops the centred square: a 400x300 source gives length 300 and a crop starting at x
            // 50, y 0.
            source = Bitmap.createBitmap(source,
                    (source.getWidth() - length) / 2,
                    (source.getHeight() - length) / 2,
                    length, length);
            bitmap = Bitmap.createBitmap(length, length, Bitmap.Config.ARGB_4444);
        } else {
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_4444);
        }

        Canvas canvas = new Canvas(bitmap);
        paint.setAntiAlias(true);
        // The bound object is built once and resized to each output bitmap's width and height.
        RectF bound = rectCache.get(0);
        if (bound == null) {
            bound = new RectF(0, 0, width, height);
            rectCache.put(0, bound);
        }
        bound.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(bound, radius, radius, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(source, 0, 0, paint);

        // Glide puts the source back in its bitmap pool.
        // Clears the xfermode so the next call draws its mask with a plain paint.
        paint.reset();

        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Including the radius gives each radius its own cache key, so results with different
        // radii are not shared.
        messageDigest.update(("cloud_photo_transformation" + radius).getBytes(CHARSET));
    }

}
