/*
 * Serializable notice entry holding name, type, two time strings and a count. All five fields are
 * public and also exposed through plain accessors. Unlike most models here it has no @SetValue
 * keys and no toString.
 */
package com.example.zhidekan.smartlife.model;

import java.io.Serializable;

/**
 * 消息通知
 */
public class MessageNotice implements Serializable{

    public String msgName;
    public String msgType;
    public String msgTime;
    public String time;
    /**
     * Starts at 0; setCount accepts any int, including negatives.
     */
    public int count;

    public int getCount() {
        return count;
    }

    public String getMsgName() {
        return msgName;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getTime() {
        return time;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMsgName(String msgName) {
        this.msgName = msgName;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
