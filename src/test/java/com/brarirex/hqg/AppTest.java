/*
 * Base for the game's Robolectric tests. Before each test it resets static state, sends System.out
 * into a buffer, builds a Host whose test server holds one account, and starts the game. Tests
 * drive the app through run, which feeds script lines to the host and returns only the text those
 * lines printed, then check results with the finder and assertion helpers. beforeStart is the one
 * hook between setup and start, and stopServer restores stdout and stops the server afterwards.
 */
package com.brarirex.hqg;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.brarirex.hqg.sdk.SDK;
import com.squareup.picasso.Picasso;
import com.talvavia.dysdk.ShunbDySdk;
import com.talvavia.dysdk.business.SdkFacade;
import com.talvavia.dysdk.database.AccountDatabase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;

import host.Host;

/**
 * Starts the game as the start does (Host), with the account player1 / secret1 on the server,
 * and captures what it prints. All tests share one sandbox, so the singletons the app keeps in
 * static fields are cleared before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Every static non-final field of these classes is reset; startGame only has values for
     * boolean, int and reference fields, so a static of any other primitive type would make
     * Field.set throw.
     */
    private static final Class<?>[] STATEFUL = {SDK.class, ShunbDySdk.class, SdkFacade.class, AccountDatabase.class,
            ImagePicker.class, BaseActivity.class, Cocos2dxActivity.class, Picasso.class};

    protected Host host;
    protected Application app;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream stdout;

    @Before
    public void startGame() throws Exception {
        for (Class<?> type : STATEFUL) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    // Booleans get false, ints 0 and references null, which match the JVM's
                    // initial values.
                    field.set(null, field.getType() == boolean.class ? false : field.getType() == int.class ? (Object) 0 : null);
                }
            }
        }
        // Set after the reset, which would otherwise null it again.
        SDK.PLAT_ID = "3000";
        stdout = System.out;
        // Autoflush and UTF-8, so printed() sees each line as soon as it is written and decodes it
        // the same way it was encoded.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        // Created after stdout is redirected, so anything printed during construction is captured
        // too.
        host = new Host(true);
        app = host.app;
        host.server.addAccount("player1", "secret1", "player1@example.com");
        // Runs after the account exists but before host.start, so subclasses can add accounts or
        // saved data that the start then sees.
        beforeStart();
        host.start();
    }

    /** Where a test changes the device or the server before the game starts. */
    protected void beforeStart() throws Exception {
    }

    @After
    public void stopServer() {
        // stdout is restored first so the runner's own output isn't swallowed if stopping the
        // server fails.
        System.setOut(stdout);
        host.server.stop();
    }

    /** Everything printed so far. */
    protected String printed() {
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Runs lines as the start does; returns what they printed. */
    protected String run(String... lines) throws Exception {
        // Measured in chars of the decoded text, so the substring is exactly what these lines
        // added: if 120 chars were printed before, output from char 120 on is returned.
        int from = printed().length();
        for (String line : lines) {
            host.run(line);
        }
        return printed().substring(from);
    }

    /** The script logs player1 in on the login screen SDK.login opens. */
    protected String loginByScript() throws Exception {
        // The setCallBack numbers show up in printed lines: login results print as "lua 2" and
        // logout results as "lua 3".
        return run("sdk init 1", "sdk setCallBack 2 3 4", "sdk login",
                "type shunbdy_sdk_user_login_edit_username player1",
                "type shunbdy_sdk_user_login_edit_password secret1",
                "click shunbdy_sdk_user_login_btn_login");
    }

    protected static void assertContains(String text, String part) {
        assertTrue("expected <" + part + "> in:\n" + text, text.contains(part));
    }

    protected String string(String name) {
        // getIdentifier returns 0 for an unknown name, and getString then throws
        // Resources.NotFoundException.
        return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
    }

    protected View view(String idName) {
        return host.find(idName, 0);
    }

    protected Activity top() {
        return host.top();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The last dialog of that type shown, showing or not. */
    protected static <T extends Dialog> T shownDialog(Class<T> type) {
        T found = null;
        // Later matches overwrite earlier ones, so the last matching dialog wins; the result is
        // null if none matched.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            found = type.isInstance(dialog) ? type.cast(dialog) : found;
        }
        return found;
    }

    protected static String text(View view) {
        // Throws ClassCastException for a view that isn't a TextView.
        return ((TextView) view).getText().toString();
    }
}
