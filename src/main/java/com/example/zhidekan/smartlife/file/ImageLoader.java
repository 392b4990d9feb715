/*
 * Each entry point leads into loadImage, which ties the Glide request to the ImageView's lifecycle
 * and loads the model into it. The aliases add no options.
 */
package com.example.zhidekan.smartlife.file;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 用 Glide 把图片载入 ImageView。model 可以是网址、本地路径、Uri 或图片字节（byte[]）。
 */
public class ImageLoader {

    public static void loadImage(ImageView imageView, Object model) {
        Glide.with(imageView).load(model).into(imageView);
    }

    public static void load(ImageView imageView, Object model) {
        loadImage(imageView, model);
    }

    public static void loadAvatar(ImageView imageView, Object model) {
        loadImage(imageView, model);
    }

    public static void loadIcon(ImageView imageView, String url) {
        loadImage(imageView, url);
    }

    /**
     * 本地文件路径
     */
    public static void loadLocalImage(ImageView imageView, String path) {
        // Wraps the path in a File so Glide reads it as a local file.
        loadImage(imageView, new File(path));
    }
}
