package com.example.zhidekan.smartlife;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.zhidekan.smartlife.activity.BrowserActivity;
import com.example.zhidekan.smartlife.activity.DevicesListActivity;
import com.example.zhidekan.smartlife.activity.FamilyManagerActivity;
import com.example.zhidekan.smartlife.activity.HomeActivity;
import com.example.zhidekan.smartlife.activity.LoginActivity;
import com.example.zhidekan.smartlife.activity.LogoSplashActivity;
import com.example.zhidekan.smartlife.activity.SplashActivity;
import com.example.zhidekan.smartlife.dialog.TimePickerDialog;
import com.example.zhidekan.smartlife.dialog.UpdateDialog;
import com.example.zhidekan.smartlife.file.DialogManager;
import com.example.zhidekan.smartlife.activity.MyCenterActivity;
import com.example.zhidekan.smartlife.activity.QuestionActivity;
import com.example.zhidekan.smartlife.activity.ScanActivity;
import com.example.zhidekan.smartlife.activity.SettingActivity;
import com.example.zhidekan.smartlife.activity.ShareActivity;
import com.example.zhidekan.smartlife.base.ProjectContext;
import com.example.zhidekan.smartlife.widget.wheelview.LoopView;
import com.galsania.avlib.basemedia.StandInDevices;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;

