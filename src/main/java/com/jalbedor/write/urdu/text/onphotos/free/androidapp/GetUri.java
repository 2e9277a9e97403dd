package com.jalbedor.write.urdu.text.onphotos.free.androidapp;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class GetUri {

    /**
     * The file on external storage that the gallery's crop writes the chosen picture to.
     */
    public static Uri getTempUri() {
        return Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp_crop.jpg"));
    }
}
