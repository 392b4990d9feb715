/*
 * Holds the bytes of an image for upload, along with a file name, MIME type and description. The
 * byte constructor takes data already in memory. The path constructor derives the name from the
 * path and reads the bytes through FileUtils.readFileBytes. createJpeg is a shortcut to the path
 * constructor. The class is not Serializable and carries no @SetValue keys.
 */
package com.example.zhidekan.smartlife.model;

import androidx.annotation.NonNull;

import com.example.zhidekan.smartlife.file.FileUtils;

import java.io.FileNotFoundException;
import java.util.Objects;

public class ImageUploadFile {
    private String fileName;
    private String mimeType;
    private String description;
    private byte[] data;

    /**
     * Stores the array reference as given, so later changes to the caller's array show through
     * getData.
     */
    public ImageUploadFile(byte[] data, String fileName, String mimeType, String description) {
        this.data = data;
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.description = description;
    }

    public ImageUploadFile(String filePath, String mimeType, String description) throws FileNotFoundException {
        // Searches first for the platform separator and falls back to '/' if it is absent.
        // requireNonNull throws if the file.separator property is missing, and a null filePath
        // throws as well.
        int index = filePath.lastIndexOf(Objects.requireNonNull(System.getProperty("file.separator")));
        if (index < 0) {
            index = filePath.lastIndexOf("/");
        }
        // Keeps everything after the last separator: "/sdcard/pic/a.jpg" gives index 11 and
        // "a.jpg". With no separator the index is -1 and the whole path is kept.
        this.fileName = filePath.substring(index + 1);

        this.mimeType = mimeType;
        this.description = description;
        this.data = FileUtils.readFileBytes(filePath);
    }

    /**
     * Reads the file at filePath into a new instance and returns it.
     *
     * @param filePath Full File Path
     * @param fileName stored as the instance's MIME type
     */
    public static ImageUploadFile createJpeg(@NonNull String filePath, @NonNull String fileName) throws FileNotFoundException {
        // Any FileNotFoundException from the path constructor goes straight to the caller, and no
        // instance is returned in that case.
        return new ImageUploadFile(filePath, fileName, "image/jpeg");
    }

    public byte[] getData() {
        return data;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
