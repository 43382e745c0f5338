// Stand-in for the Cocos2d-x engine's activity: remembers the current activity as the engine
// context, gives it a plain content view and runs "GL thread" work on the UI thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public abstract class Cocos2dxActivity extends Activity {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }

    protected void init() {
        setContentView(new FrameLayout(this));
    }

    /**
     * Runs on the UI thread, unlike Cocos2d-x, which queues the runnable on the GL render thread.
     */
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public void exitGame() {
    }
}
