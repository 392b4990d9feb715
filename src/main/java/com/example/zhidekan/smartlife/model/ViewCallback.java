package com.example.zhidekan.smartlife.model;

/**
 * What a permission request hands back to the screen (PermissionListener.onCallback,
 * device.PermissionListener.onDeviceData). No member is read from it yet.
 */
public interface ViewCallback {
}
