// Stand-in for the device and the engine around the game (host side, test scope), under
// Robolectric: it starts the SDK server stand-in, registers the Play billing stand-in and
// LocalService, points the SDK at the server, builds AppActivity, and then acts one line at a
// time as the game's scripts, the user and the outside screens would:
//   sdk <method> [arg]           calls SDK.<method> as the Lua scripts do
//   type <id-name> <text>        types into the view of that id on the foreground window
//   click <id-name> [n]          clicks the (n-th) view of that id, or its list row
//   back                         presses back on the foreground dialog or screen
//   result <code> ok|cancel|<n> [key=value ...]   an outside screen's answer (gallery, camera,
//                                crop with data=bitmap:WxH, Play purchase, Facebook), given to
//                                the screen that started it; a Play purchase answered ok alone
//                                gets the billing stand-in's answer
//   engine openPhoto|openCamera|getUpdateResourceId <name>   the engine's calls
//   page <url>                   the pay page navigates to url
//   battery <level> <scale>, network wifi|mobile|none        the device's broadcasts
//   server forceapppay 1|2       how the server stand-in tells orders to pay: Google Play or web
// After each line it runs the main looper until the app is quiet, starts and ends screens, hands
// text messages the server sent to the phone, and prints the foreground screen, new toasts and
// dialogs.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.brarirex.hqg.AppActivity;
import com.brarirex.hqg.BaseActivity;
import com.brarirex.hqg.ImagePicker;
import com.brarirex.hqg.LocalService;
import com.brarirex.hqg.sdk.SDK;
import com.talvavia.dysdk.business.http.HttpClient;
import com.talvavia.dysdk.resources.PreferencesStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class Host {
    static final String BILLING_BIND = "com.android.vending.billing.InAppBillingService.BIND";

    /** A screen the host runs: its controller, and who started it for which request code. */
    static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Screen caller;
        final int requestCode;
        boolean resumed = true;

        Screen(ActivityController<? extends Activity> controller, Screen caller, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
        }
    }

    /**
     * A screen's instrumentation: it notes the activity that starts another, as a device knows
     * which activity asked, and hands the starts and lifecycle calls on to Robolectric's own.
     * A Play purchase starts from a pending intent, with no activity noted.
     */
    private final class CallerNoting extends Instrumentation {
        private final Instrumentation real;

        CallerNoting(Instrumentation real) {
            this.real = real;
        }

        @Override
        public ActivityResult execStartActivity(Context who, IBinder thread, IBinder token, Activity target,
                                                Intent intent, int requestCode, Bundle options) {
            callers.put(intent, target);
            return real.execStartActivity(who, thread, token, target, intent, requestCode, options);
        }

        @Override
        public void callActivityOnStart(Activity activity) {
            real.callActivityOnStart(activity);
        }

        @Override
        public void callActivityOnRestart(Activity activity) {
            real.callActivityOnRestart(activity);
        }

        @Override
        public void callActivityOnResume(Activity activity) {
            real.callActivityOnResume(activity);
        }

        @Override
        public void callActivityOnStop(Activity activity) {
            real.callActivityOnStop(activity);
        }
    }

    public final Application app = RuntimeEnvironment.getApplication();
    public final SdkServer server = new SdkServer();
    public final BillingService billing = new BillingService(app, Collections.singleton("gems"));
    private final Deque<Screen> screens = new ArrayDeque<>();
    private final Map<Integer, Activity> outsideScreens = new HashMap<>();
    private final Map<Integer, String> outsideActions = new HashMap<>();
    private final Map<Intent, Activity> callers = new IdentityHashMap<>();
    private int toastsSeen;
    private int dialogsSeen;

    /**
     * Sets the device up; start() then starts the game.
     *
     * @param playBilling whether the device has Play's billing service
     */
    public Host(boolean playBilling) throws Exception {
        server.trustBillingKey(billing.publicKey());
        new PreferencesStore(app).putString(HttpClient.SERVER_ADDRESS_KEY, server.url());
        // LocalService is created once here and its onBind gets null, where a device passes the
        // binding intent; every bind to it returns this one binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocalService.class),
                Robolectric.setupService(LocalService.class).onBind(null));
        if (playBilling) {
            ComponentName play = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
            shadowOf(app.getPackageManager()).addServiceIfNotPresent(play);
            shadowOf(app.getPackageManager()).addIntentFilterForService(play, new IntentFilter(BILLING_BIND));
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                    new Intent(BILLING_BIND).setPackage("com.android.vending"), play, billing);
        }
    }

    public void start() throws Exception {
        screens.push(screen(Robolectric.buildActivity(AppActivity.class).setup(), null, -1));
        settle();
        report();
    }

    public Activity top() {
        return screens.peek().controller.get();
    }

    /** Acts on one line, then prints what happens. */
    public void run(String line) throws Exception {
        String[] words = line.trim().split("\\s+", 3);
        switch (words[0]) {
            case "sdk":
                sdk(words[1], words.length > 2 ? words[2] : "");
                break;
            case "type":
                ((TextView) find(words[1], 0)).setText(words.length > 2 ? words[2] : "");
                break;
            case "click":
                click(find(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 0));
                break;
            case "back":
                back();
                break;
            case "result":
                result(line.trim().split("\\s+"));
                break;
            case "engine":
                engine(words);
                break;
            case "page":
                WebView web = (WebView) find("shunbdy_sdk_pay_webview", 0);
                // Only the String overload is called; on a device with API 24 or later, WebView
                // calls the WebResourceRequest one, whose default hands on to this, so a client
                // overriding only the newer one is bypassed here.
                if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, words[1])) {
                    web.loadUrl(words[1]);
                }
                break;
            case "battery":
                // Sent as a plain broadcast with only level and scale; Android's battery broadcast
                // is sticky and carries more extras, so a receiver registered after this line gets
                // nothing back from registerReceiver.
                app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                        .putExtra("level", Integer.parseInt(words[1])).putExtra("scale", Integer.parseInt(words[2])));
                break;
            case "network":
                network(words[1]);
                break;
            case "server":
                if (!"forceapppay".equals(words[1])) {
                    throw new IllegalArgumentException("unknown server setting: " + words[1]);
                }
                server.setForceAppPay(words[2]);
                break;
            default:
                throw new IllegalArgumentException("unknown command: " + words[0]);
        }
        settle();
        report();
    }

    private void sdk(String name, String arg) throws Exception {
        for (Method method : SDK.class.getMethods()) {
            if (!method.getName().equals(name)) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            Object[] args = new Object[types.length];
            String[] ints = arg.isEmpty() ? new String[0] : arg.split("\\s+");
            for (int i = 0; i < types.length; i++) {
                args[i] = types[i] == int.class ? (Object) Integer.parseInt(ints[i]) : arg;
            }
            Object value = method.invoke(null, args);
            if (method.getReturnType() != void.class) {
                System.out.println("sdk " + name + " = " + value);
            }
            return;
        }
        throw new IllegalArgumentException("SDK has no " + name);
    }

    private void engine(String[] words) {
        if ("openPhoto".equals(words[1])) {
            ImagePicker.openPhoto();
        } else if ("openCamera".equals(words[1])) {
            ImagePicker.openCamera();
        } else {
            System.out.println("engine: getUpdateResourceId " + words[2] + " = " + BaseActivity.getApp().getUpdateResourceId(words[2]));
        }
    }

    /** A view with no click listener of its own inside a list row clicks the row. */
    private static void click(View view) {
        for (View row = view; !view.hasOnClickListeners() && row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        view.performClick();
    }

    private void back() {
        Dialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            dialog = shown.isShowing() ? shown : dialog;
        }
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent event = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
            if (dialog != null) {
                dialog.dispatchKeyEvent(event);
            } else {
                top().dispatchKeyEvent(event);
            }
        }
    }

    private void result(String[] words) throws Exception {
        int requestCode = Integer.parseInt(words[1]);
        int resultCode = "ok".equals(words[2]) ? Activity.RESULT_OK
                : "cancel".equals(words[2]) ? Activity.RESULT_CANCELED : Integer.parseInt(words[2]);
        Intent data = new Intent();
        for (int i = 3; i < words.length; i++) {
            String key = words[i].substring(0, words[i].indexOf('='));
            String value = words[i].substring(key.length() + 1);
            if (value.startsWith("bitmap:")) {
                String[] size = value.substring(7).split("x");
                data.putExtra(key, Bitmap.createBitmap(Integer.parseInt(size[0]), Integer.parseInt(size[1]), Bitmap.Config.ARGB_8888));
            } else if ("uri".equals(key)) {
                data.setData(Uri.parse(value));
            } else if ("RESPONSE_CODE".equals(key)) {
                data.putExtra(key, Integer.parseInt(value));
            } else {
                data.putExtra(key, value);
            }
        }
        if (BillingService.BUY_SCREEN.equals(outsideActions.remove(requestCode)) && words.length == 3
                && resultCode == Activity.RESULT_OK) {
            data = billing.buyScreenAnswer();
        }
        Activity target = outsideScreens.containsKey(requestCode) ? outsideScreens.remove(requestCode) : top();
        // The answer goes straight to onActivityResult; on a device the caller was stopped while
        // the other app's screen showed and gets the result just before it resumes.
        shadowOf(target).callOnActivityResult(requestCode, resultCode, data);
    }

    private void network(String kind) {
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        NetworkInfo wifi = networkInfo(ConnectivityManager.TYPE_WIFI, 0, "wifi".equals(kind));
        NetworkInfo mobile = networkInfo(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, "mobile".equals(kind));
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        // With kind none the active network is the disconnected mobile info, where Android's
        // getActiveNetworkInfo gives null when no network is up.
        shadowOf(manager).setActiveNetworkInfo("wifi".equals(kind) ? wifi : mobile);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private static NetworkInfo networkInfo(int type, int subtype, boolean connected) {
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, subtype, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    /** Runs the main looper, screens, the network and the phone's messages until all are quiet. */
    public void settle() throws Exception {
        long end = System.currentTimeMillis() + 15000;
        for (int quiet = 0; quiet < 4 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            boolean changed = startScreens() | endScreens() | receiveSms();
            quiet = changed || server.busyWithin(600) ? 0 : quiet + 1;
            Thread.sleep(25);
        }
    }

    private boolean startScreens() {
        boolean changed = false;
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(top()).getNextStartedActivityForResult()) != null) {
            Activity asker = callers.remove(started.intent);
            ComponentName component = started.intent.getComponent();
            if (component != null && component.getPackageName().equals(app.getPackageName())) {
                Screen caller = screens.peek();
                if (caller.resumed) {
                    caller.controller.pause();
                    caller.resumed = false;
                }
                // On a device the covered caller would also be stopped; here it is only paused,
                // and it is never stopped until it ends itself.
                screens.push(screen(Robolectric.buildActivity(activityClass(component), started.intent).setup(),
                        caller, started.requestCode));
            } else {
                // A screen of another package is never launched: its caller is neither paused nor
                // stopped and stays on top until a result line answers it.
                outsideScreens.put(started.requestCode, asker != null ? asker : top());
                outsideActions.put(started.requestCode, started.intent.getAction());
                System.out.println("outside screen: " + started.intent.getAction() + " (answer: result " + started.requestCode + ")");
            }
            changed = true;
        }
        return changed;
    }

    /** A screen whose activity tells the host which activity it starts. */
    private Screen screen(ActivityController<? extends Activity> controller, Screen caller, int requestCode) {
        Activity activity = controller.get();
        ReflectionHelpers.setField(activity, "mInstrumentation", new CallerNoting(ReflectionHelpers.getField(activity, "mInstrumentation")));
        return new Screen(controller, caller, requestCode);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(ComponentName component) {
        try {
            return (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Finishing screens end, handing their result to the screen that started them. */
    private boolean endScreens() {
        boolean changed = false;
        for (Iterator<Screen> it = screens.iterator(); it.hasNext(); ) {
            Screen screen = it.next();
            Activity activity = screen.controller.get();
            if (!activity.isFinishing()) {
                continue;
            }
            it.remove();
            if (screen.caller != null && screen.requestCode >= 0 && screens.contains(screen.caller)) {
                // The result arrives while the finishing screen is still resumed; a device pauses
                // the finishing activity first and delivers the result just before the caller
                // resumes.
                shadowOf(screen.caller.controller.get()).callOnActivityResult(screen.requestCode,
                        shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            }
            if (screen.resumed) {
                screen.controller.pause();
            }
            screen.controller.stop().destroy();
            changed = true;
        }
        if (changed && !screens.isEmpty() && !screens.peek().resumed) {
            screens.peek().controller.resume();
            screens.peek().resumed = true;
        }
        return changed;
    }

    /** The phone receives the text messages the server sent. */
    private boolean receiveSms() {
        List<String> messages = server.takeSms();
        for (String text : messages) {
            System.out.println("sms: " + text);
            // The app sends this broadcast itself, with no permission, where on a device only the
            // system sends it; every message comes from the same sender number.
            app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                    .putExtra("pdus", new Object[]{smsPdu("10690000", text)}).putExtra("format", "3gpp"));
        }
        return !messages.isEmpty();
    }

    /** A GSM SMS-DELIVER PDU carrying text in UCS-2. */
    static byte[] smsPdu(String sender, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);
        pdu.write(0x04);
        pdu.write(sender.length());
        pdu.write(0x81);
        for (int i = 0; i < sender.length(); i += 2) {
            int high = i + 1 < sender.length() ? sender.charAt(i + 1) - '0' : 0xF;
            pdu.write(high << 4 | (sender.charAt(i) - '0'));
        }
        pdu.write(0x00);
        pdu.write(0x08);
        pdu.writeBytes(new byte[]{0x42, 0x21, 0x61, 0x21, 0x00, 0x00, 0x00});
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        // Each text goes out as a single PDU, while a device delivers UCS-2 texts over 70
        // characters as several concatenated parts.
        pdu.write(body.length);
        pdu.writeBytes(body);
        return pdu.toByteArray();
    }

    private void report() {
        StringBuilder panels = new StringBuilder();
        panels(top().getWindow().getDecorView(), panels);
        System.out.println("screen " + top().getClass().getSimpleName() + panels);
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            System.out.println("toast: " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text"));
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
            Dialog dialog = dialogs.get(dialogsSeen);
            if (dialog.isShowing()) {
                List<String> texts = new ArrayList<>();
                texts(dialog.getWindow().getDecorView(), texts);
                System.out.println("dialog " + dialog.getClass().getSimpleName() + ": " + String.join(" | ", texts));
            }
        }
    }

    /** The SDK's panels shown on a screen. */
    private static void panels(View view, StringBuilder names) {
        if (!view.isShown()) {
            return;
        }
        if (view.getClass().getName().startsWith("com.talvavia.dysdk.ui.widget.")) {
            names.append(' ').append(view.getClass().getSimpleName());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                panels(((ViewGroup) view).getChildAt(i), names);
            }
        }
    }

    private static void texts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The n-th shown view of that id name, topmost window first. */
    public View find(String idName, int index) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        List<View> windows = new ArrayList<>(ReflectionHelpers.<List<View>>getField(
                ReflectionHelpers.callStaticMethod(android.view.WindowManagerGlobal.class, "getInstance"), "mViews"));
        Collections.reverse(windows);
        List<View> found = new ArrayList<>();
        for (View window : windows) {
            collect(window, id, found);
        }
        if (index >= found.size()) {
            throw new IllegalArgumentException("no view " + idName + " shown");
        }
        return found.get(index);
    }

    private static void collect(View view, int id, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }
}
