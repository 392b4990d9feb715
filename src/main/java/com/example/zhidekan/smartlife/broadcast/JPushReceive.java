/*
 * Broadcast receiver for JPush events. It logs every intent with its extras rendered as text, then
 * dispatches on the action. A new registration id is stored in preferences and passed to
 * BaseContext. Custom messages and notifications go to handleMessageExtras, which parses the
 * EXTRA_EXTRA JSON and acts on its type field. A tapped notification of type 1 clears all
 * notifications, and one of type 3 opens HomeActivity. Other actions are only logged.
 */
package com.example.zhidekan.smartlife.broadcast;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.example.zhidekan.smartlife.activity.HomeActivity;
import com.example.zhidekan.smartlife.app.BaseContext;
import com.example.zhidekan.smartlife.base.ProjectContext;
import com.example.zhidekan.smartlife.file.LogUtils2;
import com.example.zhidekan.smartlife.file.PrefsHelper;
import com.example.zhidekan.smartlife.service.WorkerThread;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceive extends BroadcastReceiver {
    private static final String TAG = "JPush";
    /**
     * Renders each bundle entry as a "key:..., value:..." line. The notification id is read as an
     * int, the connection flag as a boolean and the JSON extra as one line per inner key; a null
     * bundle gives an empty string.
     */
    private static String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        if(bundle==null){
            return "";
        }
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty JSON extra is skipped with a log line instead of being parsed.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }
                // The catch sits inside the key loop, so a malformed extra is logged and the
                // remaining bundle keys are still rendered.
                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it =  json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:"+key+", value: [" + myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    LogUtils2.log(TAG, "Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
    @SuppressLint("WrongConstant")
    @Override
    public void onReceive(Context context, Intent intent) {
        // The branches below read from bundle without a null check, so they rely on JPush intents
        // carrying extras.
        Bundle bundle = intent.getExtras();

        LogUtils2.log(TAG, "[PushReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle) );

        String action = intent.getAction();
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                LogUtils2.log(TAG, "[PushReceiver] 接收Registration Id : " + regId);
                // Stores the id under "regid" synchronously, then forwards it through
                // BaseContext.instance2.
                ProjectContext.preferences.saveStringSync("regid", regId);
                BaseContext.instance2.sendJPushMessage(regId);
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
                LogUtils2.log(TAG, "[PushReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
                handleMessageExtras(context, bundle);


            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
                LogUtils2.log(TAG, "[PushReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                LogUtils2.log(TAG, "[PushReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                handleMessageExtras(context, bundle);



            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
                // The type is read from the extra JSON. A missing extra, a missing key or bad JSON
                // yields "", which matches neither branch, so the tap has no effect.
                if ("1".equals(getJsonValue(bundle.getString(JPushInterface.EXTRA_EXTRA), "type"))) {
                    JPushInterface.clearAllNotifications(BaseContext.instance2);
                } else if ("3".equals(getJsonValue(bundle.getString(JPushInterface.EXTRA_EXTRA), "type"))) {
                    //打开自定义的Activity
                    Intent i = new Intent(context, HomeActivity.class);
                    // NEW_TASK is needed because the receiver's context is not an Activity.
                    // CLEAR_TOP brings an existing HomeActivity forward by clearing the activities
                    // above it.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    BaseContext.instance2.startActivity(i);

                }
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(action)) {
                LogUtils2.log(TAG, "[PushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

            } else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(action)) {
                // The connection flag defaults to false when the extra is absent.
                LogUtils2.log(TAG, "[PushReceiver]" + intent.getAction() +" connected state change to "+intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false));
            } else {
                LogUtils2.log(TAG, "[PushReceiver] Unhandled intent - " + intent.getAction());
            }
    }


    /**
     * 解析Bundle中推送过来的Extras
     */
    private String handleMessageExtras(Context context, Bundle bundle) {
        // A missing or empty extra returns "" without parsing.
        if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
            return "";
        }
        try {
            JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
            LogUtils2.log(TAG, "value json: " + json.toString());
            Iterator<String> it =  json.keys();
            // Iterates all keys but acts only on "type". Type 1 returns the "extras" string and
            // ends the loop; other types fall through, and the method then returns "".
            while (it.hasNext()) {
                String key = it.next();
                if ("type".equals(key)) {
                    String extraContent = json.optString("extras");
                    if ("1".equals(json.optString(key))) {
                        return extraContent;
                    } else if ("2".equals(json.optString(key))) {
                        // Type 2 shows the push message text from EXTRA_MESSAGE, not a field of
                        // the JSON.
                        BaseContext.instance2.showConflictDialog(bundle.getString(JPushInterface.EXTRA_MESSAGE));
                    }else if ("3".equals(json.optString(key))) {

                        // getInt and getString throw JSONException when id or msg is missing or
                        // cannot be converted. The catch below only logs that, so no dialog is
                        // shown.
                        int id=json.getInt("id");
                        String msg=json.getString("msg");
                        LogUtils2.log(TAG, "=msg=" + msg);
                        // For {"type":"3","id":7,"msg":"hi"} the dialog gets id "7" and text "hi".
                        // It is shown 3000 ms later on the worker thread when START_FIRST is true,
                        // and shown at once otherwise.
                        if (PrefsHelper.getInstance(context).getBoolean("START_FIRST")) {
                            WorkerThread.ensureThreadStarted();
                            WorkerThread.postDelayed(() -> {
                                BaseContext.instance2.showDialog(String.valueOf(id), msg);
                            }, 3000);

                        }else {
                            BaseContext.instance2.showDialog(String.valueOf(id), msg);
                            WorkerThread.stopThread();
                        }
                    } else if ("4".equals(json.optString(key))) {

                    }

                }
            }
        } catch (JSONException e) {
            LogUtils2.log(TAG, "Get message extra JSON error!");
        }
        return "";
    }


    /**
     * Returns the value for the last matching key, or an empty string when the key or the JSON is
     * empty, the key is absent, or the JSON cannot be parsed.
     */
    private String getJsonValue(String s, String key) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(s)) {
            return "";
        }
        String propertyValue = "";
        try {
            JSONObject jb = new JSONObject(s);
            Iterator<String> it = jb.keys();
            // For s = {"type":"3"} and key "type", one key matches and "3" is returned; a numeric
            // 3 is also returned as "3" by optString.
            while (it.hasNext()) {
                String e = it.next().toString();
                String value = null;
                if (key.equals(e)) {
                    value = jb.optString(e);
                    propertyValue = value;
                }
            }

        } catch (JSONException e) {
            LogUtils2.log(TAG, "data get key Get message extra JSON error!");
        }

        return propertyValue;

    }
}
