/*
 * Stores Wi-Fi passwords by network name in the WiFiPwd table and keeps at most the 20 most
 * recently saved networks. It also reads the connected network's name in the same plain form as
 * the stored ssidName. Each method opens its own handle from the helper and closes it before
 * returning.
 */
package com.example.zhidekan.smartlife.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 保存wifi账号密码
 */
public class WifiPwdDao {
	
	private DatabaseHelper dbHelper;
	/**
	 * Kept only for getCurrentSsid, which needs the Wi-Fi system service.
	 */
	private final Context context;
	
	public WifiPwdDao(Context context){
		this.context=context;
		dbHelper = new DatabaseHelper(context);
	}
	
	/**
	 * 保存wifi账号密码
	 */
	public void saveWifiPwd(String ssidName , String ssidPwd){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A name already stored is replaced by a new row with a fresh addTime. The delete then
        // keeps the 20 newest by addTime. With 21 rows, the subquery skips 20 and returns the
        // oldest one, which is removed. With 20 or fewer rows, the count check matches nothing.
        db.execSQL("insert or replace into WiFiPwd(ssidName,ssidPwd)values(?,?)", 
                new Object[]{ssidName,ssidPwd});
        //只保留20个，超过就删除，按时间排序，最新的20个有效
        db.execSQL("delete from WiFiPwd where (select count(ssidName) from WiFiPwd)> 20 and ssidName in (select ssidName from WiFiPwd order by addTime desc limit (select count(ssidName) from WiFiPwd) offset 20 )");
        db.close();
	}

	/**
	 * 返回之前保存的wifi密码
	 */
	public ArrayList<Map<String , Object>> getAllWifiPwd(){
		ArrayList<Map<String, Object>> wifiPwds = new ArrayList<Map<String, Object>>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		// There is no ORDER BY, so rows come in SQLite's order. _id is read as a string.
		String sql = "select * from WiFiPwd";
		cursor = db.rawQuery(sql, new String[]{});
		try {
			while (cursor.moveToNext()) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("_id", cursor.getString(cursor.getColumnIndex("_id")));
				map.put("ssidName", cursor.getString(cursor.getColumnIndex("ssidName")));
				map.put("ssidPwd", cursor.getString(cursor.getColumnIndex("ssidPwd")));
				wifiPwds.add(map);
			}
		} finally {
			if(cursor != null){
				cursor.close();
			}
		}
		db.close();
		return wifiPwds;
	}

    public String getWifiPwd(String ssidName){
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = "select * from WiFiPwd where ssidName = ?";
        Cursor cursor = db.rawQuery(sql, new String[] { ssidName });
        try {
            // A missing network, a null password or an empty one all give "", so callers cannot
            // tell an unknown SSID from an empty password.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                String pwd = cursor.getString(cursor.getColumnIndex("ssidPwd"));
                return TextUtils.isEmpty(pwd) ? "" : pwd;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
                db.close();
            }
        }
        return "";
    }

    public boolean updateWifiPwd(String ssidPwd , String ssidName) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        db.beginTransaction(); //开始事务
        try {
            String sql = "update WiFiPwd set ssidPwd = ? where ssidName = ?";
            Object[] bindArgs = { ssidPwd ,ssidName};//wifi密码，wifi名称
            db.execSQL(sql, bindArgs);
            db.setTransactionSuccessful(); //设置事务处理成功，不设置会自动回滚不提交
        } catch (Exception e) {
            // Skipping setTransactionSuccessful makes endTransaction roll back. True is returned
            // even when no row had that ssidName.
            return false;
        } finally {
            db.endTransaction(); //处理完成
            db.close();
        }
        return true;
    }

    public String getCurrentSsid(){
        WifiManager wifiManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Android returns a UTF-8 SSID wrapped in double quotes. Removing the quotes makes the
        // result comparable with the plain ssidName stored in WiFiPwd. An unquoted SSID is the
        // system's placeholder, given without location access, and reads as "".
        String ssid = wifiManager.getConnectionInfo().getSSID();
        // For example, a quoted Home becomes Home. replace removes every quote character,
        // including any inside the name itself.
        return ssid.startsWith("\"") ? ssid.replace("\"", "") : "";
    }
}
