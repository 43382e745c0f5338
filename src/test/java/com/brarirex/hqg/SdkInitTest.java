/*
 * Checks SDK initialisation: what the app start sets up, how initSdk answers bad params, unknown
 * games and repeat calls, what every entry point does before init, and how script init opens
 * login. initSdk adds each InitResult to results, so tests can count the answers.
 */
package com.brarirex.hqg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.talvavia.dysdk.ShunbDySdk;
import com.talvavia.dysdk.entity.InitParams;
import com.talvavia.dysdk.entity.InitResult;
import com.talvavia.dysdk.entity.PayParams;
import com.talvavia.dysdk.ui.activity.LoginActivity;
import com.talvavia.dysdk.ui.dialog.ProcessDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import host.SdkServer;

public class SdkInitTest extends AppTest {
    /**
     * One entry per initSdk callback, so its size shows how often the SDK answered.
     */
    private final List<InitResult> results = new ArrayList<>();

    private void initSdk(String cpId, String appId) {
        ShunbDySdk.getInstance().initSdk(top(), new InitParams().setCpId(cpId).setAppId(appId), results::add);
    }

    @Test
    public void theStartInitialisesTheSdkWithTheAppSettings() {
        String started = printed();
        assertContains(started, "engine: initNative");
        assertContains(started, "voice: init 1001100");
        BaseActivity game = (BaseActivity) top();
        assertTrue(game instanceof AppActivity);
        // The flag is tested by masking, since the window carries other flags too.
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        int immersive = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        // Only the three immersive bits are compared; other visibility bits may be set.
        assertEquals(immersive, game.getWindow().getDecorView().getSystemUiVisibility() & immersive);
        assertTrue(game.m_bound);

        InitParams params = ShunbDySdk.getInstance().getInitParams();
        assertEquals(SdkServer.CP_ID, params.getCpId());
        assertEquals(SdkServer.APP_ID, params.getAppId());
        assertEquals(1, host.server.hits("sdk/sdkinit"));
        // The first dialog shown is the initialising progress dialog, closed once init has
        // finished.
        Dialog initing = ShadowDialog.getShownDialogs().get(0);
        assertTrue(initing instanceof ProcessDialog);
        assertEquals(string("shunbdy_sdk_tips_initing"),
                ((TextView) initing.findViewById(R.id.shunbdy_sdk_dialog_pprocess_tview_msg)).getText().toString());
        assertFalse(initing.isShowing());
        // initialised: the next gate is the login
        ShunbDySdk.getInstance().showShareDialog(game);
        assertEquals("未登录", toast());
    }

    @Test
    public void initSdkRefusesInvalidParamsAndUnservedGamesAndAnswersOnce() throws Exception {
        initSdk("", SdkServer.APP_ID);
        assertFalse(results.get(0).isSeccuss());
        assertEquals("cpId为空", results.get(0).getErrorMsg());
        ShunbDySdk.getInstance().showLoginDialog(top(), result -> { }, false);
        // The failed init is kept: showLoginDialog shows a toast with the params error instead of
        // opening login.
        assertEquals("initParams参数非法  cpId为空", toast());
        assertNull(shadowOf(top()).getNextStartedActivity());

        // Valid params for an app id the server does not know fail with the server's message.
        initSdk(SdkServer.CP_ID, "99");
        host.settle();
        assertFalse(results.get(1).isSeccuss());
        assertEquals("游戏不存在", results.get(1).getErrorMsg());

        initSdk(SdkServer.CP_ID, SdkServer.APP_ID);
        host.settle();
        assertTrue(results.get(2).isSeccuss());
        // A second init after a success adds no result, so the list stays at three.
        initSdk(SdkServer.CP_ID, SdkServer.APP_ID);
        host.settle();
        assertEquals(3, results.size());
    }

    @Test
    public void callsBeforeInitOnlyToastTheNotInitialisedMessage() throws Exception {
        // Clears the private static singleton by reflection, so getInstance builds a fresh SDK
        // that has not been initialised.
        Field instance = ShunbDySdk.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Activity game = top();
        ShunbDySdk sdk = ShunbDySdk.getInstance();
        // The SDK stays uninitialised after this two-argument initSdk; each of the five calls
        // below adds exactly one toast and opens no activity or dialog.
        sdk.initSdk(game, result -> { });
        int toasts = shadowOf(app).getShownToasts().size();
        int dialogs = ShadowDialog.getShownDialogs().size();
        sdk.showLoginDialog(game, result -> { }, true);
        sdk.showExitDialog(game, result -> { });
        sdk.showShareDialog(game);
        sdk.pay(game, new PayParams(), result -> { });
        sdk.showIM(game);
        assertEquals(toasts + 5, shadowOf(app).getShownToasts().size());
        assertEquals("未初始化sdk", toast());
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void scriptInitReportsSuccessAndOpensTheLoginPanel() throws Exception {
        // A successful script init answers callback 1 with resultCode 1 and opens LoginActivity
        // with the login view shown and the exit view gone.
        assertContains(run("sdk init 1"), "lua 1 {\"resultCode\":1}");
        assertTrue(top() instanceof LoginActivity);
        assertEquals(View.VISIBLE, top().findViewById(R.id.shunbdy_sdk_user_login_root).getVisibility());
        assertEquals(View.GONE, top().findViewById(R.id.shunbdy_sdk_user_exit).getVisibility());
    }
}
