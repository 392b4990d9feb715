/*
 * Supplies a list of PhotoItem objects through its single getPhotos method.
 */
package com.example.zhidekan.smartlife.listener;

import com.example.zhidekan.smartlife.model2.PhotoItem;

import java.util.List;

public interface PhotoSource {

    List<PhotoItem> getPhotos();
}
