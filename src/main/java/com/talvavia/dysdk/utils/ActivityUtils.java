/*
 * Reflection helpers that set a layout named by a class's @TableName and fill its @ResInject VIEW
 * fields with views looked up by id name. Activities and dialogs get their layout first and then
 * have their fields bound against the window's decor view; custom views bind against themselves.
 * The layout has to be set before binding, since binding searches the view tree that the layout
 * creates.
 */
package com.talvavia.dysdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.talvavia.dysdk.annotation.ResInject;
import com.talvavia.dysdk.annotation.ResInjectType;
import com.talvavia.dysdk.annotation.TableName;
import com.talvavia.dysdk.resources.ResourceHelper;

import java.lang.reflect.Field;

/**
 * Gives activities and dialogs the layout their @TableName names, and binds @ResInject fields,
 * inherited ones included, to the views of those id names.
 */
public final class ActivityUtils {
    public static void injectResources(Activity activity) {
        activity.setContentView(layoutOf(activity, activity));
        // The decor view is the root, so any view in the window can be found, not only those in
        // the content.
        inject(activity, activity.getWindow().getDecorView());
    }

    public static void injectResources(Dialog dialog) {
        dialog.setContentView(layoutOf(dialog.getContext(), dialog));
        inject(dialog, dialog.getWindow().getDecorView());
    }

    public static void injectViews(View view) {
        // A view binds its fields against its own children, so its layout must already be
        // inflated.
        inject(view, view);
    }

    private static int layoutOf(Context context, Object target) {
        // The target must carry @TableName; without it getAnnotation returns null and this line
        // throws NullPointerException.
        return new ResourceHelper(context).getResourceId(target.getClass().getAnnotation(TableName.class).name());
    }

    private static void inject(Object target, View root) {
        ResourceHelper helper = new ResourceHelper(root.getContext());
        // Walks from the runtime class up to, but not including, Object, so fields a subclass
        // inherits, such as those declared on a base activity, are bound as well.
        for (Class<?> c = target.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ResInject resInject = field.getAnnotation(ResInject.class);
                // Fields without @ResInject, or with another inject type, are left alone.
                if (resInject == null || resInject.type() != ResInjectType.VIEW) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    // A name with no view under root sets the field to null instead of failing
                    // here.
                    field.set(target, root.findViewById(helper.getResourceId(resInject.name())));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
