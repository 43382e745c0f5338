/*
 * Picasso request handler for "asset:" URIs: canHandleRequest claims them by scheme, and load
 * builds a path under the SDK image folder and opens it through the class loader, from inside the
 * APK.
 */
package com.talvavia.dysdk.image;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;
import com.talvavia.dysdk.SdkConstants;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads "asset:name" images from the SDK's image folder in the app's assets, read from the APK
 * through the class loader.
 */
public class AssetImageRequestHandler extends RequestHandler {
    @Override
    public boolean canHandleRequest(Request data) {
        // Only the scheme is checked, and a request without a uri is never claimed.
        return data.uri != null && "asset".equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        // For "asset:logo.png" the scheme-specific part is "logo.png", so the path is "assets/" +
        // IMAGES_PATH + "logo.png".
        String path = "assets/" + SdkConstants.IMAGES_PATH + request.uri.getSchemeSpecificPart();
        InputStream stream = getClass().getClassLoader().getResourceAsStream(path);
        // A missing resource gives null rather than an exception, so it is turned into
        // FileNotFoundException to fail the load.
        if (stream == null) {
            throw new FileNotFoundException(path);
        }
        return new Result(stream, Picasso.LoadedFrom.DISK);
    }
}
