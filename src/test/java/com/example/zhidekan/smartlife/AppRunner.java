package com.example.zhidekan.smartlife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Looper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.cloudstub.CloudStubServer;
import com.example.zhidekan.smartlife.activity.LoginActivity;
import com.example.zhidekan.smartlife.api.CloudApi;
import com.example.zhidekan.smartlife.api.TaskExecutor;
import com.example.zhidekan.smartlife.base.ProjectContext;
import com.example.zhidekan.smartlife.service.NotifyService;
import com.galsania.net.BaseHttpsCtrl;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * The host's part: runs the app under Robolectric against the cloud stand-in, on this machine.
 * It grants the manifest's permissions, opens screens and follows each activity the app starts.
 */
public class AppRunner {
    public final CloudStubServer cloud;
    public final Application app;
    /** The screen opened last; the activities it starts are followed by next(). */
    public Activity current;
    /** The pools that the app's two cloud clients run their requests on. */
    private static final ThreadPoolExecutor[] REQUESTS = {
            requestPool(TaskExecutor.class, "executor"), requestPool(BaseHttpsCtrl.class, "THREAD_POOL_EXECUTOR")};

    public AppRunner() throws Exception {
        cloud = CloudStubServer.start(0);
        System.setProperty("cloud.url", cloud.baseUrl());
        app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        hostNotifyService();
    }

    /**
     * Robolectric runs no service on bindService: create the app's NotifyService and hand its binder to the binding.
     * Its onBind (which subscribes the signed-in user's topic) runs when the app first takes the service, as a
     * first bind would run it.
     */
    private void hostNotifyService() {
        Intent intent = new Intent(app, NotifyService.class);
        NotifyService service = Robolectric.buildService(NotifyService.class, intent).create().get();
        IBinder binder = service.new NotifyBinder() {
            private boolean bound;

            @Override
            public NotifyService getService() {
                if (!bound) {
                    bound = true;
                    service.onBind(intent);
                }
                return service;
            }
        };
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, NotifyService.class), binder);
    }

    public <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(app, screen));
    }

    public <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        current = activity;
        return activity;
    }

    /** Lets the given time pass on the main looper; each step waits (up to 2 s) for the app's cloud requests to finish. */
    public void settle(long millis) {
        long step = 50;
        for (long t = 0; t <= millis; t += step) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            sleep(5);
            for (ThreadPoolExecutor pool : REQUESTS) {
                for (int i = 0; i < 400 && (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()); i++) {
                    sleep(5);
                }
            }
        }
    }

    /** Waits (up to 10 s of real time) until the condition holds, running the main looper meanwhile. */
    public boolean await(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep(10);
        }
        return false;
    }

    /** Opens the next activity the app started (waiting up to 10 s for it), or returns null. */
    public Activity next() {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = current != null ? shadowOf(current).getNextStartedActivity() : null) != null
                || (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        if (started[0] == null) {
            return null;
        }
        try {
            Class<? extends Activity> screen = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
            return open(screen, started[0]);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs a new account in through LoginActivity, as a returning user would, and opens the screen it leads to, once its first requests are answered. */
    public Activity signIn(String phone, String password) {
        cloud.addAccount(phone, password);
        ProjectContext.preferences.saveBooleanSync("first_open", true);
        LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.edt_account_login)).setText(phone);
        ((EditText) login.findViewById(R.id.edt_psw)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        Activity home = next();
        settle(300);
        return home;
    }

    /** Binds a device to the signed-in user's home through the app's own cloud client (DevicesBindActivity's call). */
    public void bind(String deviceId, String name, int productId) {
        boolean[] done = new boolean[1];
        CloudApi.getInstance().createDevice("test", deviceId, name, "", "", "", "" + productId, "", "", "", "", "",
                data -> done[0] = true);
        if (!await(() -> done[0])) {
            throw new IllegalStateException("no reply to binding " + deviceId);
        }
    }

    /**
     * A form POST to the cloud stand-in as another phone (or the app's own session, for setting up) sends it;
     * token null sends none. Returns the reply.
     */
    public JSONObject post(String path, String token, String... fields) throws IOException, JSONException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(cloud.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        if (token != null) {
            c.setRequestProperty("Authorization", token);
        }
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Robolectric keeps no task list: tells the ActivityManager which screen is on top, as the screens ask it. */
    public void onTop(ComponentName screen) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = screen;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** Every view under root, root first and in child order, that matches. */
    public static List<View> findAll(View root, Predicate<View> match) {
        List<View> found = new ArrayList<>();
        if (match.test(root)) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), match));
            }
        }
        return found;
    }

    /** The first view under root that matches, or null. */
    public static View find(View root, Predicate<View> match) {
        List<View> found = findAll(root, match);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The view under root that shows the text, or null. */
    public static View findText(View root, String text) {
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** The texts of the TextViews under root that match, in order. */
    public static List<String> texts(View root, Predicate<TextView> match) {
        List<String> texts = new ArrayList<>();
        for (View v : findAll(root, v -> v instanceof TextView && match.test((TextView) v))) {
            texts.add(((TextView) v).getText().toString());
        }
        return texts;
    }

    /** The list row (the RecyclerView's item view) that holds v. */
    public static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The picture (open 开 or close 关) on the power switch of the first device tile inside view, or 0 when it has none. */
    public static int switchPicture(View view) {
        View button = view.findViewById(R.id.txt_btn_swi);
        return button.getBackground() == null ? 0 : shadowOf(button.getBackground()).getCreatedFromResId();
    }

    /** Measures v at exactly width x height pixels and lays it out there, as a window of that size would. */
    public static void layOut(View v, int width, int height) {
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, width, height);
    }

    /** A screen the user has left is destroyed, as on a phone (Robolectric destroys no finished screen). */
    public static void gone(Activity screen) {
        ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(screen);
    }

    public void stop() {
        cloud.stop();
    }

    private static ThreadPoolExecutor requestPool(Class<?> client, String name) {
        try {
            Field executor = client.getDeclaredField(name);
            executor.setAccessible(true);
            return (ThreadPoolExecutor) executor.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
