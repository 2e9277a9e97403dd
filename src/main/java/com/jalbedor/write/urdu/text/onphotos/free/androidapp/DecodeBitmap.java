/*
 * Turns a content Uri into a Bitmap. decodeFile opens a stream through the context's content
 * resolver, decodes it, and closes the stream in a finally block, so the stream is closed whether
 * decoding returns or throws.
 */
package com.jalbedor.write.urdu.text.onphotos.free.androidapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class DecodeBitmap {

    private final Context context;

    public DecodeBitmap(Context context) {
        this.context = context;
    }

    /**
     * Opens the Uri through the content resolver and decodes the picture; null when it holds none.
     */
    public Bitmap decodeFile(Uri uri) throws FileNotFoundException {
        // When the Uri cannot be opened, openInputStream throws FileNotFoundException before the
        // try is entered, so there is no stream to close and the exception reaches the caller.
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            try {
                // A failure while closing is only printed, and the bitmap already decoded is still
                // returned.
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
