/*
 * Keeps per-device passwords and flags in the DevicePwd table, scoped to the user returned by
 * UserSession: every select and update filters on that userID, and inserts store it. Each method
 * gets its own handle from the helper, runs its SQL and closes the handle, so no connection is
 * held between calls. Callers write through insertDevicePwd or updateDevicePwd and read back as
 * maps, where a stored empty password comes back as "123456".
 */
package com.example.zhidekan.smartlife.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.zhidekan.smartlife.api.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DevicePwdDao {
    private DatabaseHelper dbHelper;
    public DevicePwdDao(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * These are DevicePwd column names. updateDevicePwd places its column argument straight into
     * the SQL text, so a name like these is what it expects there.
     */
    public String devicePwdColumn = "devicePwd";
    public String isChangePwdColumn = "isChangePwd";
    public String isFirstColumn="isFirst";
    public void insertDevicePwd(String stationID, String deviceID, String pwd,int isChangePwd) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Only _id is unique in DevicePwd and it is not bound here, so existing rows for this
        // device and user are deleted first to keep a single row. An empty password is stored as
        // "123456", and isFirst is always stored as 1.
        db.execSQL("delete from " + DatabaseHelper.DEVICE_PWD_TABLE + " where deviceID = ? and userID = ?", new Object[] { deviceID, UserSession.getInstance().getUserId() });
        // No unique column can conflict here, so the insert or replace acts as a plain insert.
        // stationID is stored so deleteByStationId can later find the row.
        db.execSQL("insert or replace into " + DatabaseHelper.DEVICE_PWD_TABLE+ "(userID,stationID,deviceID,devicePwd,isChangePwd,isFirst)values(?,?,?,?,?,?)", new Object[] { UserSession.getInstance().getUserId(),stationID, deviceID,
                "".equals(pwd) ? "123456" : pwd ,isChangePwd,1});
        db.close();
    }

    /**
     * Maps each deviceID of the current user to its password. If the table holds two rows for the
     * same device, the one read last wins.
     */
    public Map<String, Object> getDevicePwdMap() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        String sql = "select * from " + DatabaseHelper.DEVICE_PWD_TABLE+" where userID = ?";
        // Appending "" turns the user id into the String that rawQuery's selection arguments need.
        cursor = db.rawQuery(sql, new String[] { UserSession.getInstance().getUserId()+"" });
        Map<String, Object> devicePwds = new HashMap<>();
        try {
            while (cursor.moveToNext()) {
                String devID = cursor.getString(cursor.getColumnIndex("deviceID"));
                String devPwd = cursor.getString(cursor.getColumnIndex("devicePwd"));
                devicePwds.put(devID, "".equals(devPwd) ? "123456" : devPwd);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        db.close();
        return devicePwds;
    }

    /**
     * Returns the first matching row for this device and user as a map with deviceID, devicePwd,
     * isChangePwd and isFirst, or null when no row matches.
     */
    public Map<String, Object> getDeviceInfo(String deviceID){

         String sql = "select * from " + DatabaseHelper.DEVICE_PWD_TABLE + " where deviceID = ? and userID = ?";
         SQLiteDatabase db = dbHelper.getReadableDatabase();
         Cursor cursor = db.rawQuery(sql, new String[] { deviceID,UserSession.getInstance().getUserId()+""});
         try {
             // The getCount() > 0 check makes an empty result fall through to the null return. The
             // finally block closes the cursor before either value leaves the method.
             if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                 String devID = cursor.getString(cursor.getColumnIndex("deviceID"));
                 String devPwd= cursor.getString(cursor.getColumnIndex("devicePwd"));
                 int changePwd = cursor.getInt(cursor.getColumnIndex("isChangePwd"));
                 int isFirst=cursor.getInt(cursor.getColumnIndex("isFirst"));
                 Map<String, Object> devicePwds = new HashMap<>();
                 devicePwds.put("deviceID", devID);
                 devicePwds.put("devicePwd",  "".equals(devPwd) ? "123456" : devPwd);
                 devicePwds.put("isChangePwd",changePwd);
                 devicePwds.put("isFirst",isFirst);
                 return devicePwds;
             }
         } finally {
             if (cursor != null) {
                 cursor.close();
                 db.close();
             }
         }

         return  null;
    }

    /**
     * True when the current user has at least one row for this device, since moveToNext on a fresh
     * cursor succeeds only if a first row exists.
     */
    public boolean hasDevice(String deviceID) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = "select * from " + DatabaseHelper.DEVICE_PWD_TABLE + " where deviceID = ? and userID = ?";
        Cursor cursor = db.rawQuery(sql, new String[] { deviceID,UserSession.getInstance().getUserId()+""});
        boolean hasDeviceID = cursor.moveToNext();
        cursor.close();
        db.close();

        return hasDeviceID;
    }

    /**
     * Lists every row of the current user as a four-key map, in the order SQLite returns them. An
     * empty list means the user has no stored devices.
     */
    public ArrayList<Map<String, Object>> getAllDevices() {
        ArrayList<Map<String, Object>> devicePwds = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        String sql = "select * from " + DatabaseHelper.DEVICE_PWD_TABLE+" where userID = ?";
        cursor = db.rawQuery(sql, new String[] { UserSession.getInstance().getUserId()+"" });
        try {
            while (cursor.moveToNext()) {
                String deviceID = cursor.getString(cursor.getColumnIndex("deviceID"));
                String devPwd = cursor.getString(cursor.getColumnIndex("devicePwd"));
                int isChangePwd =cursor.getInt(cursor.getColumnIndex("isChangePwd"));
                int isFirst=cursor.getInt(cursor.getColumnIndex("isFirst"));
                Map<String, Object> device = new HashMap<>();
                device.put("deviceID", deviceID);
                device.put("devicePwd", "".equals(devPwd) ? "123456" : devPwd);
                device.put("isChangePwd", isChangePwd);
                device.put("isFirst", isFirst);
                devicePwds.add(device);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        db.close();
        return devicePwds;
    }

    /**
     * Deletes all rows for this device and user. The select only decides whether the delete runs,
     * so an unknown device leaves the table untouched.
     */
    public void deleteDevice(String deviceID) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "select * from " + DatabaseHelper.DEVICE_PWD_TABLE + " where deviceID = ? and userID = ?";
        Cursor cursor = db.rawQuery(sql, new String[] { deviceID,UserSession.getInstance().getUserId()+""});
        boolean hasDeviceID = cursor.moveToNext();
        if (hasDeviceID) {
            String deletesql = "delete from " + DatabaseHelper.DEVICE_PWD_TABLE + " where deviceID = ? and userID = ?";
            db.execSQL(deletesql, new Object[] { deviceID,UserSession.getInstance().getUserId()});
        }
        cursor.close();
        db.close();
    }

    /**
     * 返回当前用户的设备信息，以设备ID为键
     */
    public Map<String, Map<String, Object>> getDeviceMap() {
        // Reads the same rows and builds the same maps as getAllDevices, but keys them by
        // deviceID, so a later duplicate row replaces an earlier one.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        String sql = "select * from " + DatabaseHelper.DEVICE_PWD_TABLE+" where userID = ?";
        cursor = db.rawQuery(sql, new String[] { UserSession.getInstance().getUserId()+"" });
        Map<String, Map<String, Object>> devicePwds = new HashMap<>();
        try {
            while (cursor.moveToNext()) {
                String deviceID = cursor.getString(cursor.getColumnIndex("deviceID"));
                String devPwd = cursor.getString(cursor.getColumnIndex("devicePwd"));
                int isChangePwd =cursor.getInt(cursor.getColumnIndex("isChangePwd"));
                int isFirst=cursor.getInt(cursor.getColumnIndex("isFirst"));
                Map<String, Object> device = new HashMap<>();
                device.put("deviceID", deviceID);
                device.put("devicePwd", "".equals(devPwd) ? "123456" : devPwd);
                device.put("isChangePwd", isChangePwd);
                device.put("isFirst", isFirst);
                devicePwds.put(cursor.getString(cursor.getColumnIndex("deviceID")), device);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        db.close();
        return devicePwds;
    }

    /**
     * Sets devicePwd and one other column in a single statement. Only the values are bound; column
     * is spliced into the text. For example ("d1", "pw", "isFirst", "0") yields "update DevicePwd
     * set devicePwd = ? , isFirst = ? where deviceID = ? and userID = ?".
     */
    public boolean updateDevicePwd(String deviceID, String password,String column,String value) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        db.beginTransaction(); //开始事务
        try {
            String sql = "update " + DatabaseHelper.DEVICE_PWD_TABLE+" set devicePwd = ? , "+column+" = ? where deviceID = ? and userID = ?";
            Object[] bindArgs = {password, value,deviceID,UserSession.getInstance().getUserId()};//设备密码，指定列的值，设备ID，用户ID
            db.execSQL(sql, bindArgs);
            db.setTransactionSuccessful(); //设置事务处理成功，不设置会自动回滚不提交
        } catch (Exception e) {
            // Returning here skips setTransactionSuccessful, so endTransaction in the finally
            // block rolls the update back. A statement that matches no row still returns true.
            return false;
        } finally {
            db.endTransaction(); //处理完成
            db.close();
        }
        return true;
    }
    /**
     * 删除当前用户某个站点下的所有设备
     */
    public void deleteByStationId(String stationID) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "select * from " + DatabaseHelper.DEVICE_PWD_TABLE + " where stationID = ? and userID = ?";
        Cursor cursor = db.rawQuery(sql, new String[] { stationID,UserSession.getInstance().getUserId()+""});
        // The delete runs only if the current user has at least one row for this station.
        boolean hasDeviceID = cursor.moveToNext();
        if (hasDeviceID) {
            // The subquery yields the given stationID once this user has a row there. The outer
            // delete then removes the rows with that stationID.
            String deletesql = "delete from " + DatabaseHelper.DEVICE_PWD_TABLE + " where stationID in (select stationID from "+DatabaseHelper.DEVICE_PWD_TABLE+" where stationID = ? and userID = ?)" ;
            db.execSQL(deletesql, new Object[] { stationID,UserSession.getInstance().getUserId()});
        }
        cursor.close();
        db.close();
    }

    /**
     * Returns false for a null or empty map, or when opening the database or compiling the
     * statement throws. It returns true otherwise.
     */
    public boolean insertDevices(Map<String, Object> devices) {
        if (devices != null) {
            if (devices.size() > 0) {
                SQLiteDatabase db = null;
                try {
                    db = dbHelper.getWritableDatabase();
                    String sql = "insert into " + DatabaseHelper.DEVICE_PWD_TABLE+"(userID,deviceID,devicePwd,isChangePwd,isFirst) values(?,?,?,?,?)";
                    db.compileStatement(sql);
                    // The transaction is marked successful right after it begins, so
                    // endTransaction in the finally block commits it.
                    db.beginTransaction();
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                } finally {
                    if (db != null) {
                        try {
                            db.endTransaction();
                            db.close();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            } else {
                return false;
            }

            return true;
        }

        return false;
    }
}
