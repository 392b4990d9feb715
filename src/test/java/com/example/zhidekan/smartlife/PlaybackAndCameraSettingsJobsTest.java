/*
 * Drives the camera's pages end to end under Robolectric. Each test signs in through AppRunner,
 * binds the camera and opens LiveActivity from its home tile, then reaches playback, cloud plans,
 * alarm records or the settings screens. Pages reached from the live page's H5 panel go through
 * pageOpens, which calls the web view's JsBridge directly; settings screens are started with the
 * live page's deviceInfo. Test data is put into runner.cloud before the page that reads it opens,
 * and results are checked both on screen and in runner.cloud's stored device properties. Time
 * advances only when the main looper is idled, so ruler positions are compared after whole
 * seconds.
 */
package com.example.zhidekan.smartlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.zhidekan.smartlife.activity.DeviceSettingsActivity;
import com.example.zhidekan.smartlife.camera.activity.AlarmRecordActivity;
import com.example.zhidekan.smartlife.camera.activity.AlarmSensibilityActivity;
import com.example.zhidekan.smartlife.camera.activity.AlarmSettingActivity;
import com.example.zhidekan.smartlife.camera.activity.BaseFunctionSettingActivity;
import com.example.zhidekan.smartlife.camera.activity.CloudSaveAccountActivity;
import com.example.zhidekan.smartlife.camera.activity.CloudSaveActivity;
import com.example.zhidekan.smartlife.camera.activity.LiveActivity;
import com.example.zhidekan.smartlife.camera.activity.MoveAlarmSettingActivity;
import com.example.zhidekan.smartlife.camera.activity.SdCardSaveActivity;
import com.example.zhidekan.smartlife.camera.view.CalendarDialog;
import com.example.zhidekan.smartlife.camera.view.MonthDateView;
import com.example.zhidekan.smartlife.widget.EntryView;
import com.example.zhidekan.smartlife.widget.SmartSpinner;
import com.google.android.material.tabs.TabLayout;
import com.example.zhidekan.smartlife.camera.activity.PlayBackActivity;
import com.example.zhidekan.smartlife.camera.frg.CardPlayBackFragment;
import com.example.zhidekan.smartlife.camera.view.TimeRuleView;
import com.example.zhidekan.smartlife.widget.avlib.VideoView;
import com.example.zhidekan.smartlife.js.JsBridge;
import com.example.zhidekan.smartlife.widget.CustomWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** SD-card playback, cloud recordings and plans, alarm records, camera settings; from LiveActivity of a stand-in camera. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackAndCameraSettingsJobsTest {
    /**
     * Device id that every test binds and that every runner.cloud call in this class targets.
     */
    private static final String CAMERA = "GSCAM00001414";
    /**
     * Name given at binding; openLive finds the camera's home tile by this exact text.
     */
    private static final String CAMERA_NAME = "客厅摄像机";
    /**
     * Built in setUp and stopped in tearDown, so each test starts with a new runner and its own
     * cloud data and session.
     */
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
    }

    @After
    public void tearDown() {
        // JUnit runs this even when a test fails, so the runner is always stopped before the next
        // test builds its own.
        runner.stop();
    }

    /** Signs in, binds the stand-in camera to the home through the app's bind call, and taps its tile. */
    private LiveActivity openLive() {
        runner.signIn("13800001414", "abc12345");
        // Marks the device online before binding it, with the same product id 101 that bind is
        // given.
        runner.cloud.deviceOnline(CAMERA, 101, "192.168.1.20", "A4:CF:12:00:14:14");
        runner.bind(CAMERA, CAMERA_NAME, 101);
        Activity home = runner.open(com.example.zhidekan.smartlife.activity.HomeActivity.class);
        runner.settle(1000);
        View name = AppRunner.findText(home.getWindow().getDecorView(), CAMERA_NAME);
        assertNotNull("camera tile", name);
        // The expected component is registered with onTop before the click, and next() after the
        // click returns the started page; pageOpens and the settings flows use the same order.
        runner.onTop(new ComponentName(runner.app, LiveActivity.class));
        // The click goes to the row that holds the name label, not to the label itself.
        AppRunner.row(name).performClick();
        Activity live = runner.next();
        assertTrue(live instanceof LiveActivity);
        // Settles 2000 ms so the live page's start-up work has run before the caller uses the
        // page.
        runner.settle(2000);
        return (LiveActivity) live;
    }

    /** What the live page's H5 panel does when the user taps one of its entries (JsBridge.startActivity). */
    private Activity pageOpens(LiveActivity live, String pageName) {
        runner.onTop(live.getComponentName());
        // Calls the bridge registered as JSInterface on the live page's web view, the same entry
        // an H5 tap reaches, with page names such as REPLAY and ALARM.
        CustomWebView web = live.findViewById(R.id.webView);
        ((JsBridge) shadowOf(web).getJavascriptInterface("JSInterface")).startActivity(pageName);
        runner.settle(200);
        Activity page = runner.next();
        // The new page is put on top so that later next() calls look for activities started from
        // it.
        runner.onTop(page.getComponentName());
        return page;
    }


    /**
     * Moves the main looper's clock forward by whole seconds and runs every task that falls due in
     * that time; ruler positions change only through this.
     */
    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Reads the ruler's private timePartList by reflection; each part's startSecond and endSecond
     * are seconds since local midnight, as the checks below show.
     */
    @SuppressWarnings("unchecked")
    private static List<TimeRuleView.TimeRulePart> parts(TimeRuleView rule) {
        return (List<TimeRuleView.TimeRulePart>) ReflectionHelpers.getField(rule, "timePartList");
    }

    /**
     * currentTime is the ruler's playback position in seconds of the day; tests compare it before
     * and after idle().
     */
    private static int ruleTime(TimeRuleView rule) {
        return ReflectionHelpers.getField(rule, "currentTime");
    }

    /** The SD-card tab lists the camera's files of the day picked, the ruler shows them, seeking and the next file play. */
    @Test
    public void sdCardPlayback() {
        LiveActivity live = openLive();
        Activity playBack = pageOpens(live, "REPLAY");
        assertTrue(playBack instanceof PlayBackActivity);
        runner.settle(1000);
        TimeRuleView rule = playBack.findViewById(R.id.time_rule);

        // The date picker: a day with at least two files on the stand-in's card, at 5 minutes into one of them.
        Calendar now = Calendar.getInstance();
        Calendar pick = (Calendar) now.clone();
        // Before 00:20, a pick of 00:05 today would leave no following file to play into, so 23:45
        // of yesterday is picked instead; at any later hour the pick is 00:05 today.
        if (now.get(Calendar.HOUR_OF_DAY) == 0 && now.get(Calendar.MINUTE) < 20) {
            pick.add(Calendar.DAY_OF_MONTH, -1);
            pick.set(Calendar.HOUR_OF_DAY, 23);
            pick.set(Calendar.MINUTE, 45);
        } else {
            pick.set(Calendar.HOUR_OF_DAY, 0);
            pick.set(Calendar.MINUTE, 5);
        }
        // Seconds of the day for the pick: 00:05 gives 300, and 23:45 gives 85500.
        int picked = pick.get(Calendar.HOUR_OF_DAY) * 3600 + pick.get(Calendar.MINUTE) * 60;
        // Tapping the time label opens a dialog holding both a DatePicker and a TimePicker, each
        // found by its type within the dialog's content view.
        playBack.findViewById(R.id.tv_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        View content = picker.findViewById(android.R.id.content);
        DatePicker date = (DatePicker) AppRunner.find(content, DatePicker.class::isInstance);
        date.updateDate(pick.get(Calendar.YEAR), pick.get(Calendar.MONTH), pick.get(Calendar.DAY_OF_MONTH));
        TimePicker time = (TimePicker) AppRunner.find(content, TimePicker.class::isInstance);
        time.setHour(pick.get(Calendar.HOUR_OF_DAY));
        time.setMinute(pick.get(Calendar.MINUTE));
        String ok = playBack.getString(android.R.string.ok);
        // The confirm button is found by the platform's OK text, so the match follows whatever
        // locale the test runs in.
        AppRunner.find(content, v -> v instanceof Button && ok.contentEquals(((Button) v).getText())).performClick();
        runner.settle(1000);

        // The ruler shows the day's 10-minute files; the picked time plays from 5 minutes into its file.
        List<TimeRuleView.TimeRulePart> shown = parts(rule);
        assertTrue("files on the ruler: " + shown.size(), shown.size() >= 2);
        // Files are checked as 10-minute blocks, so a pick 5 minutes in starts its file 300 s
        // earlier: 300 gives 0 to 600, and 85500 gives 85200 to 85800.
        int fileStart = picked - 300;
        boolean listed = false;
        for (TimeRuleView.TimeRulePart part : shown) {
            // |= keeps listed true once any part matches exactly, without breaking out of the
            // loop.
            listed |= part.startSecond == fileStart && part.endSecond == fileStart + 600;
        }
        assertTrue(listed);
        int playing = ruleTime(rule);
        // Up to two seconds past the pick are allowed for playing time that passed while the
        // dialog closed and the page settled.
        assertTrue(playing >= picked && playing <= picked + 2);
        idle(10);
        // Ten idle seconds must move the position by exactly ten, so playback keeps in step with
        // the looper clock.
        assertEquals(playing + 10, ruleTime(rule));

        // At the end of the file the next one plays on.
        idle(300);
        playing = ruleTime(rule);
        // For a pick of 300 the position must lie between 600 and 1200, inside the following
        // 10-minute file.
        assertTrue("in the next file: " + playing, playing > fileStart + 600 && playing < fileStart + 1200);

        // Dragging the ruler back 3 minutes seeks there.
        float px = 180 * 120 * rule.getResources().getDisplayMetrics().density / 3600;
        long t = SystemClock.uptimeMillis();
        // Down, move and up at the same y, 10 ms apart; moving right by px should take the ruler
        // 180 s back.
        rule.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        rule.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100 + px, 10, 0));
        rule.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100 + px, 10, 0));
        int sought = ruleTime(rule);
        // One second of rounding is allowed between the pixel distance and the time it maps to.
        assertTrue(Math.abs(playing - 180 - sought) <= 1);
        idle(3);
        // After the seek, playback continues from the new position at one second per second.
        assertEquals(sought + 3, ruleTime(rule));

        // Full screen hides the screen's bars, and back again.
        CardPlayBackFragment card = (CardPlayBackFragment) ((PlayBackActivity) playBack).getSupportFragmentManager().getFragments().get(0);
        VideoView video = card.getView().findViewById(R.id.video_view);
        // The same button id is tapped first inside navView to go full screen and then inside
        // videoPlayer to come back.
        video.navView.findViewById(R.id.radio_button_4).performClick();
        assertEquals(View.GONE, playBack.findViewById(R.id.rlt_title).getVisibility());
        video.videoPlayer.findViewById(R.id.radio_button_4).performClick();
        assertEquals(View.VISIBLE, playBack.findViewById(R.id.rlt_title).getVisibility());
    }

    /** Seconds since the epoch of today's local time of day h:m:s. */
    private static long today(int h, int m, int sec) {
        // Uses the default time zone's current date: today(0, 1, 0) is local midnight plus 60 s.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, h);
        c.set(Calendar.MINUTE, m);
        c.set(Calendar.SECOND, sec);
        // Milliseconds are cleared so that dividing by 1000 yields an exact whole second.
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    /**
     * The cloud tab checks the plan: unpaid it shows the buy page (and the page's payment is refused); with a
     * plan (set by the test) it lists the day's segments and plays them one after another. CloudSaveActivity lists the
     * plans with their expiry; CloudSaveAccountActivity shows its feature page.
     */
    @Test
    public void cloudRecordingsAndPlans() {
        LiveActivity live = openLive();
        PlayBackActivity playBack = (PlayBackActivity) pageOpens(live, "REPLAY");
        runner.settle(500);
        TabLayout tabs = playBack.findViewById(R.id.tab_layout);
        // Tab 1 is the cloud tab, whose fragment is second in the manager's list once selected.
        tabs.getTabAt(1).select();
        runner.settle(1000);
        View cloudTab = playBack.getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals(View.VISIBLE, cloudTab.findViewById(R.id.no_buy_view).getVisibility());
        assertEquals(View.GONE, cloudTab.findViewById(R.id.time_rule).getVisibility());
        CustomWebView buyPage = cloudTab.findViewById(R.id.webView);
        // The loaded URL is the failure message, so a wrong page shows up in the report.
        assertTrue(shadowOf(buyPage).getLastLoadedUrl(), shadowOf(buyPage).getLastLoadedUrl().endsWith("/nativeBuy?page_id=video"));
        ((JsBridge) shadowOf(buyPage).getJavascriptInterface("JSInterface")).pay("CS0001", "cloud video", "wechat");
        runner.settle(1000);
        assertEquals(playBack.getString(R.string.pay_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, cloudTab.findViewById(R.id.no_buy_view).getVisibility());

        // With a plan the tab lists the day's segments and plays them one after the other.
        runner.cloud.setCloudPlanPaid(CAMERA, true, true);
        // Segments 00:01 to 00:03 and 00:05 to 00:07 today, which are seconds 60 to 180 and 300 to
        // 420 of the day.
        runner.cloud.addCloudRecording(CAMERA, today(0, 1, 0), today(0, 3, 0));
        runner.cloud.addCloudRecording(CAMERA, today(0, 5, 0), today(0, 7, 0));
        // Switching to tab 0 and back makes the cloud tab load again, now with the plan paid.
        tabs.getTabAt(0).select();
        tabs.getTabAt(1).select();
        runner.settle(1000);
        assertEquals(View.VISIBLE, cloudTab.findViewById(R.id.time_rule).getVisibility());
        TimeRuleView rule = cloudTab.findViewById(R.id.time_rule);
        List<TimeRuleView.TimeRulePart> shown = parts(rule);
        assertEquals(2, shown.size());
        // The first part starts at 60 and the second ends at 420, matching the two recordings in
        // order.
        assertEquals(60, shown.get(0).startSecond);
        assertEquals(420, shown.get(1).endSecond);
        idle(10);
        // Ten idle seconds from the start at 60 give 70; 71 allows one second of slack.
        assertTrue("playing the first segment: " + ruleTime(rule), ruleTime(rule) > 60 && ruleTime(rule) <= 71);
        // Another 120 s passes the first segment's end at 180, so playback must have jumped the
        // gap to the second segment, which starts at 300.
        idle(120);
        assertTrue("playing the second segment: " + ruleTime(rule), ruleTime(rule) >= 300 && ruleTime(rule) < 420);

        // The plans and their expiry.
        Bundle device = new Bundle();
        // CloudSaveActivity reads the device from the device_info extra, the same key the settings
        // screen is given.
        device.putSerializable("device_info", live.deviceInfo);
        Activity plans = runner.open(CloudSaveActivity.class, new Intent(runner.app, CloudSaveActivity.class).putExtras(device));
        runner.settle(1000);
        List<String> rows = AppRunner.texts(plans.findViewById(R.id.recycle_view), View::isShown);
        // Only shown texts are collected: the two plans in this order, each as its name, the
        // in-use label and its expiry date.
        assertEquals(Arrays.asList(plans.getString(R.string.cloud_alarm), plans.getString(R.string.useing), "2099-12-31",
                plans.getString(R.string.cloud_playback), plans.getString(R.string.useing), "2099-12-31"), rows);

        Activity feature = runner.open(CloudSaveAccountActivity.class);
        RecyclerView cards = feature.findViewById(R.id.cloud_playback_list);
        // Four feature cards; Buy now only shows the waiting toast.
        assertEquals(4, cards.getAdapter().getItemCount());
        feature.findViewById(R.id.btn_buy_now).performClick();
        assertEquals(feature.getString(R.string.pls_waiting), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Alarm records: the alarm-plan check (unpaid: buy page), then with a plan the day's records by type
     * (SmartSpinner), a clip plays, and the calendar (CalendarDialog) marks the days with records and picks another day.
     */
    @Test
    public void alarmRecords() {
        LiveActivity live = openLive();
        Activity unpaid = pageOpens(live, "ALARM");
        assertTrue(unpaid instanceof AlarmRecordActivity);
        runner.settle(1000);
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.no_buy_view).getVisibility());
        assertEquals(View.GONE, unpaid.findViewById(R.id.ll_main).getVisibility());
        CustomWebView buyPage = unpaid.findViewById(R.id.webView);
        assertTrue(shadowOf(buyPage).getLastLoadedUrl().endsWith("/nativeBuy?page_id=alarm"));
        // Finished so that the second ALARM request starts a new page, which checks the plan
        // again.
        unpaid.finish();

        // Paid with the second flag false, unlike the cloud-recordings test, which sets both.
        runner.cloud.setCloudPlanPaid(CAMERA, true, false);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Noon yesterday keeps this record well clear of the day boundary.
        yesterday.set(Calendar.HOUR_OF_DAY, 12);
        // Two of today's records, 10 s and 40 s after midnight, given in milliseconds; yesterday's
        // record must stay out of today's list.
        runner.cloud.addAlarmRecord(CAMERA, "MOVE", today(0, 0, 10) * 1000, 15);
        runner.cloud.addAlarmRecord(CAMERA, "VOICE", today(0, 0, 40) * 1000, 8);
        runner.cloud.addAlarmRecord(CAMERA, "CRY", yesterday.getTimeInMillis(), 20);
        Activity alarms = pageOpens(live, "ALARM");
        runner.settle(1000);
        assertEquals(View.VISIBLE, alarms.findViewById(R.id.ll_main).getVisibility());
        RecyclerView list = alarms.findViewById(R.id.recycle_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // The total line is the alarm_msg_total string formatted with the text "2".
        assertEquals(alarms.getString(R.string.alarm_msg_total, "2"), ((TextView) alarms.findViewById(R.id.tv_total_massage)).getText().toString());
        VideoView video = alarms.findViewById(R.id.video_view);
        assertTrue("the first clip plays", video.videoPlayer.getIsPlaying());
        // over the playing clip the button reads 停止; tapping it pauses the clip and it reads 播放
        ImageView play = alarms.findViewById(R.id.iv_play_button);
        assertTrue(play.isShown());
        // getCreatedFromResId tells which image the button shows: the stop icon while playing, the
        // play icon after the tap pauses the clip.
        assertEquals(R.mipmap.camera_icon_stop, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        assertFalse(video.videoPlayer.getIsPlaying());
        assertEquals(R.mipmap.video_icon_play, shadowOf(play.getDrawable()).getCreatedFromResId());

        // The type spinner: sound alarms only.
        SmartSpinner types = alarms.findViewById(R.id.smart_spinner);
        types.findViewById(R.id.tv_title).performClick();
        RecyclerView popup = shadowOf(runner.app).getLatestPopupWindow().getContentView().findViewById(R.id.recycle_view);
        // The popup's list is measured and laid out by hand, because a RecyclerView creates its
        // child rows only during layout; 600 px wide and at most 1200 px tall.
        popup.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        popup.layout(0, 0, 600, 1200);
        // Row 2 keeps only sound alarms, which leaves the VOICE record alone: count 1.
        popup.getChildAt(2).findViewById(R.id.rl_item).performClick();
        runner.settle(1000);
        assertEquals(1, list.getAdapter().getItemCount());

        // The calendar marks the days with records; picking yesterday lists its (crying) record.
        types.findViewById(R.id.tv_title).performClick();
        // Row 0 is picked again before the calendar opens, so yesterday's CRY record is not hidden
        // by the sound filter.
        popup.getChildAt(0).findViewById(R.id.rl_item).performClick();
        alarms.findViewById(R.id.tv_select_date).performClick();
        runner.settle(1000);
        Dialog calendar = ShadowDialog.getLatestDialog();
        assertTrue(calendar instanceof CalendarDialog);
        MonthDateView month = calendar.findViewById(R.id.calendar_month_view);
        // daysHasThingMap is the month view's private map from year-month-day keys to a mark;
        // yesterday's key must map to 1.
        Map<String, Object> marked = ReflectionHelpers.getField(month, "daysHasThingMap");
        // Locale.US keeps the key in ASCII digits, with a four-digit year and two-digit month and
        // day, whatever the default locale.
        String day = String.format(Locale.US, "%1$tY-%1$tm-%1$td", yesterday);
        assertEquals(1, marked.get(day));
        // When yesterday falls in the previous month, the calendar is first paged back one month.
        if (yesterday.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            calendar.findViewById(R.id.calendar_left).performClick();
        }
        tapDay(month, yesterday);
        runner.settle(1000);
        assertEquals(day, ((TextView) alarms.findViewById(R.id.tv_select_date)).getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** Taps the cell of day in the month the view shows (its cells are sized when it draws, one row a week). */
    private static void tapDay(MonthDateView month, Calendar day) {
        // The view sizes its cells when it draws, so it is laid out at 700 × 600 and drawn to an
        // off-screen bitmap before the tap.
        AppRunner.layOut(month, 700, 600);
        month.draw(new Canvas(Bitmap.createBitmap(700, 600, Bitmap.Config.ARGB_8888)));
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // The cell index counts from Sunday of the first week: day minus one, plus the weekday of
        // the 1st minus one (SUNDAY is 1). If the 1st is a Wednesday (4), day 10 gives 9 + 3 = 12.
        int index = day.get(Calendar.DAY_OF_MONTH) - 1 + first.get(Calendar.DAY_OF_WEEK) - 1;
        // The 600 px height is shared by the month's week count, so 5 weeks give 120 px per row.
        float row = 600f / first.getActualMaximum(Calendar.WEEK_OF_MONTH);
        // Columns are 700 / 7 = 100 px wide and the point is the cell's centre: index 12 is row 1,
        // column 5, giving x 550 and y 180 with 120 px rows.
        float x = (index % 7) * 100 + 50, y = (index / 7) * row + row / 2;
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart make a tap.
        month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static boolean checked(Activity screen, int row) {
        // The switch state of an EntryView row, looked up by the row's id.
        return ((EntryView) screen.findViewById(row)).isChecked();
    }

    private static void toggle(Activity screen, int row) {
        View switchView = screen.findViewById(row).findViewById(R.id.switch_view);
        // Requires the switch to be visible, so a hidden switch fails the test rather than being
        // clicked unseen.
        assertTrue(switchView.isShown());
        switchView.performClick();
    }

    /**
     * Camera settings read from and written to the stand-in (HttpsCtrl device status, the cloud's device data),
     * and shown back when a screen opens again: image flip, motion alarm switch and sensitivity, SD card and format.
     */
    @Test
    public void cameraSettings() {
        LiveActivity live = openLive();
        Bundle extras = new Bundle();
        extras.putSerializable("device_info", live.deviceInfo);
        extras.putString("fun_ids", "4,5,6,8,9,10,11,12");
        Activity settings = runner.open(DeviceSettingsActivity.class, new Intent(runner.app, DeviceSettingsActivity.class).putExtras(extras));
        runner.settle(500);

        // Basic functions: image flip (off on the camera) and status light (on).
        settings.findViewById(R.id.tv_base_fun_setting).performClick();
        Activity base = runner.next();
        assertTrue(base instanceof BaseFunctionSettingActivity);
        runner.settle(1000);
        // The camera's starting state: flip off and status light on.
        assertFalse(checked(base, R.id.ev_camera_frame_fz));
        assertTrue(checked(base, R.id.ev_light_state));
        toggle(base, R.id.ev_camera_frame_fz);
        runner.settle(1000);
        // After the toggle, the cloud's basic_flip property must read "1"; String.valueOf compares
        // it as text.
        assertEquals("1", String.valueOf(runner.cloud.deviceProperties(CAMERA).get("basic_flip")));
        base.finish();
        // The settings screen is made current again because the page on top was just finished; the
        // next tap on settings starts the page from there.
        runner.current = settings;
        settings.findViewById(R.id.tv_base_fun_setting).performClick();
        base = runner.next();
        runner.settle(1000);
        // The reopened page shows flip as on, read back rather than kept from the old page.
        assertTrue(checked(base, R.id.ev_camera_frame_fz));

        // Alarms: the motion alarm's sensitivity set to low, and its switch turned off, shown back on the next opening.
        runner.current = settings;
        settings.findViewById(R.id.tv_alarms_setting).performClick();
        Activity alarm = runner.next();
        assertTrue(alarm instanceof AlarmSettingActivity);
        runner.settle(1000);
        assertTrue(checked(alarm, R.id.move_alarm_setting));
        alarm.findViewById(R.id.move_alarm_setting).performClick();
        Activity move = runner.next();
        assertTrue(move instanceof MoveAlarmSettingActivity);
        runner.settle(1000);
        // Sensitivity starts at high.
        assertEquals(move.getString(R.string.high), ((TextView) move.findViewById(R.id.txt_get_sensitivity)).getText().toString());
        move.findViewById(R.id.rlt_alarm_sensibility).performClick();
        Activity sensibility = runner.next();
        assertTrue(sensibility instanceof AlarmSensibilityActivity);
        // Choosing low finishes the sensibility page with a result.
        sensibility.findViewById(R.id.rlt_low_sensibility).performClick();
        runner.settle(1000);
        assertTrue(sensibility.isFinishing());
        // The result is handed to the motion page explicitly, matched to the intent it started for
        // a result, with the sensibility page's result code and intent.
        shadowOf(move).receiveResult(shadowOf(move).peekNextStartedActivityForResult().intent, shadowOf(sensibility).getResultCode(), shadowOf(sensibility).getResultIntent());
        assertEquals(move.getString(R.string.low), ((TextView) move.findViewById(R.id.txt_get_sensitivity)).getText().toString());
        // Low is stored as motion_sensitivity 0.
        assertEquals("0", String.valueOf(runner.cloud.deviceProperties(CAMERA).get("motion_sensitivity")));
        move.findViewById(R.id.rlt_closed).performClick();
        runner.settle(1000);
        // Turning the alarm off stores motion_switch 0, and the reopened alarm page then shows it
        // off.
        assertEquals("0", String.valueOf(runner.cloud.deviceProperties(CAMERA).get("motion_switch")));
        move.finish();
        runner.current = settings;
        settings.findViewById(R.id.tv_alarms_setting).performClick();
        alarm = runner.next();
        runner.settle(1000);
        assertFalse(checked(alarm, R.id.move_alarm_setting));
        // The switch is set back to "1" directly in runner.cloud before the motion page is opened
        // again; its sensitivity must still read low.
        runner.cloud.setDeviceProperty(CAMERA, "motion_switch", "1");
        alarm.findViewById(R.id.move_alarm_setting).performClick();
        move = runner.next();
        runner.settle(1000);
        assertEquals(move.getString(R.string.low), ((TextView) move.findViewById(R.id.txt_get_sensitivity)).getText().toString());

        // SD card: status, total and free size; formatting empties the card, as the next opening shows.
        runner.current = settings;
        settings.findViewById(R.id.tv_sd_save).performClick();
        Activity card = runner.next();
        assertTrue(card instanceof SdCardSaveActivity);
        runner.settle(1000);
        assertEquals(card.getString(R.string.tf_card_normal), ((EntryView) card.findViewById(R.id.ev_tf_status)).getRightText());
        // Sizes are shown in GB with two decimals: 30.00G in total and 28.00G free before
        // formatting.
        assertEquals("30.00G", ((EntryView) card.findViewById(R.id.ev_tf_total_catch)).getRightText());
        assertEquals("28.00G", ((EntryView) card.findViewById(R.id.ev_tf_count_catch)).getRightText());
        // Formatting the card; on the next opening the free size equals the total.
        card.findViewById(R.id.btn_gsh).performClick();
        runner.settle(1000);
        card.finish();
        runner.current = settings;
        settings.findViewById(R.id.tv_sd_save).performClick();
        card = runner.next();
        runner.settle(1000);
        assertEquals("30.00G", ((EntryView) card.findViewById(R.id.ev_tf_count_catch)).getRightText());
    }

}
