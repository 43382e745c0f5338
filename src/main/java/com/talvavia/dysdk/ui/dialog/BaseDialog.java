/*
 * Base for the SDK's dialogs. It resolves a theme by style name, keeps the context and a
 * ResourceHelper, and runs ActivityUtils.injectResources on itself after the platform onCreate.
 * Subclasses call super.onCreate first and then look up views and ids by resource name through
 * findViewByName and getResId.
 */
package com.talvavia.dysdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.talvavia.dysdk.annotation.ResInject;
import com.talvavia.dysdk.annotation.ResInjectType;
import com.talvavia.dysdk.resources.ResourceHelper;
import com.talvavia.dysdk.utils.ActivityUtils;
import com.talvavia.dysdk.utils.ToastUtils;

public class BaseDialog extends Dialog {

    protected Context context;
    protected ResourceHelper resHelper;
    @ResInject(name = "shunbdy_sdk_root_layout", type = ResInjectType.VIEW)
    protected View rootLayout;

    public BaseDialog(Context context) {
        this(context, "shunbdy_sdk_dialog_common");
    }

    public BaseDialog(@NonNull Context context, String styleName) {
        // The style is looked up by name in the host package at runtime. When no such style
        // exists, getIdentifier returns 0 and Dialog falls back to its default theme.
        super(context, context.getResources().getIdentifier(styleName, "style", context.getPackageName()));
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        this.resHelper = new ResourceHelper(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.injectResources(this);
    }

    protected View findViewByName(String name) {
        // Returns null when no view in the dialog has the resolved id.
        int id = getResId(name);
        return super.findViewById(id);
    }

    protected int getResId(String name) {
        return resHelper.getResourceId(name);
    }

    protected void showToast(String s) {
        ToastUtils.showToast(context, s);
    }

    protected void showMessage(int resId) {
        showToast(context.getString(resId));
    }

}
