/*
 * Carries one network request and its reply, or an in-app event, as a NetEntity plus the file to
 * upload, the reply text and a typed result object.
 */
package com.example.zhidekan.smartlife.model;

import com.galsania.net.NetEntity;

/**
 * 请求/返回事件：NetEntity 的请求和结果（地址、方法、参数、请求头），加上要上传的文件；返回后由 DataFetchTask
 * 填入 resultMap、resultString、netResultType；也用作应用内广播的事件（taskId、resultString、
 * resultBean、cacheData）。
 */
public class TaskEvent<T> extends NetEntity {
    /**
     * transient, so Java serialization of the event leaves the upload file out.
     */
    private transient ImageUploadFile uploadFile;
    private String resultString;
    private T resultBean;

    public ImageUploadFile getUploadFile() {
        return uploadFile;
    }

    public void setUploadFile(ImageUploadFile uploadFile) {
        this.uploadFile = uploadFile;
    }

    public String getResultString() {
        return resultString;
    }

    public void setResultString(String resultString) {
        this.resultString = resultString;
    }

    public T getResultBean() {
        return resultBean;
    }

    public void setResultBean(T resultBean) {
        this.resultBean = resultBean;
    }
}
