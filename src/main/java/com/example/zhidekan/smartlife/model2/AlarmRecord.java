/*
 * Holds one alarm record mapped from a response: a count, a date string, start and end values and
 * a storage value. Each field is filled from the key in its SetValue annotation.
 */
package com.example.zhidekan.smartlife.model2;

import com.example.zhidekan.smartlife.model.BaseModel;
import com.galsania.net.SetValue;

public class AlarmRecord extends BaseModel {



    /**
     * The "cnt" key fills alarmCount, so the field name differs from the response key.
     */
    @SetValue("cnt")
    private int alarmCount;
    /**
     * The "date" key is stored in a field named data and is read through getData.
     */
    @SetValue("date")
    private String data;
    @SetValue("end")
    private long end;
    @SetValue("start")
    private long start;
    @SetValue("storage")
    private int storage;

    public int getAlarmCount() {
        return alarmCount;
    }

    public String getData() {
        return data;
    }

    public long getEnd() {
        return end;
    }

    public long getStart() {
        return start;
    }

    public int getStorage() {
        return storage;
    }

    public void setAlarmCount(int alarmCount) {
        this.alarmCount = alarmCount;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setStorage(int storage) {
        this.storage = storage;
    }
}
