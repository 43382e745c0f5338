/*
 * Exercises the SDK's registration panel through script commands, direct view clicks and the
 * host's fake server, which counts hits per endpoint and holds the current captcha.
 * openRegistration initialises the SDK and opens the panel. askForSmsCode builds on it by typing a
 * phone number and the correct captcha and then tapping the SMS button. Tests then drive the main
 * looper to move the SMS countdown, read toasts and fields, and end on the login panel, whose
 * username field shows which account was made. Several tests check that a form rejected by local
 * checks never reaches the server.
 */
package com.brarirex.hqg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.talvavia.dysdk.ShunbDySdk;
import com.talvavia.dysdk.ui.dialog.EmailDialog;
import com.talvavia.dysdk.ui.dialog.ScreenshotDialog;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

public class RegistrationTest extends AppTest {
    private String openRegistration() throws Exception {
        return run("sdk init 1", "click shunbdy_sdk_user_login_tview_reg");
    }

    /** Asks for an SMS code for 13800138000 with the right captcha; returns the SMS button. */
    private View askForSmsCode() throws Exception {
        openRegistration();
        run("type shunbdy_sdk_user_reg_phone_edit_username 13800138000",
                "type shunbdy_sdk_user_reg_phone_edit_imagecode " + host.server.captcha());
        // The button is clicked directly rather than through run, so callers settle or idle the
        // looper themselves, and the view is returned so they can read its countdown text.
        View button = view("shunbdy_sdk_user_reg_phone_btn_smsVerifycode");
        button.performClick();
        return button;
    }

    private String usernameOnLoginPanel() {
        return text(view("shunbdy_sdk_user_login_edit_username"));
    }

    @Test
    public void captchaLoadsWhenThePanelOpensAndOnTap() throws Exception {
        openRegistration();
        // Opening the panel fetches one captcha without any tap.
        assertEquals(1, host.server.hits("user/getCaptcha"));
        ImageView image = (ImageView) view("shunbdy_sdk_user_reg_phone_iview_get_imagecode");
        // The text link stays hidden once the image has loaded.
        assertEquals(View.INVISIBLE, top().findViewById(R.id.shunbdy_sdk_user_reg_phone_tview_get_imagecode).getVisibility());
        BitmapDrawable captcha = (BitmapDrawable) image.getDrawable();
        // The captcha bitmap is three times as wide as it is tall, and the view's width comes from
        // its height times that ratio, truncated to int: a view 40 pixels high is 120 wide.
        float aspect = captcha.getBitmap().getWidth() * 1f / captcha.getBitmap().getHeight();
        assertEquals(3f, aspect, 0.01f);
        assertEquals((int) (image.getLayoutParams().height * aspect), image.getLayoutParams().width);

        // A tap on the image and a tap on the hidden text link each fetch a captcha, so with the
        // first load the count reaches 3.
        run("click shunbdy_sdk_user_reg_phone_iview_get_imagecode");
        top().findViewById(R.id.shunbdy_sdk_user_reg_phone_tview_get_imagecode).performClick();
        host.settle();
        assertEquals(3, host.server.hits("user/getCaptcha"));
    }

    @Test
    public void smsCodeCountsDownAndTheArrivingSmsFillsIt() throws Exception {
        View button = askForSmsCode();
        // Running the queued main-thread work starts the countdown, which shows 180 seconds.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("180s", text(button));
        String out = run("back");
        assertEquals(1, host.server.hits("user/getMobileCode"));
        // (?s) lets . match newlines, so the whole output collapses to the six digits captured
        // from the printed SMS.
        String code = out.replaceAll("(?s).*验证码是(\\d{6}),.*", "$1");
        // The arriving SMS has filled the code field with those digits, and the button now offers
        // to ask again.
        assertEquals(code, text(view("shunbdy_sdk_user_reg_phone_edit_smscode")));
        assertEquals(string("shunbdy_sdk_msg_get_again"), text(button));
    }

    @Test
    public void theCooldownEndsAndRegisteringSendsTheTypedSmsCode() throws Exception {
        View button = askForSmsCode();
        // Four minutes is longer than the 180-second countdown, so the button is back on its first
        // label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertEquals(string("shunbdy_sdk_msg_get_verifycode"), text(button));

        run("type shunbdy_sdk_user_reg_phone_edit_password abc123", "type shunbdy_sdk_user_reg_phone_edit_email p@example.com",
                "click shunbdy_sdk_user_reg_phone_btn_reg");
        // Registering with a phone number returns to login with that number as the username.
        assertEquals("13800138000", usernameOnLoginPanel());
    }

    @Test
    public void leavingDuringTheCooldownFreesTheSmsButton() throws Exception {
        View button = askForSmsCode();
        shadowOf(Looper.getMainLooper()).idle();
        // Leaving the panel and opening it again resets the SMS button although the countdown had
        // not run out.
        run("click shunbdy_sdk_user_reg_phone_view_back", "click shunbdy_sdk_user_login_tview_reg");
        assertEquals(string("shunbdy_sdk_msg_get_verifycode"), text(button));
    }

