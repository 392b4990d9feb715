/*
 * Runs the account-level flows under Robolectric: sharing devices between two accounts, feedback
 * with an uploaded picture, the web article and help pages, system messages, and the home tab's
 * scene tiles. Each test signs in ME through AppRunner and drives the screens by clicks. The
 * second account acts only through call(), which sends form POSTs to runner.cloud and requires
 * each reply's code to be "0". Results are read both from views and from runner.cloud's records of
 * feedbacks, uploads and read flags. Where lists fill asynchronously, the tests wait with
 * runner.await until the expected row count appears.
 */
package com.example.zhidekan.smartlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.zhidekan.smartlife.activity.BrowserActivity;
import com.example.zhidekan.smartlife.activity.HelpActivity;
import com.example.zhidekan.smartlife.activity.HomeActivity;
import com.example.zhidekan.smartlife.activity.QuestWebViewActivity;
import com.example.zhidekan.smartlife.activity.QuestionActivity;
import com.example.zhidekan.smartlife.activity.ScanActivity;
import com.example.zhidekan.smartlife.activity.ShareActivity;
import com.example.zhidekan.smartlife.activity.ShareDetailActivity;
import com.example.zhidekan.smartlife.activity.SmartSceneActivity;
import com.example.zhidekan.smartlife.activity.SystemNewsActivity;
import com.example.zhidekan.smartlife.api.UserSession;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Sharing devices, feedback and help, system messages, smart scenes. */
@RunWith(RobolectricTestRunner.class)
public class ShareFeedbackNewsScenesJobsTest {
    /**
     * ME signs into the app; OTHER acts only through direct calls to the cloud.
     */
    private static final String ME = "13800000001", MY_PWD = "secret1";
    private static final String OTHER = "13900000002", OTHER_PWD = "other22";

