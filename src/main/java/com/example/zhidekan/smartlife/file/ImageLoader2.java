/*
 * Loads a URL into an ImageView, with the Glide request tied to the given Context rather than to
 * the view.
 */
package com.example.zhidekan.smartlife.file;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 用 Glide 按给定的 Context 把网址的图片载入 ImageView
 */
public class ImageLoader2 {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
