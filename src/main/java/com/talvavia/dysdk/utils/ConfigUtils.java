/*
 * Reads the SDK settings file from the app's assets anew on every call, with no caching, and
 * exposes three of its keys.
 */
package com.talvavia.dysdk.utils;

import android.app.Activity;
import android.content.Context;

import com.talvavia.dysdk.SdkConstants;
import com.talvavia.dysdk.business.ServerUrl;
import com.talvavia.dysdk.resources.ResourceHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The game's SDK settings, shipped in the app's assets: cpid, appid and the server region.
 */
public final class ConfigUtils {
    private static final String CONFIG_FILE = SdkConstants.ROOT_PATH + "config.properties";

    public static String getCpId(Activity activity) {
        return read(activity).getProperty("cpid");
    }

    public static String getAppId(Activity activity) {
        return read(activity).getProperty("appid");
    }

    public static ServerUrl getServerUrl(Context context) {
        // A missing region key, which includes the case of an unreadable file, falls back to TH;
        // any other value must match a ServerUrl constant name exactly.
        return ServerUrl.valueOf(read(context).getProperty("region", ServerUrl.TH.name()));
    }

    /**
     * Settings that can't be read leave every value unset, which init then refuses.
     */
    private static Properties read(Context context) {
        Properties config = new Properties();
        // Try-with-resources closes the stream whether loading succeeds or not.
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            config.load(in);
        } catch (IOException e) {
            // The error is only toasted, not rethrown; the empty Properties returned make getCpId
            // and getAppId answer null.
            ToastUtils.showToast(context, new ResourceHelper(context).getString("shunbdy_sdk_msg_fail_read_config_exception"));
        }
        return config;
    }
}
