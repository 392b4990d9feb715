/*
 * Opens every activity the package lists after one sign-in and settles 100 ms after each. It
 * records a failure only when the cause chain holds a missing resource, an inflate error or a
 * message starting with "Required view"; any other exception is ignored. All findings are reported
 * together in one assertion.
 */
package com.example.zhidekan.smartlife;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.InflateException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Every screen of the manifest can be created and resumed without a missing resource or view. */
@RunWith(RobolectricTestRunner.class)
public class AllScreensTest {
    @Test
    public void everyScreenInflates() throws Exception {
        AppRunner runner = new AppRunner();
        runner.signIn("13800000000", "abc12345");
        List<String> missing = new ArrayList<>();
        ActivityInfo[] screens = runner.app.getPackageManager()
                .getPackageInfo(runner.app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo screen : screens) {
            try {
                runner.open(Class.forName(screen.name).asSubclass(Activity.class));
                runner.settle(100);
            } catch (Throwable t) {
                // Walks getCause so that a resource error wrapped in another exception still
                // counts; break keeps at most one entry per screen.
                for (Throwable c = t; c != null; c = c.getCause()) {
                    if (c instanceof Resources.NotFoundException || c instanceof InflateException
                            || String.valueOf(c.getMessage()).startsWith("Required view")) {
                        missing.add(screen.name + ": " + c);
                        break;
                    }
                }
            }
        }
        runner.stop();
        // The joined list is the failure message, naming each screen with its error.
        assertEquals(String.join("\n", missing), 0, missing.size());
    }
}
