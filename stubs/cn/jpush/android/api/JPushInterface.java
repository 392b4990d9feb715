// Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface; not served here): a push service on this
// machine. init() registers the app under a generated registration id, kept in the app's preferences, and
// delivers the registration broadcast to the app's receivers; deliverMessage() lets a test push a custom message.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static final String TAG = "JPushStandIn";
    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * Registers the app: the first call makes a registration id and keeps it; every call then sends it to the
     * app's receivers, as the push service does once it has connected.
     */
    public static void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String regId = prefs.getString(KEY_REGISTRATION_ID, null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString(KEY_REGISTRATION_ID, regId).apply();
        }
        if (debugMode) {
            Log.d(TAG, "registered, id " + regId);
        }
        Intent intent = new Intent(ACTION_REGISTRATION_ID);
        intent.setPackage(app.getPackageName());
        intent.addCategory(app.getPackageName());
        intent.putExtra(EXTRA_REGISTRATION_ID, regId);
        app.sendBroadcast(intent);
    }

    /**
     * The id given by init, or an empty string before the app has registered.
     */
    public static String getRegistrationID(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_REGISTRATION_ID, "");
    }

    public static void clearAllNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    /**
     * Pushes a custom message to the app's receivers, as the service does when the server sends one.
     * extras is the JSON text of the message's extra fields (may be null).
     */
    public static void deliverMessage(Context context, String message, String extras) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
        intent.setPackage(app.getPackageName());
        intent.addCategory(app.getPackageName());
        intent.putExtra(EXTRA_MESSAGE, message);
        if (extras != null) {
            intent.putExtra(EXTRA_EXTRA, extras);
        }
        app.sendBroadcast(intent);
    }
}
