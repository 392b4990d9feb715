/*
 * Opens the app's SQLite file and creates the WiFiPwd and DevicePwd tables on first open. A
 * version change only logs and reruns the same IF NOT EXISTS statements, so tables that already
 * exist keep their columns and rows.
 */
package com.example.zhidekan.smartlife.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.zhidekan.smartlife.file.LogUtils2;

public class DatabaseHelper extends SQLiteOpenHelper{
	private static final String DATABASE_NAME = "YOOCAM.db";
	private static final int DATABASE_VERSION = 4;
	public DatabaseHelper(Context context) {
		// The application context is passed up, so the helper never keeps the caller's own
		// context.
		super(context.getApplicationContext() , DATABASE_NAME, null, DATABASE_VERSION);
	}
	public static String  DEVICE_PWD_TABLE= "DevicePwd";
	@Override
	public void onCreate(SQLiteDatabase db) {
		// ssidName UNIQUE lets an insert-or-replace overwrite a saved network. The replacement is
		// a new row, so addTime resets to the current time, and the pruning in WifiPwdDao relies
		// on that.
		String sql="CREATE TABLE IF NOT EXISTS WiFiPwd (" +
				"_id INTEGER PRIMARY KEY," +
				"ssidName TEXT UNIQUE," +
				"ssidPwd TEXT," +
				"addTime TIMESTAMP\u00a0NOT\u00a0NULL\u00a0ON\u00a0CONFLICT\u00a0REPLACE\u00a0DEFAULT CURRENT_TIMESTAMP" +
				")";
		db.execSQL(sql);

		String devicePws = "CREATE TABLE IF NOT EXISTS "
				+ DEVICE_PWD_TABLE+ "("
				+ "_id INTEGER PRIMARY KEY,"
				+ "userID TEXT,"
				+ "stationID TEXT,"
				+ "deviceID TEXT,"
				+ "devicePwd TEXT,"
				+ "isChangePwd INTEGER,"
				+ "isFirst INTEGER"
				+ ")";
		db.execSQL(devicePws);
	}


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogUtils2.log("更新数据库 - V " + oldVersion + "TO: "+ newVersion);
		onCreate(db);
	}

}