    /**
     * A new runner per test; tearDown stops it.
     */
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
    }

    @After
    public void tearDown() {
        // web.url is set only by helpPages, and clearing it here keeps it from reaching later
        // tests even when helpPages fails.
        System.clearProperty("web.url");
        runner.stop();
    }

    /** My shared devices by home, who has one, and the devices shared with me after the other account shares one. */
    @Test
    public void shareDevices() throws Exception {
        // OTHER is added to the cloud before the login call below uses it.
        runner.cloud.addAccount(OTHER, OTHER_PWD);
        HomeActivity home = (HomeActivity) runner.signIn(ME, MY_PWD);
        runner.settle(500);
        // My camera is created through my own session's token.
        call(UserSession.getInstance().getToken(), "create/device", "device_id", "CAM-A1", "device_name", "客厅摄像机", "product_id", "101");
        // the other account's phone: it takes my camera's share QR code, and shows the QR code of its own plug
        Map<?, ?> other = data(call(null, "login/account", "username", OTHER, "password", OTHER_PWD));
        String otherToken = (String) other.get("token");
        // The other account takes access to my camera, so my share list later counts one member
        // for it.
        call(otherToken, "share/device/access", "device_id", "CAM-A1", "share", UserSession.getInstance().getUserId(), "permission", "1");
        call(otherToken, "create/device", "device_id", "PLUG-B1", "device_name", "书房插座", "product_id", "201");

        // I scan it: home tab, "+", scan; accept the share
        home.findViewById(R.id.navigation_home).performClick();
        runner.settle(300);
        // Item 2 of the "+" menu opens ScanActivity.
        ScanActivity scan = (ScanActivity) openFromAddMenu(home, 2);
        // handleResult gets the JSON that a share QR code carries, in the form the scanner would
        // pass it.
        scan.handleResult(new Result("{\"type\":\"QrcodeShare\",\"share\":\"" + other.get("user_id") + "\",\"device_id\":\"PLUG-B1\","
                + "\"device_name\":\"书房插座\",\"permission\":\"1\",\"remark\":\"\"}", null, null, BarcodeFormat.QR_CODE));
        // Confirming the dialog accepts the share; the scan page finishes once that is done.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(runner.await(scan::isFinishing));

        // Me tab → share: my camera under my home, shared with one person
        runner.current = home;
        home.findViewById(R.id.navigation_my).performClick();
        runner.settle(300);
        home.findViewById(R.id.rlt_share).performClick();
        ShareActivity share = (ShareActivity) runner.next();
        RecyclerView mine = share.findViewById(R.id.recycler_share_data);
        // Two rows are awaited: the home's title row and the camera row.
        assertTrue(runner.await(() -> rows(mine).size() == 2));
        // The title row reads the device_home prefix followed by the home's name.
        assertEquals(Arrays.asList(share.getString(R.string.device_home) + "我的家", "客厅摄像机"), rows(mine));
        assertEquals(share.getString(R.string.share_count, 1), text(mine.getChildAt(1), R.id.txt_share_count));

        // the accepted tab: the plug, from the other account
        RecyclerView accepted = share.findViewById(R.id.rec_accept);
        ((ViewPager) share.findViewById(R.id.viewpager)).setCurrentItem(1);
        assertTrue(runner.await(() -> rows(accepted).size() == 2));
        // The title row names the sharer with the device_form prefix, followed by the plug row.
        assertEquals(Arrays.asList(share.getString(R.string.device_form) + OTHER, "书房插座"), rows(accepted));

        // the camera's row → who has it
        ((ViewPager) share.findViewById(R.id.viewpager)).setCurrentItem(0);
        runner.settle(100);
        // Child 1 is the camera row, below the title row.
        mine.getChildAt(1).performClick();
        ShareDetailActivity detail = (ShareDetailActivity) runner.next();
        RecyclerView members = detail.findViewById(R.id.recycler_member_share);
        assertTrue(runner.await(() -> members.getChildCount() == 1));
        assertEquals(OTHER, text(members.getChildAt(0), R.id.txt_share_nickName));
    }

    /** Feedback with a picture from the album; no type, and an empty text, are refused. */
    @Test
    public void feedbackWithPicture() throws Exception {
        HomeActivity home = (HomeActivity) runner.signIn(ME, MY_PWD);
        home.findViewById(R.id.navigation_my).performClick();
        runner.settle(300);
        home.findViewById(R.id.rlt_question).performClick();
        QuestionActivity question = (QuestionActivity) runner.next();
        EditText text = question.findViewById(R.id.edt_question);
        View submit = question.findViewById(R.id.title_right);

        text.setText("摄像头连不上网");
        // With no type chosen, the submit is refused even though text is filled in.
        submit.performClick();
        assertEquals(question.getString(R.string.pls_change_type), ShadowToast.getTextOfLatestToast());
        question.findViewById(R.id.change_type).performClick();
        // Picks the device-question type from the type dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.device_question).performClick();
        // Text of only spaces counts as empty.
        text.setText("   ");
        submit.performClick();
        assertEquals(question.getString(R.string.problem_description_empty), ShadowToast.getTextOfLatestToast());

        // a picture: album, crop, upload
        question.findViewById(R.id.iv_add_question).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.choosePhoto).performClick();
        Intent pick = shadowOf(question).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A picked image URI is returned, and the page answers by starting a crop request.
        shadowOf(question).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(question).getNextStartedActivityForResult().intent;
        byte[] picture = "cropped picture".getBytes(StandardCharsets.UTF_8);
        // The cropped output is written to cropFilePath before the crop result is delivered, as a
        // cropping app would write it.
        try (OutputStream out = new FileOutputStream(new File(question.cropFilePath))) {
            out.write(picture);
        }
        shadowOf(question).receiveResult(crop, Activity.RESULT_OK, null);
        TextView count = question.findViewById(R.id.tv_img_num);
        // The image count turns to 1 once the crop result has been handled.
        assertTrue(runner.await(() -> "1".equals(count.getText().toString())));

        text.setText("摄像头连不上网");
        submit.performClick();
        // Submitting stores one feedback in runner.cloud, holding the intro text and the keys of
        // its uploaded images.
        assertTrue(runner.await(() -> runner.cloud.feedbacks().size() == 1));
        Map<String, Object> feedback = runner.cloud.feedbacks().get(0);
        assertEquals("摄像头连不上网", feedback.get("intro"));
        List<?> images = (List<?>) feedback.get("images");
        assertEquals(1, images.size());
        // The uploaded bytes must equal the file that was written, so the cropped file is sent
        // unchanged.
        assertTrue(Arrays.equals(picture, runner.cloud.uploaded((String) images.get(0))));
        assertTrue(runner.await(question::isFinishing));
    }

    /** The article, feedback and help pages load from this machine (web.url) and the stand-in serves them. */
    @Test
    public void helpPages() throws Exception {
        // Drops a trailing "api/" from the API base, so the web pages come from the same server.
        String web = runner.cloud.baseUrl().replaceFirst("api/$", "");
        // Set before signIn so that the app builds its page URLs from it.
        System.setProperty("web.url", web);
        HomeActivity home = (HomeActivity) runner.signIn(ME, MY_PWD);
        home.findViewById(R.id.navigation_home).performClick();
        runner.settle(300);
        RecyclerView news = home.findViewById(R.id.news);
        // The first news item opens its article in BrowserActivity.
        news.getChildAt(0).performClick();
        BrowserActivity browser = (BrowserActivity) runner.next();
        android.webkit.WebView page = browser.findViewById(R.id.custom_web);
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals(web + "app/article.html", url);
        // get() fetches the page itself and requires HTTP 200, so the URL must really be served.
        assertTrue(get(url).contains("article"));
        // Runs the page-finished callbacks, after which the browser shows the web view and its
        // title.
        shadowOf(page).performSuccessfulPageLoadClientCallbacks();
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(browser.getString(R.string.good_life), ((TextView) browser.findViewById(R.id.txt_title)).getText().toString());

        // nothing in the app starts these two: opened as they are
        QuestWebViewActivity quest = runner.open(QuestWebViewActivity.class);
        String questUrl = shadowOf((android.webkit.WebView) quest.findViewById(R.id.custom_web_question)).getLastLoadedUrl();
        assertTrue(questUrl, questUrl.startsWith(web + "template/59/257/feedback.html?from=app"));
        // The feedback page's URL carries the session token as a query parameter.
        assertTrue(questUrl, questUrl.contains("&token=" + UserSession.getInstance().getToken()));
        assertTrue(get(questUrl).contains("feedback"));
        assertNotNull(runner.open(HelpActivity.class).getWindow().getDecorView());
    }

    /** The stand-in's share invitations, each under its time, waiting ones with accept/refuse; listing marks them read. */
    @Test
    public void systemNews() throws Exception {
        runner.cloud.addAccount(OTHER, OTHER_PWD);
        runner.signIn(ME, MY_PWD);
        String otherToken = (String) data(call(null, "login/account", "username", OTHER, "password", OTHER_PWD)).get("token");
        call(otherToken, "create/device", "device_id", "PLUG-B1", "device_name", "书房插座", "product_id", "201");
        // OTHER offers the plug to ME, which leaves a waiting invitation in ME's system news.
        call(otherToken, "share/device", "device_id", "PLUG-B1", "share_uid", ME, "permission", "1");

        // nothing in the app starts it: opened as it is
        SystemNewsActivity newsScreen = runner.open(SystemNewsActivity.class);
        RecyclerView list = newsScreen.findViewById(R.id.Recycler_system_news);
        // Two children: a time header and the invitation row.
        assertTrue(runner.await(() -> list.getChildCount() == 2));
        // The header shows the time as two-digit hours and minutes.
        assertTrue(text(list.getChildAt(0), R.id.title_time).matches("\\d\\d:\\d\\d"));
        View row = list.getChildAt(1);
        assertEquals(OTHER, text(row, R.id.txt_share_name));
        assertEquals("书房插座", text(row, R.id.txt_devices_name));
        // A waiting invitation shows the accept and refuse buttons and hides the accepted label.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_two_btn).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.txt_already_accept).getVisibility());
        // Listing the news again returns is_read 1, so the first listing marked the item as read;
        // Gson reads JSON numbers as Double, hence the Number cast.
        List<?> again = (List<?>) call(UserSession.getInstance().getToken(), "system/news").get("data");
        assertEquals(1L, ((Number) ((Map<?, ?>) again.get(0)).get("is_read")).longValue());
    }

    /** As coded, the home tab shows six fixed scene tiles, "create scene" is to come, SmartSceneActivity is its layout. */
    @Test
    public void smartScenes() {
        HomeActivity home = (HomeActivity) runner.signIn(ME, MY_PWD);
        home.findViewById(R.id.navigation_home).performClick();
        runner.settle(300);
        RecyclerView scenes = home.findViewById(R.id.scene_add);
        // Six fixed tiles, whatever devices the account has.
        assertEquals(6, scenes.getAdapter().getItemCount());
        assertEquals(home.getString(R.string.sleep), text(scenes.getChildAt(0), R.id.txt_scene_name_one));
        View back = scenes.getChildAt(1);
        assertEquals(home.getString(R.string.home_back), text(back, R.id.txt_scene_name));
        assertEquals(home.getString(R.string.no_devices), text(back, R.id.txt_scene_tips));
        // The first tile's two-line text area is invisible.
        assertEquals(View.INVISIBLE, scenes.getChildAt(0).findViewById(R.id.ll_two_txt).getVisibility());

        // Item 1 of the "+" menu starts no screen and only shows the look_forward toast.
        openFromAddMenu(home, 1);
        assertEquals(home.getString(R.string.look_forward), ShadowToast.getTextOfLatestToast());
        assertNotNull(runner.open(SmartSceneActivity.class).getWindow().getDecorView());
    }

    // ------------------------------------------------------------------ helpers

    /** Home tab's "+" menu: taps the item at position and opens the screen it starts (or null). */
    private Activity openFromAddMenu(HomeActivity home, int position) {
        // home is made current so that next() returns the screen started from it.
        runner.current = home;
        home.findViewById(R.id.txt_add_devices).performClick();
        ListView menu = shadowOf(runner.app).getLatestPopupWindow().getContentView().findViewById(R.id.list);
        // The item's position also serves as its id.
        menu.performItemClick(null, position, position);
        // Position 1 starts nothing, so no activity is awaited for it and null is returned.
        return position == 1 ? null : runner.next();
    }

    /** The texts of a grouped share list's rows: a title row's title, a device row's name. */
    private static List<String> rows(RecyclerView list) {
        List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.txt_share_title);
            // Title rows carry txt_share_title; every other row is read by its device name.
            texts.add(title != null ? title.getText().toString() : text(row, R.id.txt_devices_name));
        }
        return texts;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private Map<?, ?> data(Map<?, ?> reply) {
        return (Map<?, ?>) reply.get("data");
    }

    /** What another phone (or the app's own session, for setting up) sends the cloud stand-in: a form POST. */
    private Map<?, ?> call(String token, String path, String... keyValues) throws Exception {
        // The code is compared with the string "0", so the server must send it as a JSON string
        // rather than a number; the whole reply is the failure message.
        Map<?, ?> reply = new Gson().fromJson(runner.post(path, token, keyValues).toString(), Map.class);
        assertEquals(reply.toString(), "0", reply.get("code"));
        return reply;
    }

    private static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Any status other than 200 fails the test before the body is read.
        assertEquals(200, c.getResponseCode());
        return read(c.getInputStream());
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Copies in 4 KB chunks and decodes the whole body as UTF-8 only at the end, so a
        // multi-byte character split across two chunks stays whole.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
