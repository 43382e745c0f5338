/*
 * Lets Picasso load absolute file paths that carry no URI scheme, reading the file straight from
 * disk.
 */
package com.talvavia.dysdk.image;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Loads images given as a plain file path, such as "/sdcard/x.png".
 */
public class LocalImageRequestHandler extends RequestHandler {
    @Override
    public boolean canHandleRequest(Request data) {
        return data.uri != null && data.uri.getScheme() == null && data.uri.getPath().startsWith("/");
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        // FileInputStream throws FileNotFoundException for a missing or unreadable file, which
        // fails the load.
        return new Result(new FileInputStream(request.uri.getPath()), Picasso.LoadedFrom.DISK);
    }
}
