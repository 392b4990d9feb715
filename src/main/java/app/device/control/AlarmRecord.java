/*
 * Serializable value holder for one alarm entry: source id, name and type, message text, alarm
 * time and serial number. The fields are filled through setters and read back through getters with
 * no validation or derived values.
 */
package app.device.control;

import java.io.Serializable;

/**
 * 报警记录
 */
public class AlarmRecord implements Serializable {

    /**
     * Fixed stream identifier; changing it makes previously serialized records fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = -3080366456897738851L;

    private long mSourceId;

    private String mSourceName;

    private String mMessage;

    /**
     * Stored exactly as given to setAlarmTime; no unit or clock is applied here.
     */
    private long mAlarmTime;

    private int mSerialNo;

    private int mSourceType;

    public long getAlarmTime() {
        return mAlarmTime;
    }

    public String getMessage() {
        return mMessage;
    }

    public int getSerialNo() {
        return mSerialNo;
    }

    public long getSourceId() {
        return mSourceId;
    }

    public String getSourceName() {
        return mSourceName;
    }

    public int getSourceType() {
        return mSourceType;
    }

    public void setAlarmTime(long alarmTime) {
        this.mAlarmTime = alarmTime;
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public void setSerialNo(int serialNo) {
        this.mSerialNo = serialNo;
    }

    public void setSourceId(long sourceId) {
        this.mSourceId = sourceId;
    }

    public void setSourceName(String sourceName) {
        this.mSourceName = sourceName;
    }

    public void setSourceType(int sourceType) {
        this.mSourceType = sourceType;
    }

}