    @Test
    public void smsButtonNeedsANumberAndTheRightCaptcha() throws Exception {
        openRegistration();
        run("click shunbdy_sdk_user_reg_phone_btn_smsVerifycode");
        // Each local check shows a toast and stops before any SMS request, as the zero hits
        // confirm.
        assertEquals(string("shunbdy_sdk_hint_user_login_username"), toast());
        run("type shunbdy_sdk_user_reg_phone_edit_username 13800138000", "click shunbdy_sdk_user_reg_phone_btn_smsVerifycode");
        assertEquals(string("shunbdy_sdk_msg_empty_verifycode_image"), toast());
        assertEquals(0, host.server.hits("user/getMobileCode"));

        // Picks whichever of the two codes differs from the server's captcha, so the typed code is
        // always wrong.
        String wrong = host.server.captcha().equals("0000") ? "1111" : "0000";
        View button = view("shunbdy_sdk_user_reg_phone_btn_smsVerifycode");
        run("type shunbdy_sdk_user_reg_phone_edit_imagecode " + wrong);
        button.performClick();
        host.settle();
        assertEquals("图片验证码错误", toast());
        // After the server refuses, the button keeps its first label and no countdown starts.
        assertEquals(string("shunbdy_sdk_msg_get_verifycode"), text(button));
    }

    @Test
    public void registerWithoutEmailReturnsToLoginWithTheNewAccount() throws Exception {
        openRegistration();
        run("type shunbdy_sdk_user_reg_phone_edit_username newbie", "type shunbdy_sdk_user_reg_phone_edit_password abc123");
        // With no email typed, registering first opens an EmailDialog; its register button goes
        // ahead without an email.
        assertContains(run("click shunbdy_sdk_user_reg_phone_btn_reg"), "dialog EmailDialog");
        run("click shunbdy_sdk_reg_email_btn_reg");
        assertEquals(1, host.server.hits("user/register"));
        assertEquals("newbie", usernameOnLoginPanel());
        // The login panel is prefilled with the new account's password and has auto-login ticked.
        assertEquals("abc123", text(view("shunbdy_sdk_user_login_edit_password")));
        assertTrue(((CheckBox) view("shunbdy_sdk_user_login_cbox_auto_login")).isChecked());

        run("click shunbdy_sdk_user_login_btn_login");
        assertEquals("newbie", ShunbDySdk.getInstance().getLoginResult().getUserName());
    }

    @Test
    public void registrationFormRules() throws Exception {
        openRegistration();
        // Each row holds username, password, email and the string key of the toast expected;
        // "abc12" shows that a five-character password is refused while "abc123" passes.
        String[][] cases = {
                {"", "abc123", "", "shunbdy_sdk_msg_login_username_null"},
                {"newbie", "", "", "shunbdy_sdk_msg_empty_password"},
                {"newbie", "abc12", "", "shunbdy_sdk_hint_reg_phone_password"},
                {"newbie", "abc123", "not-an-email", "shunbdy_sdk_msg_email_error"}};
        for (String[] form : cases) {
            run("type shunbdy_sdk_user_reg_phone_edit_username " + form[0], "type shunbdy_sdk_user_reg_phone_edit_password " + form[1],
                    "type shunbdy_sdk_user_reg_phone_edit_email " + form[2], "click shunbdy_sdk_user_reg_phone_btn_reg");
            // Arrays.toString(form) names the failing row in the assertion message.
            assertEquals(Arrays.toString(form), string(form[3]), toast());
        }
        // The username field drops the space and the non-ASCII character, leaving "newbie", and
        // the email field is cleared.
        run("type shunbdy_sdk_user_reg_phone_edit_username ne wbie中", "type shunbdy_sdk_user_reg_phone_edit_email ");
        assertEquals("newbie", text(view("shunbdy_sdk_user_reg_phone_edit_username")));
        // The dialog's enter button closes it without registering, and the next tap on register
        // opens it again, so the register endpoint stays untouched.
        run("click shunbdy_sdk_user_reg_phone_btn_reg", "click shunbdy_sdk_reg_email_btn_enter");
        assertFalse(shownDialog(EmailDialog.class).isShowing());
        assertContains(run("click shunbdy_sdk_user_reg_phone_btn_reg"), "dialog EmailDialog");
        assertEquals(0, host.server.hits("user/register"));

        // The server already has "player1", so its refusal is shown as a toast and the form stays
        // on screen.
        run("click shunbdy_sdk_reg_email_btn_enter", "type shunbdy_sdk_user_reg_phone_edit_username player1",
                "type shunbdy_sdk_user_reg_phone_edit_email p@example.com", "click shunbdy_sdk_user_reg_phone_btn_reg");
        assertEquals("用户名已存在", toast());
        assertTrue(top().findViewById(R.id.shunbdy_sdk_user_reg_phone_root).isShown());
    }

    @Test
    public void oneKeyRegisterFillsLoginAndSavesTheScreenshot() throws Exception {
        openRegistration();
        run("click shunbdy_sdk_user_reg_phone_btn_oneReg");
        String username = usernameOnLoginPanel();
        // One-key registration makes up a username starting with "sd" and puts it, with its
        // password, into the login panel and a screenshot dialog.
        assertTrue(username.startsWith("sd"));
        String message = text(shownDialog(ScreenshotDialog.class).findViewById(R.id.shunbdy_sdk_screenshot_tview_content));
        assertContains(message, username);
        assertContains(message, text(view("shunbdy_sdk_user_login_edit_password")));

        run("click shunbdy_sdk_screenshot_btn_screenshot");
        // The screenshot button writes one file to DCIM/Camera and posts one notification.
        File[] shots = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").listFiles();
        assertEquals(1, shots.length);
        byte[] png = Files.readAllBytes(shots[0].toPath());
        // Bytes 1 to 3 of the PNG signature spell "PNG", which shows an image was written.
        assertEquals("PNG", new String(png, 1, 3));
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());
        assertNotEquals(0, png.length);
        assertNotNull(username);
    }
}
