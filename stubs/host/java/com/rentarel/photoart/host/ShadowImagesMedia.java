/*
 * Stand-in for the phone's MediaStore.Images.Media.getBitmap: Robolectric's own hands back a blank 100x100
 * bitmap whatever the Uri names. A phone decodes the image the Uri points at (the cropped file uCrop wrote),
 * and so does this. Registered in robolectric.properties.
 */
package com.rentarel.photoart.host;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaStore.Images.Media.class)
public class ShadowImagesMedia {

    @Implementation
    protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
        try (InputStream in = cr.openInputStream(url)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
