/*
 * Login-screen tests that drive the SDK through script commands and the account database, then
 * check toasts, printed callback lines, server hit counts and saved records. Each test starts from
 * the game AppTest has started. The remember helper seeds saved accounts with a chosen login time,
 * and shown checks a panel's visibility in the top activity. The tests cover the form checks,
 * remembered and auto login, the saved-account drop-down, Facebook login, password recovery, the
 * exit panel, script logout and the database's ordering.
 */
package com.brarirex.hqg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.talvavia.dysdk.ShunbDySdk;
import com.talvavia.dysdk.database.AccountDatabase;
import com.talvavia.dysdk.database.model.AccountRecord;
import com.talvavia.dysdk.entity.ExitResult;
import com.talvavia.dysdk.entity.LoginResult;
import com.talvavia.dysdk.ui.activity.LoginActivity;
import com.talvavia.dysdk.ui.dialog.ProcessDialog;
import com.talvavia.dysdk.ui.dialog.TipsDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;

public class LoginTest extends AppTest {
    private AccountDatabase accounts() {
        return AccountDatabase.getInstance(app);
    }

    /**
     * Every seeded record has remember password on; time sets the order, a higher value being
     * newer, as the last test shows.
     */
    private void remember(String username, String password, boolean autoLogin, long time) {
        accounts().save(new AccountRecord().setUsername(username).setPassword(password)
                .setRememberPassword(true).setAutoLogin(autoLogin).setLastLoginTime(time));
    }

