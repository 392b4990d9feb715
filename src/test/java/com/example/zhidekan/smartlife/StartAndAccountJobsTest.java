/*
 * Drives the app's own activities under Robolectric through start-up, the guide, sign-in,
 * registration and password reset, and checks each screen that opens, the toasts shown and the
 * values kept in ProjectContext.preferences. Each test gets a fresh AppRunner in setUp and stops
 * it in tearDown. runner.open launches a screen, and the tests take runner.next() as the activity
 * the last action started, cast to the class they expect. runner.settle and runner.await are
 * called before checks on work that finishes after the click. Accounts are seeded and issued SMS
 * codes read through runner.cloud, so a test can type the exact code that was sent, and fill and
 * text write and read views by id.
 */
package com.example.zhidekan.smartlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.zhidekan.smartlife.activity.AgreeActivity;
import com.example.zhidekan.smartlife.activity.GetForgetPswActivity;
import com.example.zhidekan.smartlife.activity.GetRegisterCodeActivity;
import com.example.zhidekan.smartlife.activity.GuideActivity;
import com.example.zhidekan.smartlife.activity.HomeActivity;
import com.example.zhidekan.smartlife.activity.InPutPswCodeActivity;
import com.example.zhidekan.smartlife.activity.InputRegisterActivity;
import com.example.zhidekan.smartlife.activity.LoginActivity;
import com.example.zhidekan.smartlife.activity.LogoSplashActivity;
import com.example.zhidekan.smartlife.activity.SelectCountryActivity;
import com.example.zhidekan.smartlife.activity.SetForgetActivity;
import com.example.zhidekan.smartlife.activity.SetPswActivity;
import com.example.zhidekan.smartlife.activity.SplashActivity;
import com.example.zhidekan.smartlife.base.ProjectContext;
import com.example.zhidekan.smartlife.model.CountryInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Start and onboarding, sign in, register, reset a forgotten password,
 * each run from the app's own screens against the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndAccountJobsTest {
    private AppRunner runner;

    /**
     * A new runner is made before every test, so no state in it carries over from one test to the
     * next.
     */
    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    /** Launcher → splash → the three guide pages → login; a later start with a stored token → home. */
    @Test
    public void startRunsThroughGuideToLoginAndLaterToHome() {
        // From the launcher activity, the next two next() calls expect the splash screen and then
        // the guide, in that order.
        runner.open(LogoSplashActivity.class);
        assertTrue(runner.next() instanceof SplashActivity);
        GuideActivity guide = (GuideActivity) runner.next();
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        // The guide must have exactly three pages; moving to the last one (index 2) comes before
        // the view tagged "enter" is looked up and clicked.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        pager.findViewWithTag("enter").performClick();
        assertTrue(runner.next() instanceof LoginActivity);
        // The guide is expected to finish itself when it hands over to login, not just to start
        // LoginActivity.
        assertTrue(guide.isFinishing());

        // With a token saved synchronously, a second launch must skip the guide and login and go
        // from the splash straight to HomeActivity.
        ProjectContext.preferences.saveStringSync("token", "stored-token");
        runner.open(LogoSplashActivity.class);
        assertTrue(runner.next() instanceof SplashActivity);
        assertTrue(runner.next() instanceof HomeActivity);
    }

    /** The agreement dialog on first open, then phone and password with "remember" → home, the session stored. */
    @Test
    public void signInStoresSessionAndOpensHome() {
        // The account is seeded before the screen opens, so the sign-in below has a match.
        runner.cloud.addAccount("13800000001", "abc12345");
        LoginActivity login = runner.open(LoginActivity.class);
        // No first_open flag is set in this test, so the first open of LoginActivity shows the
        // agreement dialog, and its right button must dismiss it.
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        agreement.findViewById(R.id.MessageDialog_RightBtn).performClick();
        assertFalse(agreement.isShowing());

        fill(login, R.id.edt_account_login, "13800000001");
        fill(login, R.id.edt_psw, "abc12345");
        // The remember box is ticked before the login click; the checks below expect the password
        // under "psw" and both fields refilled on the next open.
        login.findViewById(R.id.remember_psw).performClick();
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(runner.next() instanceof HomeActivity);
        // The token and user id are not known to the test, so only their presence is checked; the
        // phone number is expected as both username and nickname.
        assertFalse(ProjectContext.preferences.getString("token").isEmpty());
        assertFalse(ProjectContext.preferences.getString("user_id").isEmpty());
        assertEquals("13800000001", ProjectContext.preferences.getString("username"));
        assertEquals("13800000001", ProjectContext.preferences.getString("nickname"));
        assertEquals("abc12345", ProjectContext.preferences.getString("psw"));

        // A second LoginActivity must refill both fields from what was remembered.
        LoginActivity again = runner.open(LoginActivity.class);
        assertEquals("13800000001", text(again, R.id.edt_account_login));
        assertEquals("abc12345", text(again, R.id.edt_psw));
    }

    /** Register with a country picked, the SMS code the stand-in issued and a password; the new account signs in. */
    @Test
    public void registerWithSmsCodeThenSignIn() {
        LoginActivity login = runner.open(LoginActivity.class);
        login.findViewById(R.id.btn_register).performClick();
        GetRegisterCodeActivity getCode = (GetRegisterCodeActivity) runner.next();
        // The country row opens SelectCountryActivity, whose result is delivered back further
        // down.
        getCode.findViewById(R.id.rlt_get_code).performClick();
        SelectCountryActivity select = (SelectCountryActivity) runner.next();
        // settle(100) runs before the list's adapter is read, so its rows are in place.
        runner.settle(100);
        ListView countries = select.findViewById(R.id.lv_main);
        // Linear search for the row whose country code is "852"; the loop has no bound of its own,
        // so the list must contain that row.
        int hongKong = 0;
        while (!"852".equals(((CountryInfo) countries.getAdapter().getItem(hongKong)).getCountryCode())) {
            hongKong++;
        }
        // The row index is passed as both position and id; the click must make the picker finish.
        countries.performItemClick(null, hongKong, hongKong);
        assertTrue(select.isFinishing());
        // Here the picker's result code and intent are passed to getCode by hand with
        // receiveResult, after which the code label must end with "+852".
        shadowOf(getCode).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertTrue(text(getCode, R.id.txt_countryCode).endsWith("+852"));

        // An eight-digit number that this flow must accept with +852 chosen, while the other test
        // shows a five-digit one refused.
        fill(getCode, R.id.edt_account_register, "61234567");
        getCode.findViewById(R.id.get_code_btn).performClick();
        InputRegisterActivity inputCode = (InputRegisterActivity) runner.next();
        // The chosen code reaches the code screen as the "countryCode" extra, without the plus
        // sign.
        assertEquals("852", inputCode.getIntent().getStringExtra("countryCode"));
        // After settling for 2000 ms, the code button must show a countdown, which contains 秒.
        runner.settle(2000);
        assertTrue(text(inputCode, R.id.btn_code).contains("秒"));
        // The code typed is the one runner.cloud last issued for this number, so the test never
        // hard-codes it.
        fill(inputCode, R.id.edt_input_code, runner.cloud.lastSmsCode("61234567"));
        inputCode.findViewById(R.id.get_code_btn).performClick();

        SetPswActivity setPsw = (SetPswActivity) runner.next();
        fill(setPsw, R.id.edt_psw_set, "newpass1");
        fill(setPsw, R.id.edt_psw_again_set, "newpass1");
        // The agreement box is ticked here; the set-password test shows the button refuses without
        // it.
        setPsw.findViewById(R.id.checkbox_agree).performClick();
        setPsw.findViewById(R.id.get_code_btn).performClick();
        // Finishing registration must return to LoginActivity with the new number already filled
        // in.
        LoginActivity back = (LoginActivity) runner.next();
        assertEquals("61234567", text(back, R.id.edt_account_login));
        fill(back, R.id.edt_psw, "newpass1");
        back.findViewById(R.id.btn_login).performClick();
        assertTrue(runner.next() instanceof HomeActivity);
    }

    /** Reset a forgotten password with the issued code; the new password signs in, the old one no longer. */
    @Test
    public void resetForgottenPasswordThenSignInWithNewOne() {
        // The old password is registered so the test can show it stops working after the reset.
        runner.cloud.addAccount("13800000004", "oldpass1");
        // first_open is set beforehand because the agreement dialog only shows on a first open, as
        // the agreement test checks.
        ProjectContext.preferences.saveBooleanSync("first_open", true);
        LoginActivity login = runner.open(LoginActivity.class);
        login.findViewById(R.id.txt_forgetPsw).performClick();
        GetForgetPswActivity getCode = (GetForgetPswActivity) runner.next();
        fill(getCode, R.id.edt_account_register, "13800000004");
        getCode.findViewById(R.id.get_code_btn).performClick();
        InPutPswCodeActivity inputCode = (InPutPswCodeActivity) runner.next();
        fill(inputCode, R.id.edt_input_code, runner.cloud.lastSmsCode("13800000004"));
        inputCode.findViewById(R.id.get_code_btn).performClick();
        SetForgetActivity setForget = (SetForgetActivity) runner.next();
        fill(setForget, R.id.edt_psw_set, "newpass4");
        fill(setForget, R.id.edt_psw_again_set, "newpass4");
        setForget.findViewById(R.id.get_code_btn).performClick();
        LoginActivity back = (LoginActivity) runner.next();
        assertEquals("13800000004", text(back, R.id.edt_account_login));

        fill(back, R.id.edt_psw, "oldpass1");
        back.findViewById(R.id.btn_login).performClick();
        // The refusal of the old password is awaited rather than read at once; no activity may
        // have been started by it.
        assertTrue(runner.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(back).getNextStartedActivity());
        fill(back, R.id.edt_psw, "newpass4");
        back.findViewById(R.id.btn_login).performClick();
        assertTrue(runner.next() instanceof HomeActivity);
    }

    /** LogoSplashActivity asks for a permission it lacks: granted, the app goes on to the splash; denied, it ends there. */
    @Test
    public void permissionAnswerDecidesWhetherTheAppGoesOn() {
        // CALL_PHONE is denied up front so LogoSplashActivity has to ask for it.
        shadowOf(runner.app).denyPermissions(Manifest.permission.CALL_PHONE);
        LogoSplashActivity granted = runner.open(LogoSplashActivity.class);
        // The first permission asked for must be CALL_PHONE; the same array is reused for both
        // answers below.
        String[] asked = shadowOf(granted).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CALL_PHONE, asked[0]);
        // The answer is fed straight into the callback with request code 4371; once granted, the
        // app must move on to SplashActivity.
        granted.onRequestPermissionsResult(4371, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(runner.next() instanceof SplashActivity);

        // A second launch gets the denial: the toast asking for permissions, then the activity
        // finishing.
        LogoSplashActivity denied = runner.open(LogoSplashActivity.class);
        denied.onRequestPermissionsResult(4371, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请授予应用所需的权限", ShadowToast.getTextOfLatestToast());
        assertTrue(denied.isFinishing());
        // Drains every intent the denied activity started; each must be the system permission
        // request, so no next screen was opened.
        for (Intent started; (started = shadowOf(denied).getNextStartedActivity()) != null; ) {
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started.getAction());
        }
    }

    /** The agreement dialog: its link opens AgreeActivity, "disagree" ends the session, and it shows on the first open only. */
    @Test
    public void agreementDialogLinkDisagreeAndOnlyOnFirstOpen() {
        LoginActivity login = runner.open(LoginActivity.class);
        Dialog agreement = ShadowDialog.getLatestDialog();
        // The link opens AgreeActivity while the dialog is still up, so its left button can be
        // pressed afterwards.
        agreement.findViewById(R.id.txt_go_agree).performClick();
        assertTrue(runner.next() instanceof AgreeActivity);
        // Disagree must dismiss the dialog and also finish LoginActivity.
        agreement.findViewById(R.id.MessageDialog_LeftBtn).performClick();
        assertFalse(agreement.isShowing());
        assertTrue(login.isFinishing());

        // Clearing the latest-dialog record means the null below really shows that no dialog
        // appeared on the second open.
        ShadowDialog.reset();
        runner.open(LoginActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Sign in refuses an empty phone, an empty password and a wrong password, each with its message, and stays. */
    @Test
    public void signInRefusesEmptyFieldsAndWrongPassword() {
        runner.cloud.addAccount("13800000002", "abc12345");
        // first_open is set so the agreement dialog does not show, as in the reset test.
        ProjectContext.preferences.saveBooleanSync("first_open", true);
        LoginActivity login = runner.open(LoginActivity.class);
        // With only the password filled, the phone check must refuse first with its own message.
        fill(login, R.id.edt_psw, "abc12345");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        fill(login, R.id.edt_account_login, "13800000002");
        // Clearing the password with an empty string moves on to the next check.
        fill(login, R.id.edt_psw, "");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        fill(login, R.id.edt_psw, "wrong999");
        login.findViewById(R.id.btn_login).performClick();
        // The wrong-password refusal is awaited; after it, no screen may have started and no token
        // may be stored.
        assertTrue(runner.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(ProjectContext.preferences.getString("token").isEmpty());
    }

    /** Register refuses a malformed mainland number and a number already registered, and the code screen refuses a wrong code. */
    @Test
    public void registerRefusesBadNumberTakenNumberAndWrongCode() {
        // This number is seeded as taken, so asking a code for it must be refused.
        runner.cloud.addAccount("13800000003", "abc12345");
        GetRegisterCodeActivity getCode = runner.open(GetRegisterCodeActivity.class);
        // Five digits fail the format check, and the toast is read at once with no await.
        fill(getCode, R.id.edt_account_register, "12345");
        getCode.findViewById(R.id.get_code_btn).performClick();
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        fill(getCode, R.id.edt_account_register, "13800000003");
        getCode.findViewById(R.id.get_code_btn).performClick();
        // The taken-number refusal is awaited rather than read at once.
        assertTrue(runner.await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast())));

        fill(getCode, R.id.edt_account_register, "13800000033");
        getCode.findViewById(R.id.get_code_btn).performClick();
        InputRegisterActivity inputCode = (InputRegisterActivity) runner.next();
        String issued = runner.cloud.lastSmsCode("13800000033");
        // Any code unlike the issued one: "000000", or "111111" if "000000" happens to be the
        // issued code.
        fill(inputCode, R.id.edt_input_code, issued.equals("000000") ? "111111" : "000000");
        inputCode.findViewById(R.id.get_code_btn).performClick();
        assertTrue(runner.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(inputCode).getNextStartedActivity());
    }

    /** Reset for a number nobody registered: the screen offers registration, and its "sure" opens GetRegisterCodeActivity. */
    @Test
    public void resetForUnregisteredNumberOffersRegistration() {
        // A number nobody registered, so the reset screen must refuse it and offer registration in
        // an AlertDialog.
        GetForgetPswActivity getCode = runner.open(GetForgetPswActivity.class);
        fill(getCode, R.id.edt_account_register, "13800000099");
        getCode.findViewById(R.id.get_code_btn).performClick();
        assertTrue(runner.await(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast())));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        // The positive button must open registration and finish the reset screen.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(runner.next() instanceof GetRegisterCodeActivity);
        assertTrue(getCode.isFinishing());
    }

    /** SetPswActivity's rules, in order: the password's form, the two fields equal, the agreement ticked (typing does not tick it); each refuses with its message. */
    @Test
    public void setPasswordRefusesBadFormMismatchAndUntickedAgreement() {
        // Opened directly with "account" and "code" extras, skipping the screens before it.
        Intent intent = new Intent(runner.app, SetPswActivity.class).putExtra("account", "13800000005").putExtra("code", "123456");
        SetPswActivity setPsw = runner.open(SetPswActivity.class, intent);
        // "ab1" is shorter than 6 characters, so the form message comes first even though both
        // fields match.
        fill(setPsw, R.id.edt_psw_set, "ab1");
        fill(setPsw, R.id.edt_psw_again_set, "ab1");
        setPsw.findViewById(R.id.get_code_btn).performClick();
        assertEquals("密码为6-16位字母或数字", ShadowToast.getTextOfLatestToast());
        // Only the first field changes, so the form now passes but the two fields differ.
        fill(setPsw, R.id.edt_psw_set, "abc12345");
        setPsw.findViewById(R.id.get_code_btn).performClick();
        assertEquals("两次设置的密码不一致", ShadowToast.getTextOfLatestToast());
        // Both fields now match and are well formed; the agreement box is never clicked, so the
        // unticked agreement is the last refusal.
        fill(setPsw, R.id.edt_psw_again_set, "abc12345");
        setPsw.findViewById(R.id.get_code_btn).performClick();
        assertEquals("请先阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        // None of the three refusals may have shown a dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Replaces the whole text of the view with this id; a view that is not an EditText makes the
     * cast throw ClassCastException.
     */
    private static void fill(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    /**
     * Reads any TextView by id, Button and EditText included, as a plain String.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
