package com.example.zhidekan.smartlife;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.example.zhidekan.smartlife.activity.LoginActivity;
import com.example.zhidekan.smartlife.api.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;

/** Push messages reach JPushReceive, which acts on their type as coded. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    @Test
    public void pushMessagesActOnTheirType() throws Exception {
        AppRunner runner = new AppRunner();
        runner.signIn("13800000029", "abc12345");

        // type 3: the invitation dialog with the message's text
        JPushInterface.deliverMessage(runner.app, "", "{\"type\":\"3\",\"id\":7,\"msg\":\"邀请你共享设备\"}");
        assertTrue(runner.await(() -> showing("邀请你共享设备")));

        // type 2: signed in elsewhere, so the session ends and login opens with the conflict dialog
        JPushInterface.deliverMessage(runner.app, "账号在别处登录", "{\"type\":\"2\"}");
        Activity login = runner.next();
        assertTrue(login instanceof LoginActivity);
        assertFalse(UserSession.getInstance().isLoggedIn());
        runner.settle(1200);
        assertTrue(showing(login.getString(R.string.connection_conflict)));
        runner.stop();
    }

    private static boolean showing(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && AppRunner.findText(dialog.getWindow().getDecorView(), text) != null) {
                return true;
            }
        }
        return false;
    }
}
