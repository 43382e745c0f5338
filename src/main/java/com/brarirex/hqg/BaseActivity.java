/*
 * Base activity that brings up the native Cocos2d-x game and its helpers, and keeps the last
 * created instance in a static field for `getApp`. `onCreate` works in a fixed order: it gives the
 * image picker singleton this activity, locks landscape, keeps the screen on, binds
 * `LocalService`, registers the battery receiver, loads the "game" library and then calls
 * `initGame`. `onDestroy` unbinds the service, unregisters the receiver and exits the process when
 * the activity is really finishing. `onActivityResult` sends request codes from 15535 upward to
 * `ImagePicker` before the engine sees them.
 */
package com.brarirex.hqg;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.ConfigurationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.WindowManager;

import com.brarirex.hqg.push.Receivers;
import com.brarirex.hqg.update.Utils;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

abstract public class BaseActivity extends Cocos2dxActivity {
    private static BaseActivity mActivity = null;
    private static ServiceConnection m_serviceConnection;
    /**
     * Only the connection callbacks set this flag, so `onDestroy` unbinds only after the service
     * has actually connected.
     */
    boolean m_bound = false;
    /**
     * This is a `final` field because `unregisterReceiver` in `destoryHelper` must get the same
     * instance that `initHelper` registered.
     */
    private final Receivers.BatteryLevelReceiver batteryLevelReceiver = new Receivers.BatteryLevelReceiver();

	abstract protected Class getUpdateResourceClass();

    public int getUpdateResourceId(String resourceName) {
        return Utils.getResourceId(getUpdateResourceClass(), resourceName);
    }

    /**
     * Returns `null` until the first `onCreate` has run; after that it returns the most recently
     * created instance.
     */
    public static BaseActivity getApp() {
        return mActivity;
    }

    protected void onCreate(Bundle savedInstanceState) {
        Log.d("BaseActivity", "onCreate!!!!!");
        super.onCreate(savedInstanceState);

        // `ImagePicker` keeps the activity statically and needs it to build its output directory
        // path.
        imagePicker = ImagePicker.getInstance();
        imagePicker.init(this);
        // `SCREEN_ORIENTATION_SENSOR_LANDSCAPE` was added in API 9, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        // screen keep bright
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Intent intent = new Intent(this, LocalService.class);

        m_serviceConnection = new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) {
                m_bound = true;
            }

            public void onServiceDisconnected(ComponentName name) {
                m_bound = false;
            }
        };

        bindService(intent, m_serviceConnection, BIND_AUTO_CREATE);

        mActivity = this;

        initHelper();

        // The library is loaded before `initGame`, so it is present when the engine's
        // initialisation runs.
        System.loadLibrary("game");

        initGame();
    }

    protected void onDestroy() {
        Log.d("BaseActivity", "onDestroy!!!!!" + m_bound);
        super.onDestroy();

        // Unbind from the service
        if (m_bound) {
            unbindService(m_serviceConnection);
            m_bound = false;
        }

        destoryHelper();

        // `isFinishing` is false when the system destroys the activity to recreate it, so only a
        // real finish ends the process and clears all static state.
        if (isFinishing()) {
            try {
                System.exit(0);
            } catch (Throwable ex) {
                Log.e("BaseActivity", "BaseActivity destroy error!");
                ex.printStackTrace();
            }
        }
    }

    protected void onResume() {
        super.onResume();
        Log.d("BaseActivity", "onResume!!!!!");
    }

    protected void onPause() {
        super.onPause();
        Log.d("BaseActivity", "onPause!!!!!");
    }

    public static void sendAlarm(int type) {
        Log.d("BaseActivity", (mActivity != null) + "");
    }

    private void initHelper() {
        // The battery broadcast reaches only receivers registered at run time.
        registerReceiver(batteryLevelReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /** init something to support application */
    public void initApplication() {
        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();
    }

    public void initGame() {
        Cocos2dxHelper.initNative();
        init();
    }

    private void destoryHelper() {
        unregisterReceiver(batteryLevelReceiver);
    }
    private ImagePicker imagePicker = null;
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        Log.e("lx_____BaseActivity", "lx_____BaseActivity onActivityResult"+"requestCode"+requestCode+"resultCode"+resultCode);

            // The threshold covers all three `ImagePicker` request codes: 15535 (camera), 15536
            // (gallery) and 15537 (crop). The picker's boolean result is ignored, so the result
            // still flows on below.
            if(requestCode>=15535 ){
                Log.e("lx__imagePicke_is__true", "lx__imagePicke_is__true"+ imagePicker);
                if(imagePicker!=null) {
                    Log.e("lx__imagePicke_is__true", "lx__imagePicke___is__true");
                    imagePicker.onActivityResult(requestCode, resultCode, data);
                }
            }

        // A cancelled result (0) stops here, after the picker has already seen it; the picker
        // itself also returns early on 0.
        if (resultCode == Cocos2dxActivity.RESULT_CANCELED) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // A child activity that finishes with result code 99 makes the game initialise again.
        if (resultCode == 99) {
            initGame();
        }
    }

    @SuppressWarnings("unused")
    private boolean detectOpenGLES20() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        return (info.reqGlEsVersion >= 0x20000);
    }

}
