/*
 * Drives the game through the host's command lines and checks the text that run hands back. Script
 * calls to the SDK answer fixed ids and call Lua back with the ids set by setCallBack, and
 * cancelling the exit prompt keeps the game. Gallery and camera answers lead through the crop
 * screen to a saved image, and device broadcasts reach the engine as a battery percent and a
 * network type. startedCrop reads Robolectric's queue of started intents, so it must follow the
 * run that started the crop screen, with any earlier intent already taken off.
 */
package com.brarirex.hqg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.test.platform.app.InstrumentationRegistry;

import com.brarirex.hqg.sdk.SDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShellTest extends AppTest {
    /**
     * Printed when the app starts the crop action under request code 15537; the gallery and camera
     * flows both have to reach it, and later lines answer it with result 15537.
     */
    private static final String CROP = "outside screen: com.android.camera.action.CROP (answer: result 15537)";

    /** The crop screen's intent, the last screen started. */
    private Intent startedCrop() {
        // Takes the next started intent off the application's queue, so an intent started earlier
        // in the same test must be taken first, as the camera test does.
        Intent crop = shadowOf(app).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(226, crop.getIntExtra("outputX", 0));
        assertEquals(226, crop.getIntExtra("outputY", 0));
        return crop;
    }

    @Test
    public void scriptBridgeAnswersIdsAndCallsLuaBack() throws Exception {
        // One run call carries all six lines; each getter prints as "sdk <name> = <value>", and
        // the three numbers after setCallBack are split into its int parameters in order.
        String ids = run("sdk getChannelID", "sdk getGameChannelID", "sdk getPlatID", "sdk getGameID", "sdk getAppID",
                "sdk setCallBack 2 3 4");
        for (String id : new String[]{"getChannelID = 10", "getGameChannelID = 200000", "getPlatID = 3000",
                "getGameID = 128", "getAppID = 128"}) {
            assertContains(ids, "sdk " + id + "\n");
        }
        assertEquals(2, SDK.LOGIN_CALLBACK);
        assertEquals(3, SDK.LOGOUT_CALLBACK);
        assertEquals(4, SDK.CHARGE_CALLBACK);
        // Logout answers through Lua id 3 with resultCode 1; 3 is the logout id set above, and
        // because the ids are static this check depends on setCallBack having run first.
        assertContains(run("sdk init 1", "sdk logout"), "lua 3 {\"resultCode\":1}");
        // A JSON argument reaches a String parameter whole, and the two methods print it in
        // different formats, one with " : " and one with no separator.
        String printed = run("sdk uploadUserInfo {\"a\":1}", "sdk loginRsp {\"b\":2}");
        assertContains(printed, "uploadUserInfo : {\"a\":1}");
        assertContains(printed, "loginRsp{\"b\":2}");
    }

    @Test
    public void exitGameAsksAndCancelKeepsTheGame() throws Exception {
        run("sdk exitGame");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("退出遊戲", shadowOf(dialog).getTitle().toString());
        // android:id/button2 is an AlertDialog's negative button, so this presses cancel.
        String cancelled = run("click android:id/button2");
        assertFalse(dialog.isShowing());
        // Cancelling must neither print the engine's end nor finish the game screen, which stays
        // on top.
        assertFalse(cancelled.contains("engine: end"));
        assertTrue(top() instanceof AppActivity);
        assertFalse(top().isFinishing());
    }

    @Test
    public void aPickedPhotoIsCroppedAndSavedForTheEngine() throws Exception {
        assertContains(run("engine openPhoto"), "outside screen: android.intent.action.PICK (answer: result 15536)");
        Uri picked = Uri.parse("content://media/external/images/media/7");
        assertContains(run("result 15536 ok uri=" + picked), CROP);
        Intent crop = startedCrop();
        assertEquals(picked, crop.getData());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("file", output.getScheme());

        // The crop's answer carries a 300x300 bitmap under the extra data; the app saves it and
        // prints the path, which the pattern takes up to the first whitespace.
        Matcher saved = Pattern.compile("engine: onImageSaved (\\S+)\n").matcher(run("result 15537 ok data=bitmap:300x300"));
        assertTrue(saved.find());
        File image = new File(saved.group(1));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Android/data/com.brarirex.hqg/Files"),
                image.getParentFile());
        byte[] bytes = Files.readAllBytes(image.toPath());
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the bitmap was written as a JPEG.
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
    }

    @Test
    public void aCameraShotIsCroppedAndCancelledOrEmptyResultsSaveNothing() throws Exception {
        assertContains(run("engine openCamera"), "outside screen: android.media.action.IMAGE_CAPTURE (answer: result 15535)");
        // Taking the camera intent off the queue here lets startedCrop find the crop intent next;
        // its file uri is where the camera writes the shot.
        Uri shot = shadowOf(app).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("file", shot.getScheme());
        // An ok answer with no data still starts the crop, which reads and writes the same shot
        // uri in place, as the two checks below show.
        assertContains(run("result 15535 ok"), CROP);
        Intent crop = startedCrop();
        assertEquals(shot, crop.getData());
        assertEquals(shot, crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        // A cancelled gallery answer starts no outside screen and saves nothing.
        String cancelled = run("result 15536 cancel");
        assertFalse(cancelled, cancelled.contains("outside screen") || cancelled.contains("onImageSaved"));
        // A crop answered ok without a bitmap still reports onImageSaved, with an empty path
        // between the space and the newline.
        assertContains(run("result 15537 ok"), "engine: onImageSaved \n");
    }

    @Test
    public void receiversReportBatteryPercentAndNetworkType() throws Exception {
        // Level 50 of scale 200 reaches the engine as 25 percent.
        assertContains(run("battery 50 200"), "engine: battery 25\n");
        // The first number follows ConnectivityManager's types (TYPE_WIFI 1, TYPE_MOBILE 0, -1
        // with no connection); the second is the subtype, 13 being the NETWORK_TYPE_LTE the host
        // gives its mobile network.
        assertContains(run("network wifi"), "engine: network 1 0\n");
        assertContains(run("network mobile"), "engine: network 0 13\n");
        assertContains(run("network none"), "engine: network -1 0\n");
    }

    @Test
    public void engineResourceIdsAndResult99InitAgainAndLifecycleRuns() throws Exception {
        // A known name resolves to its R.string id; an unknown one gives 0.
        assertContains(run("engine getUpdateResourceId shunbdy_sdk_tips_ok"),
                "getUpdateResourceId shunbdy_sdk_tips_ok = " + R.string.shunbdy_sdk_tips_ok + "\n");
        assertContains(run("engine getUpdateResourceId no_such_name"), "getUpdateResourceId no_such_name = 0\n");
        // Result code 99 for request 1 makes the game call initNative again.
        assertContains(run("result 1 99"), "engine: initNative");

        Activity game = top();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // The calls follow a device's order for leaving and coming back, then a new intent and
        // focus; the game must not finish through any of them.
        instrumentation.callActivityOnPause(game);
        instrumentation.callActivityOnStop(game);
        instrumentation.callActivityOnRestart(game);
        instrumentation.callActivityOnStart(game);
        instrumentation.callActivityOnResume(game);
        instrumentation.callActivityOnNewIntent(game, new Intent());
        game.onWindowFocusChanged(true);
        assertFalse(game.isFinishing());
    }
}
