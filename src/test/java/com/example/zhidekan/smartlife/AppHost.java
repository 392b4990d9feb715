package com.example.zhidekan.smartlife;

import android.app.Activity;

import com.example.zhidekan.smartlife.activity.LogoSplashActivity;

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
        Activity screen = runner.open(LogoSplashActivity.class);
        while (screen != null) {
            System.out.println("screen: " + screen.getClass().getSimpleName());
            screen = runner.next();
        }
        runner.stop();
    }
}
