package com.photex.urdu.textonphotos.photosortr;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Lets the app's tests see the objects on the photo.
 */
public class OnPhoto {

    public static List<PhotoSortrView.Img> objects(PhotoSortrView view) {
        return view.images;
    }

    public static Bitmap bitmap(PhotoSortrView.Img img) {
        return img.bitmap;
    }
}