/** Home tabs and update prompt, profile and log out, change password, settings/about/agreement. */
@RunWith(RobolectricTestRunner.class)
public class HomeAndProfileJobsTest {
    private static final String PHONE = "13800000009";
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
    }

    @After
    public void tearDown() {
        System.clearProperty("web.url");
        DialogManager.getInstance().dismiss();
        runner.stop();
    }

    /** The three tabs of HomeActivity against the stand-in. */
    @Test
    public void homeTabsShowRoomsDevicesHomesAndEntries() throws Exception {
        HomeActivity home = (HomeActivity) runner.signIn(PHONE, "pass1234");
        runner.settle(500);

        // devices tab: "all devices" and the home's four rooms as tabs; an empty home shows its empty state
        TabLayout tabs = home.findViewById(R.id.tab);
        assertEquals(5, tabs.getTabCount());
        assertEquals("客厅", tabs.getTabAt(1).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rlt_tips_null).getVisibility());

        // a plug is bound into the living room; its tab shows it, the bedroom's does not
        String livingRoom = roomId("客厅");
        cloudPost("create/device", "device_id", "PLUG0009", "product_id", "201", "device_name", "Lamp", "room_id", livingRoom);
        tabs.getTabAt(1).select();
        runner.settle(1000);
        assertEquals("Lamp", ((TextView) home.findViewById(R.id.txt_dec_name)).getText().toString());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.rlt_tips_null).getVisibility());
        tabs.getTabAt(2).select();
        runner.settle(1000);
        assertEquals(View.VISIBLE, home.findViewById(R.id.rlt_tips_null).getVisibility());

        // the power toggle flips the plug's switch on the stand-in device
        tabs.getTabAt(0).select();
        runner.settle(1000);
        String before = StandInDevices.dp("PLUG0009", "power_switch_1");
        assertEquals("1".equals(before) ? R.mipmap.open : R.mipmap.close, AppRunner.switchPicture(home.getWindow().getDecorView()));
        home.findViewById(R.id.txt_btn_swi).performClick();
        runner.settle(500);
        assertEquals("1".equals(before) ? "0" : "1", StandInDevices.dp("PLUG0009", "power_switch_1"));
        // the tile's switch shows the other word (开 or 关) once the cloud answered
        assertTrue(runner.await(() -> AppRunner.switchPicture(home.getWindow().getDecorView()) == ("1".equals(before) ? R.mipmap.close : R.mipmap.open)));

        // home tab: the home's name, the switcher lists both homes and picks the other one
        cloudPost("create/home", "home_name", "Cottage");
        BottomNavigationView nav = home.findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_home);
        runner.settle(1000);
        View homeTab = home.getSupportFragmentManager().findFragmentByTag("fragment1").getView();
        TextView homeName = homeTab.findViewById(R.id.txt_nickname);
        assertEquals("我的家", homeName.getText().toString());
        homeName.performClick();
        ListView homes = popupList();
        assertEquals(2, homes.getAdapter().getCount());
        homes.performItemClick(null, 1, 1);
        assertEquals("Cottage", homeName.getText().toString());
        assertEquals(cloudHomeId("Cottage"), ProjectContext.preferences.getString("home_id"));

        // six scene tiles and the news card, which opens its article
        RecyclerView scenes = homeTab.findViewById(R.id.scene_add);
        assertEquals(6, scenes.getAdapter().getItemCount());
        RecyclerView news = homeTab.findViewById(R.id.news);
        news.getChildAt(0).performClick();
        Activity article = runner.next();
        assertTrue(article instanceof BrowserActivity);
        runner.current = home;

        // the "+" menu: add a device, scan
        homeTab.findViewById(R.id.txt_add_devices).performClick();
        popupList().performItemClick(null, 0, 0);
        assertTrue(runner.next() instanceof DevicesListActivity);
        runner.current = home;
        homeTab.findViewById(R.id.txt_add_devices).performClick();
        popupList().performItemClick(null, 2, 2);
        assertTrue(runner.next() instanceof ScanActivity);
        runner.current = home;

        // my tab: the name (the hint while the nickname is the phone number), the number and the entries
        nav.setSelectedItemId(R.id.navigation_my);
        runner.settle(300);
        View myTab = home.getSupportFragmentManager().findFragmentByTag("fragment2").getView();
        assertEquals(home.getString(R.string.tips_my), ((TextView) myTab.findViewById(R.id.txt_name)).getText().toString());
        assertEquals(PHONE, ((TextView) myTab.findViewById(R.id.txt_number)).getText().toString());
        int[] entries = {R.id.rlt_my_pic, R.id.rlt_family, R.id.rlt_setting, R.id.rlt_question, R.id.rlt_share};
        Class<?>[] screens = {MyCenterActivity.class, FamilyManagerActivity.class, SettingActivity.class, QuestionActivity.class, ShareActivity.class};
        for (int i = 0; i < entries.length; i++) {
            myTab.findViewById(entries[i]).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    /** A newer version on the stand-in brings up the update prompt on the next start, the download from its url, and the installer. */
    @Test
    public void newerVersionPromptsUpdateAndDownloads() throws Exception {
        runner.cloud.setAppVersion("1.2.0", "<b>fixes</b>");
        runner.signIn(PHONE, "pass1234");
        runner.settle(500);

        // the app is started again with the stored session: launcher, splash, home
        runner.open(LogoSplashActivity.class);
        Activity splash = runner.next();
        assertTrue(splash instanceof SplashActivity);
        runner.settle(2100);
        HomeActivity home = (HomeActivity) runner.next();
        assertNotNull(home);
        Dialog prompt = shownDialog(UpdateDialog.class);
        assertTrue(((TextView) prompt.findViewById(R.id.tv_version_name)).getText().toString().endsWith("1.2.0"));

        installDownloadsProvider();
        prompt.findViewById(R.id.tv_update_ok).performClick();
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.ll_progress).getVisibility());
        DownloadManager downloads = (DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(runner.cloud.baseUrl() + "files/app-1.2.0.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        // the finished download opens the installer, which gets the apk as a content Uri (a file Uri may not leave the app)
        shadowOf(shadowOf(downloads).getRequest(0)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        Intent[] install = new Intent[1];
        assertTrue(runner.await(() -> (install[0] = shadowOf(runner.app).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("content", install[0].getData().getScheme());
    }

    /** A new avatar picked and uploaded, a new nickname shown back, and log out to LoginActivity. */
    @Test
    public void profileAvatarNicknameAndLogOut() throws Exception {
        HomeActivity home = (HomeActivity) runner.signIn(PHONE, "pass1234");
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_my);
        runner.settle(300);
        home.findViewById(R.id.rlt_my_pic).performClick();
        MyCenterActivity center = (MyCenterActivity) runner.next();

        // avatar: the album picks a picture, the cropper writes its square, the app uploads it to the stand-in
        center.findViewById(R.id.change_img).performClick();
        shownDialog(Dialog.class).findViewById(R.id.choosePhoto).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(center).getNextStartedActivityForResult();
        shadowOf(center).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picture = new File(center.getCacheDir(), "album.png");
        Files.write(picture.toPath(), PNG);
        shadowOf(center).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadowOf(center).getNextStartedActivityForResult();
        shadowOf(center).getNextStartedActivity();
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(cropped.getPath()).toPath(), PNG);
        shadowOf(center).receiveResult(crop.intent, Activity.RESULT_OK, null);
        assertTrue(runner.await(() -> !ProjectContext.preferences.getString("profile").isEmpty()));
        String avatarUrl = ProjectContext.preferences.getString("profile");
        assertArrayEquals(PNG, runner.cloud.uploaded(avatarUrl));
        runner.settle(500);
        assertEquals(avatarUrl, account("pass1234").getString("profile"));

        // nickname: changed in ChangeNickNameActivity, shown back on the profile page and kept by the stand-in
        center.findViewById(R.id.change_nickName).performClick();
        Activity nickScreen = runner.next();
        ((EditText) nickScreen.findViewById(R.id.edt_nickName)).setText("Ann");
        nickScreen.findViewById(R.id.title_right).performClick();
        assertTrue(runner.await(nickScreen::isFinishing));
        runner.settle(100);
        assertEquals("Ann", ((TextView) center.findViewById(R.id.txt_change_nickName)).getText().toString());
        assertEquals("Ann", account("pass1234").getString("nickname"));

        // log out: confirmed, the session is cleared and LoginActivity opens
        runner.current = center;
        center.findViewById(R.id.exit_account).performClick();
        ((android.app.AlertDialog) shownDialog(android.app.AlertDialog.class)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity login = runner.next();
        assertTrue(login instanceof LoginActivity);
        assertEquals("", ProjectContext.preferences.getString("token"));
        assertEquals("", ProjectContext.preferences.getString("user_id"));
        assertTrue(home.isFinishing());

        // signed in again once the old home screen is gone: a home picked on the home tab reaches the new device list
        AppRunner.gone(home);
        ((EditText) login.findViewById(R.id.edt_account_login)).setText(PHONE);
        ((EditText) login.findViewById(R.id.edt_psw)).setText("pass1234");
        login.findViewById(R.id.btn_login).performClick();
        HomeActivity again = (HomeActivity) runner.next();
        cloudPost("create/home", "home_name", "Cottage");
        cloudPost("create/device", "device_id", "PLUG0006", "product_id", "201", "device_name", "Lamp", "home_id", cloudHomeId("Cottage"));
        BottomNavigationView nav = again.findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_home);
        runner.settle(1000);
        again.getSupportFragmentManager().findFragmentByTag("fragment1").getView().findViewById(R.id.txt_nickname).performClick();
        popupList().performItemClick(null, 1, 1);
        runner.settle(500);
        View devicesTab = again.getSupportFragmentManager().findFragmentByTag("fragment0").getView();
        assertEquals("Cottage", ((TextView) devicesTab.findViewById(R.id.txt_nickname)).getText().toString());
        nav.setSelectedItemId(R.id.navigation_dashboard);
        runner.settle(1000);
        assertEquals("Lamp", ((TextView) devicesTab.findViewById(R.id.txt_dec_name)).getText().toString());
    }

    /** A wrong current password is refused with the server's message; the new password signs in afterwards. */
    @Test
    public void changePasswordThenSignInWithNewOne() throws Exception {
        HomeActivity home = (HomeActivity) runner.signIn(PHONE, "pass1234");
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_my);
        runner.settle(300);
        home.findViewById(R.id.rlt_my_pic).performClick();
        runner.next().findViewById(R.id.account_safe).performClick();
        Activity safe = runner.next();
        assertEquals(PHONE, ((TextView) safe.findViewById(R.id.number)).getText().toString());
        safe.findViewById(R.id.rlt_change_psw).performClick();
        Activity current = runner.next();

        ((EditText) current.findViewById(R.id.edt_my_psw)).setText("wrong123");
        current.findViewById(R.id.next_step).performClick();
        assertTrue(runner.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(current.isFinishing());

        ((EditText) current.findViewById(R.id.edt_my_psw)).setText("pass1234");
        current.findViewById(R.id.next_step).performClick();
        Activity newPassword = runner.next();
        ((EditText) newPassword.findViewById(R.id.edt_new_psw)).setText("newpass99");
        ((EditText) newPassword.findViewById(R.id.edt_again_psw)).setText("newpass99");
        newPassword.findViewById(R.id.btn_sure).performClick();
        Activity login = runner.next();
        assertTrue(login instanceof LoginActivity);
        assertEquals("", ProjectContext.preferences.getString("token"));

        ((EditText) login.findViewById(R.id.edt_account_login)).setText(PHONE);
        ((EditText) login.findViewById(R.id.edt_psw)).setText("newpass99");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(runner.next() instanceof HomeActivity);
    }

    /** Settings (quiet hours), About (version, the check against the stand-in, download), the agreement page. */
    @Test
    public void settingsAboutCheckAndAgreement() throws Exception {
        System.setProperty("web.url", runner.cloud.baseUrl().replaceFirst("api/$", ""));
        runner.cloud.setAppVersion("1.3.0", "new features");
        HomeActivity home = (HomeActivity) runner.signIn(PHONE, "pass1234");
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_my);
        runner.settle(300);
        home.findViewById(R.id.rlt_setting).performClick();
        Activity settings = runner.next();

        // quiet hours picked on the time wheels are shown as a range
        settings.findViewById(R.id.rlt_no_excuse_time).performClick();
        Dialog picker = shownDialog(TimePickerDialog.class);
        runner.settle(100);
        ((LoopView) picker.findViewById(R.id.start_hour)).setCurrentPosition(22);
        ((LoopView) picker.findViewById(R.id.start_second)).setCurrentPosition(30);
        ((LoopView) picker.findViewById(R.id.end_hour)).setCurrentPosition(7);
        ((LoopView) picker.findViewById(R.id.end_second)).setCurrentPosition(0);
        picker.findViewById(R.id.btn_done).performClick();
        assertEquals("22:30 - 07:00", ((TextView) settings.findViewById(R.id.txt_no_excuse_time)).getText().toString());

        // About shows the installed version; the stand-in's newer one is offered and downloaded from its url
        settings.findViewById(R.id.txt_about).performClick();
        Activity about = runner.next();
        assertEquals("1.0.0", ((TextView) about.findViewById(R.id.about_version_tv)).getText().toString());
        about.findViewById(R.id.settings_version_lay).performClick();
        Dialog offer = shownDialog(UpdateDialog.class);
        assertEquals(about, ((android.content.ContextWrapper) offer.getContext()).getBaseContext());
        installDownloadsProvider();
        offer.findViewById(R.id.tv_update_ok).performClick();
        DownloadManager downloads = (DownloadManager) about.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(runner.cloud.baseUrl() + "files/app-1.3.0.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        // the agreement page loads from the stand-in, at the address the web.url setting gives
        runner.current = about;
        about.findViewById(R.id.about_privacy_tv).performClick();
        Activity agreement = runner.next();
        String page = shadowOf((WebView) agreement.findViewById(R.id.custom_web_question)).getLastLoadedUrl();
        assertTrue(page, page.startsWith(runner.cloud.baseUrl().replaceFirst("api/$", "") + "app/secrecyPact.html?lang="));
        HttpURLConnection c = (HttpURLConnection) new URL(page).openConnection();
        assertEquals(200, c.getResponseCode());
    }

    // ------------------------------------------------------------------ helpers

    /** A 1x1 grey PNG: the picture the album hands over. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGOYCQAAmwCarS5ItAAAAABJRU5ErkJggg==");

    /** The account as the stand-in keeps it (its sign-in reply). */
    private JSONObject account(String password) throws Exception {
        return cloudPost("login/account", "username", PHONE, "password", password).getJSONObject("data");
    }

    /** A phone has the system's download provider, which UpdateService checks is enabled; Robolectric's package list has not. */
    private void installDownloadsProvider() {
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        downloads.applicationInfo = new ApplicationInfo();
        downloads.applicationInfo.packageName = downloads.packageName;
        shadowOf(runner.app.getPackageManager()).installPackage(downloads);
    }

    /** The last dialog of this type that was shown and still shows (loading dialogs come and go meanwhile). */
    private static Dialog shownDialog(Class<? extends Dialog> type) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) found = d;
        }
        assertNotNull(type.getSimpleName() + " not showing", found);
        return found;
    }

    private ListView popupList() {
        PopupWindow popup = shadowOf(runner.app).getLatestPopupWindow();
        assertNotNull(popup);
        return popup.getContentView().findViewById(R.id.list);
    }

    /** A request to the stand-in as the signed-in user, for state only the stand-in's other clients make. */
    private JSONObject cloudPost(String path, String... fields) throws Exception {
        return runner.post(path, ProjectContext.preferences.getString("token"), fields);
    }

    private String roomId(String name) throws Exception {
        JSONArray rooms = cloudPost("set/home/id", "home_id", ProjectContext.preferences.getString("home_id")).getJSONArray("data");
        for (int i = 0; i < rooms.length(); i++) {
            if (name.equals(rooms.getJSONObject(i).getString("room_name"))) return rooms.getJSONObject(i).getString("room_id");
        }
        throw new AssertionError("no room " + name);
    }

    private String cloudHomeId(String name) throws Exception {
        JSONArray homes = cloudPost("home/list").getJSONArray("data");
        for (int i = 0; i < homes.length(); i++) {
            if (name.equals(homes.getJSONObject(i).getString("home_name"))) return homes.getJSONObject(i).getString("home_id");
        }
        throw new AssertionError("no home " + name);
    }
}
