/*
 * Gives every SDK screen a shared base. Construction sets up resource lookup, preferences, the
 * account database, the SDK facade and an API dispatcher. It then inflates the layout named by the
 * subclass's TableName annotation into a LinearLayout centred as this view's only child. After
 * that it fills the annotated view fields, calls the onInitViews hook and sizes the wrapper to the
 * screen, and it sizes it again on each configuration change. Subclasses also get name-based
 * resource helpers, toasts and one loading-dialog slot shared by showDialog, updateDialog and
 * dismissDialog.
 */
package com.talvavia.dysdk.ui.widget;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talvavia.dysdk.annotation.TableName;
import com.talvavia.dysdk.business.SdkFacade;
import com.talvavia.dysdk.database.AccountDatabase;
import com.talvavia.dysdk.resources.ApiDispatcher;
import com.talvavia.dysdk.resources.PreferencesStore;
import com.talvavia.dysdk.resources.ResourceHelper;
import com.talvavia.dysdk.ui.dialog.ProcessDialog;
import com.talvavia.dysdk.utils.ActivityUtils;
import com.talvavia.dysdk.utils.ToastUtils;

/**
 * 基础RelativeLayout，实现了一些常用的方法方便使用
 */
public class BaseRelativeLayout extends RelativeLayout {
    /**
     * Built with no Looper argument, so it is bound to the looper of the thread that constructs
     * the view.
     */
    protected Handler handler;
    protected Context context;
    /**
     * The only loading dialog this view tracks. showDialog replaces it, and dismissDialog closes
     * it but keeps the reference.
     */
    protected ProcessDialog loadingDialog;
    protected ResourceHelper resHelper;
    protected ApiDispatcher dispatcher;
    protected SdkFacade userService;
    protected AccountDatabase accountDatabase;
    protected PreferencesStore settingsStore;

    public BaseRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    protected int getResourceId(String name) {
        return resHelper.getResourceId(name);
    }

    /**
     * Runs inside the superclass constructor, so onInitViews runs before any subclass field
     * initializers. A subclass field that has an initializer is reassigned after onInitViews
     * returns, and any value set there is lost.
     */
    private void init(Context context) {
        this.context = context;
        resHelper = new ResourceHelper(context);
        settingsStore = new PreferencesStore(context);
        accountDatabase = AccountDatabase.getInstance(context);
        handler = new Handler();
        userService = SdkFacade.getInstance(context);
        dispatcher = new ApiDispatcher(context);
        // The subclass must carry a TableName annotation; without one, getAnnotation returns null
        // and the name() call throws.
        TableName tableNameAnnotation = this.getClass().getAnnotation(TableName.class);
        int viewId = getResourceId(tableNameAnnotation.name());
        LinearLayout linearLayout = new LinearLayout(context);
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Passing the wrapper as root attaches the inflated views to it, so the wrapper holds the
        // whole screen.
        View view = inflater.inflate(viewId, linearLayout);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        linearLayout.setLayoutParams(layoutParams);
        // The wrapper becomes child 0, which is the view adjustWidth resizes.
        this.addView(linearLayout);
        // Must follow inflation so the annotated names resolve to views; subclasses use these
        // fields in onInitViews.
        ActivityUtils.injectViews(this);
        onInitViews();
        adjustWidth();
    }

    protected void onInitViews() {
    }

    protected final View findViewByName(String uiName) {
        return findViewById(getResourceId(uiName));
    }

    /**
     * 显示toast消息
     */
    protected void showToast(String msg) {
        ToastUtils.showToast(this.context, msg);
    }
    protected void showToastRes(String msgResourseName) {
        showToast(resHelper.getString(msgResourseName));
    }

    protected String getString(String resourcename) {
        return resHelper.getString(resourcename);
    }

    protected ProcessDialog showDialogRes(String msgResourseName) {
        return showDialog(getString(msgResourseName));
    }


    /**
     * Any earlier dialog is dismissed first, so only one is on screen. The new one is returned so
     * callers can set cancel behaviour.
     */
    protected ProcessDialog showDialog(String msg) {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        loadingDialog = new ProcessDialog(this.context);
        loadingDialog.setMessage(msg);
        loadingDialog.show();
        return this.loadingDialog;
    }

    /**
     * Returns null when no dialog has been shown yet, so callers must check before chaining.
     */
    protected ProcessDialog updateDialog(String msg) {
        if (loadingDialog == null)
            return null;
        loadingDialog.setMessage(msg);
        return this.loadingDialog;
    }

    protected void dismissDialog() {
        if (loadingDialog != null)
        loadingDialog.dismiss();
    }
    /**
     * 获取最小尺寸
     */
    protected int getMinWidth() {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int width = 0;
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT
                || config.orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                || config.orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                || config.orientation == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT) {
            width = (int) (Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) * 1f);
        } else {
            width = (int) (Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels) * 0.61f);
        }
        return width;
    }

    /**
     * Does nothing when the computed width is below 1. Otherwise it changes child 0's width in
     * place, which relies on the wrapper from init being the first child.
     */
    protected void adjustWidth() {
        int minWidth = getMinWidth();
        if (minWidth < 1)
            return;
        getChildAt(0).getLayoutParams().width = minWidth;
        getChildAt(0).requestLayout();

    }

    /**
     * Sizes the wrapper again so a rotation switches between the portrait and landscape width
     * rules.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustWidth();
    }
}