    private boolean shown(int id) {
        // Throws NullPointerException if the top activity has no view with that id.
        return top().findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void accountLoginReachesTheScriptAndIsRemembered() throws Exception {
        // The remember label is clicked before the auto-login label because auto login stays off
        // while remember is off.
        run("sdk init 1", "sdk setCallBack 2 3 4", "sdk login",
                "type shunbdy_sdk_user_login_edit_username player1",
                "type shunbdy_sdk_user_login_edit_password secret1",
                "click shunbdy_sdk_user_login_tview_remind_psw", "click shunbdy_sdk_user_login_tview_auto_login");
        // The login click runs on its own so out holds only what that click printed.
        String out = run("click shunbdy_sdk_user_login_btn_login");

        // shownDialog also finds the progress dialog after it has closed, so its message can still
        // be checked once login is done.
        assertEquals(string("shunbdy_sdk_msg_logining"),
                text(shownDialog(ProcessDialog.class).findViewById(R.id.shunbdy_sdk_dialog_pprocess_tview_msg)));
        String token = ShunbDySdk.getInstance().getLoginResult().getToken();
        // The session_id printed to callback 2 must equal the token the SDK kept; uid 1000 and
        // channel 10 are what the test server answers for player1.
        assertContains(out, "lua 2 {\"resultCode\":1,\"uid\":\"1000\",\"user_name\":\"player1\",\"channel_id\":\"10\",\"session_id\":\""
                + token + "\"}");
        // Both labels were clicked, so the saved record has both flags on and keeps the password.
        AccountRecord saved = accounts().getLastAccount();
        assertEquals("player1", saved.getUsername());
        assertEquals("secret1", saved.getPassword());
        assertTrue(saved.isRemember());
        assertTrue(saved.isAutoLogin());
    }

    @Test
    public void emptyFieldsAndAWrongPasswordStayOnTheLoginPanel() throws Exception {
        // Empty fields are refused on the device, the user name first, and no request reaches the
        // server.
        run("sdk init 1", "click shunbdy_sdk_user_login_btn_login");
        assertEquals(string("shunbdy_sdk_msg_login_username_null"), toast());
        run("type shunbdy_sdk_user_login_edit_username player1", "click shunbdy_sdk_user_login_btn_login");
        assertEquals(string("shunbdy_sdk_msg_login_password_null"), toast());
        assertEquals(0, host.server.hits("user/login"));

        run("type shunbdy_sdk_user_login_edit_password wrong", "click shunbdy_sdk_user_login_btn_login");
        // The server's error text is toasted as is, and the screen stays on the login panel with
        // no login state.
        assertEquals("用户名或密码错误", toast());
        assertTrue(top() instanceof LoginActivity);
        assertTrue(shown(R.id.shunbdy_sdk_user_login_root));
        assertFalse(ShunbDySdk.getInstance().isLogin());
    }

    @Test
    public void autoLoginNeedsRememberPassword() throws Exception {
        // Saved with auto login but without remember password, so init must not log in.
        accounts().save(new AccountRecord().setUsername("player1").setPassword("secret1").setAutoLogin(true));
        run("sdk init 1");
        assertEquals(0, host.server.hits("user/login"));

        CheckBox remember = (CheckBox) view("shunbdy_sdk_user_login_cbox_psw");
        CheckBox autoLogin = (CheckBox) view("shunbdy_sdk_user_login_cbox_auto_login");
        // With remember off, clicking the auto-login label leaves the box unchecked, and so does
        // checking it in code: the box itself refuses the change.
        run("click shunbdy_sdk_user_login_tview_auto_login");
        assertFalse(autoLogin.isChecked());
        autoLogin.setChecked(true);
        assertFalse(autoLogin.isChecked());
        // Turning remember on first lets auto login stick; turning remember off again clears it.
        run("click shunbdy_sdk_user_login_tview_remind_psw", "click shunbdy_sdk_user_login_tview_auto_login");
        assertTrue(remember.isChecked() && autoLogin.isChecked());
        run("click shunbdy_sdk_user_login_tview_remind_psw");
        assertFalse(autoLogin.isChecked());
    }

    @Test
    public void theLastAccountWithBothBoxesLogsInWhenInitOpensTheLoginScreen() throws Exception {
        // Both flags are on and this is the newest record, so init logs in with no input: one
        // login request, and the game activity ends up on top.
        remember("player1", "secret1", true, 1);
        run("sdk init 1");
        assertEquals(1, host.server.hits("user/login"));
        assertTrue(ShunbDySdk.getInstance().isLogin());
        assertTrue(top() instanceof AppActivity);
    }

    @Test
    public void savedAccountsDropDownFillTheFieldsAndCanBeDeleted() throws Exception {
        remember("old", "pw-old", false, 1);
        // player1 has the newer time, so it fills the form and comes first in the drop-down, which
        // makes row 1 old.
        remember("player1", "secret1", false, 2);
        run("sdk init 1");
        assertEquals("player1", text(view("shunbdy_sdk_user_login_edit_username")));

        // Picking row 1 fills the user name and password from the record and checks remember,
        // since the record was saved with it.
        run("click shunbdy_sdk_user_login_view_select_account", "click shunbdy_sdk_list_item_login_account_tview_name 1");
        assertEquals("old", text(view("shunbdy_sdk_user_login_edit_username")));
        assertEquals("pw-old", text(view("shunbdy_sdk_user_login_edit_password")));
        assertTrue(((CheckBox) view("shunbdy_sdk_user_login_cbox_psw")).isChecked());

        // Deleting row 0 removes player1 from the database only; the form keeps the values picked
        // before.
        run("click shunbdy_sdk_user_login_view_select_account", "click shunbdy_sdk_list_item_login_account_view_delete 0");
        assertEquals(1, accounts().getAll().size());
        assertEquals("old", accounts().getAll().get(0).getUsername());
        assertEquals("old", text(view("shunbdy_sdk_user_login_edit_username")));
    }

    @Test
    public void facebookLoginReachesTheScriptAndACancelToasts() throws Exception {
        run("sdk init 1", "sdk setCallBack 2 3 4", "sdk login");
        // The click prints the permission the Facebook login asks for.
        assertContains(run("click shunbdy_sdk_user_login_btn_fbLogin"), "facebook: login [public_profile]");
        // A cancelled answer only toasts; no login request follows.
        run("result 7001 cancel");
        assertEquals(string("shunbdy_sdk_msg_fail_login_cancel"), toast());

        run("click shunbdy_sdk_user_login_btn_fbLogin");
        // A successful answer with a token and user id logs in once through login/facebook; the
        // server names the user fb_ plus the Facebook id, here fb_42 with uid 1001.
        String out = run("result 7001 ok token=fb-token user_id=42");
        assertEquals(1, host.server.hits("login/facebook"));
        assertContains(out, "lua 2 {\"resultCode\":1,\"uid\":\"1001\",\"user_name\":\"fb_42\"");
    }

    @Test
    public void findPasswordShowsTheTipsAndReturnsToLogin() throws Exception {
        run("sdk init 1", "click shunbdy_sdk_user_login_view_findpsw",
                "type shunbdy_sdk_user_findpsw_username player1",
                "type shunbdy_sdk_user_findpsw_edit_email player1@example.com");
        // The tips dialog's text is part of what the click printed.
        assertContains(run("click shunbdy_sdk_user_findpsw_btn_ok"), string("shunbdy_sdk_hint_findpsw_opt_tips"));
        // Confirming the tips closes the dialog and swaps the recovery panel back for the login
        // panel.
        run("click shunbdy_sdk_tips_btn_ok");
        assertTrue(shown(R.id.shunbdy_sdk_user_login_root));
        assertFalse(shown(R.id.shunbdy_sdk_user_findpsw_root));
        assertFalse(shownDialog(TipsDialog.class).isShowing());
    }

    @Test
    public void findPasswordChecksItsInputAndTheServersAnswer() throws Exception {
        run("sdk init 1", "click shunbdy_sdk_user_login_view_findpsw");
        // An empty user name is reported in the tips dialog, not as a toast.
        assertContains(run("click shunbdy_sdk_user_findpsw_btn_ok"), string("shunbdy_sdk_msg_login_username_null"));
        run("click shunbdy_sdk_tips_btn_ok", "type shunbdy_sdk_user_findpsw_username play er1",
                "type shunbdy_sdk_user_findpsw_edit_email player1-example.com");
        // The space was filtered out while typing, leaving player1.
        assertEquals("player1", text(view("shunbdy_sdk_user_findpsw_username")));
        // A malformed email is refused before any request, so the server's backpassword count
        // stays 0.
        assertContains(run("click shunbdy_sdk_user_findpsw_btn_ok"), string("shunbdy_sdk_msg_email_error"));
        assertEquals(0, host.server.hits("user/backpassword"));

        run("click shunbdy_sdk_tips_btn_ok", "type shunbdy_sdk_user_findpsw_edit_email other@example.com",
                "click shunbdy_sdk_user_findpsw_btn_ok");
        // With valid input the server is asked; its mismatch message is toasted and the recovery
        // panel stays.
        assertEquals("邮箱与账号不匹配", toast());
        assertTrue(shown(R.id.shunbdy_sdk_user_findpsw_root));
    }

    @Test
    public void exitPanelContinuesOrQuits() throws Exception {
        List<ExitResult> results = new ArrayList<>();
        Activity game = top();
        // Before login the exit dialog only toasts and calls nothing back, so results stays empty
        // and the next result lands at index 0.
        ShunbDySdk.getInstance().showExitDialog(game, results::add);
        assertEquals("未登录", toast());
        loginByScript();

        ShunbDySdk.getInstance().showExitDialog(game, results::add);
        // The exit screen is read from top() only after settling.
        host.settle();
        Activity exit = top();
        // In the top screen the exit panel shows in place of the login panel.
        assertTrue(shown(R.id.shunbdy_sdk_user_exit));
        assertFalse(shown(R.id.shunbdy_sdk_user_login_root));
        // Continue reports a non-success result and finishes only the exit screen.
        run("click shunbdy_sdk_user_exit_btn_continue_game");
        assertFalse(results.get(0).isSeccuss());
        assertTrue(exit.isFinishing());

        ShunbDySdk.getInstance().showExitDialog(game, results::add);
        host.settle();
        // clicked without settling: the host would end the finished game, and with it the process
        view("shunbdy_sdk_user_exit_btn_quit").performClick();
        // Quit reports success at index 1, logs out, finishes the game and kills the process.
        assertTrue(results.get(1).isSeccuss());
        assertEquals(LoginResult.Status.LOGOUT, ShunbDySdk.getInstance().getLoginResult().getStatus());
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void scriptLogoutAndLoginOpensTheLoginScreenAgain() throws Exception {
        loginByScript();
        // Logout reaches callback 3 with resultCode 1.
        assertContains(run("sdk logout"), "lua 3 {\"resultCode\":1}");
        Activity before = top();
        run("sdk login");
        // The login screen comes back as a new activity, not the one shown before.
        assertNotSame(before, top());
        assertTrue(top() instanceof LoginActivity);
    }

    @Test
    public void theDatabaseKeepsOneAccountPerUserNameNewestLoginFirst() {
        // player1 is saved twice; the second save replaces the first rather than adding a row.
        remember("player1", "first", false, 1);
        remember("other", "pw", false, 2);
        remember("player1", "second", true, 3);
        List<AccountRecord> all = accounts().getAll();
        // Two rows remain, newest login first: player1 at time 3, then other at time 2.
        assertEquals(2, all.size());
        assertEquals("second", all.get(0).getPassword());
        assertTrue(all.get(0).isAutoLogin());
        assertEquals("other", all.get(1).getUsername());
        accounts().delete(all.get(0));
        accounts().delete(all.get(1));
        // With every row deleted there is no last account, so getLastAccount returns null.
        assertEquals(null, accounts().getLastAccount());
    }
}
