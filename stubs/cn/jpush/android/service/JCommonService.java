// Stand-in for the JPush SDK's JCommonService (not served here): the service the app declares for the push
// service's long-lived link. The stand-in push service needs no link, so it binds nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
