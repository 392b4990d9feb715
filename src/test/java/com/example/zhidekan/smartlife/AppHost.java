package com.example.zhidekan.smartlife;

import android.app.Activity;

import com.example.zhidekan.smartlife.activity.LogoSplashActivity;
import com.example.zhidekan.smartlife.base.ProjectContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric (README): the real Application and the launcher, with the cloud stand-in
 * running; follows each activity the app starts and prints each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    @Test
    public void start() throws Exception {
        AppRunner runner = new AppRunner();
        if (Boolean.getBoolean("start.returning")) {
            // a later start: an earlier run's LoginActivity has marked the guide as seen
            ProjectContext.preferences.saveBooleanSync("first_open", true);
        }
        Activity screen = runner.open(LogoSplashActivity.class);
        while (screen != null) {
            System.out.println("screen: " + screen.getClass().getSimpleName());
            screen = runner.next();
        }
        runner.stop();
    }
}
