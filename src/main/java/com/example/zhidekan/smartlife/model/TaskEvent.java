package com.example.zhidekan.smartlife.model;

import com.galsania.net.HttpUtils;
import com.galsania.net.NetResultType;

import java.io.Serializable;
import java.util.Map;

/**
 * 请求/返回事件：云端请求时带上地址、方法、参数、请求头（和要上传的文件），返回后由 DataFetchTask
 * 填入 resultMap、resultString、netResultType；也用作应用内广播的事件（taskId、resultString、
 * resultBean、cacheData）。
 */
public class TaskEvent<T> implements Serializable {
    private String taskId;
    private String url;
    private HttpUtils.HttpRequestMethod requestMethod;
    private Map<String, Object> requestParameter;
    private Map<String, Object> requestHead;
    private transient ImageUploadFile uploadFile;
    private Map<String, Object> resultMap;
    private String resultString;
    private T resultBean;
    private NetResultType netResultType;
    private boolean cacheData;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public HttpUtils.HttpRequestMethod getRequestMethod() {
        return requestMethod;
    }

    public void setRequestMethod(HttpUtils.HttpRequestMethod requestMethod) {
        this.requestMethod = requestMethod;
    }

    public Map<String, Object> getRequestParameter() {
        return requestParameter;
    }

    public void setRequestParameter(Map<String, Object> requestParameter) {
        this.requestParameter = requestParameter;
    }

    public Map<String, Object> getRequestHead() {
        return requestHead;
    }

    public void setRequestHead(Map<String, Object> requestHead) {
        this.requestHead = requestHead;
    }

    public ImageUploadFile getUploadFile() {
        return uploadFile;
    }

    public void setUploadFile(ImageUploadFile uploadFile) {
        this.uploadFile = uploadFile;
    }

    public Map<String, Object> getResultMap() {
        return resultMap;
    }

    public void setResultMap(Map<String, Object> resultMap) {
        this.resultMap = resultMap;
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

    public NetResultType getNetResultType() {
        return netResultType;
    }

    public void setNetResultType(NetResultType netResultType) {
        this.netResultType = netResultType;
    }

    public boolean isCacheData() {
        return cacheData;
    }

    public void setCacheData(boolean cacheData) {
        this.cacheData = cacheData;
    }
}
